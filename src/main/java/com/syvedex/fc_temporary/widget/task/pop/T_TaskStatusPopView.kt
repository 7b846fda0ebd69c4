/*
 * Shows a drop-down list of status options from stateList, posts the tapped position and string
 * over the event bus, then dismisses. type picks the event family for both the selection event and
 * the close event: 0 uses the task status events and any other value uses the trouble status
 * events. Because dismiss posts the close event, it always arrives after the selection event.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskPopBean
import com.syvedex.fc_temporary.content.T_TaskStatusPopCloseEB
import com.syvedex.fc_temporary.content.T_TaskStatusPopEB
import com.syvedex.fc_temporary.content.T_TroubleStatusPopCloseEB
import com.syvedex.fc_temporary.content.T_TroubleStatusPopEB

/**
 * 选择任务状态
 * @constructor
 */
internal class T_TaskStatusPopView(
    context: Context,
    private var stateList: MutableList<T_TaskPopBean>,
    private var value: Int = -1,
    private var type:Int = 0, // 0:任务的状态选择 其他:隐患的状态选择
) : PartShadowPopupView(context) {
    private var stateAdapter: T_TaskTypeStateAdapter? = null
    override fun getImplLayoutId(): Int {
        return R.layout.pop_t_task_type_and_state
    }

    override fun onCreate() {
        stateAdapter = T_TaskTypeStateAdapter(value).also {
            // itemClick is an extension lambda on Int: the receiver is the tapped row's position,
            // and data is the string the adapter passes along with it.
            it.itemClick = fun Int.(data: String) {
                val position = this
                if (type == 0) {
                    EBUtil.postEvent(T_TaskStatusPopEB(position, data))
                } else {
                    EBUtil.postEvent(T_TroubleStatusPopEB(position, data))
                }

                dismiss()
            }
        }
        findViewById<RecyclerView>(R.id.pop_task_type_and_state_recyclerView).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = stateAdapter
        }
        // value goes only to the adapter; the list is loaded after the RecyclerView already holds
        // that adapter.
        stateAdapter?.setNewData(stateList)
    }

    override fun dismiss() {
        if (type == 0) {
            EBUtil.postEvent(T_TaskStatusPopCloseEB())
        } else {
            EBUtil.postEvent(T_TroubleStatusPopCloseEB())
        }
        super.dismiss()
    }
}
