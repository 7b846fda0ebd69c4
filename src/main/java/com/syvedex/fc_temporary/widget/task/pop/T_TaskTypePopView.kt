/*
 * Shows a drop-down list of task types from stateList. A tapped row posts T_TaskTypePopEB with its
 * position and string, then dismisses. dismiss always posts T_TaskTypePopCloseEB, so the close
 * event follows the selection event.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskPopBean
import com.syvedex.fc_temporary.content.T_TaskTypePopCloseEB
import com.syvedex.fc_temporary.content.T_TaskTypePopEB

/**
 * 选择任务类型
 * @param stateList MutableList<T_TaskPopBean>
 * @param value Int
 * @constructor
 */
internal class T_TaskTypePopView(
    context: Context,
    private var stateList: MutableList<T_TaskPopBean>,
    private var value: Int = -1
) : PartShadowPopupView(context) {
    private var stateAdapter: T_TaskTypeStateAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_t_task_type_and_state
    }

    override fun onCreate() {
        stateAdapter = T_TaskTypeStateAdapter(value).also {
            // The Int receiver is the tapped position, sent in the event together with the row's
            // string.
            it.itemClick = fun Int.(data: String) {
                val position = this
                EBUtil.postEvent(T_TaskTypePopEB(position, data))
                dismiss()
            }
        }
        findViewById<RecyclerView>(R.id.pop_task_type_and_state_recyclerView).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = stateAdapter
        }
        // value goes only to the adapter; the popup itself never reads it.
        stateAdapter?.setNewInstance(stateList)
    }

    override fun dismiss() {
        EBUtil.postEvent(T_TaskTypePopCloseEB())
        super.dismiss()
    }
}
