/*
 * Applies the outcome of a task action to the task list. The caller passes a T_TaskChangeUIModel
 * to changeUI, which sends a successful result to successUI and anything else, including null, to
 * failedUI. On success the list item at the model's position is patched in place according to the
 * request path in taskUrl, that row is redrawn, and the fragment reloads its task counts. The
 * fragment and adapter are read through soft references, so each step silently does nothing once
 * clear() has run or either object has been collected.
 */
package com.syvedex.fc_temporary.widget.task

import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_TaskAdapter
import com.syvedex.fc_temporary.content.T_TaskChangeUIModel
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.main.T_TaskFragment

import java.lang.ref.SoftReference

/**
 * 任务模块 - 修改ui的辅助类
 *
 * @param fragment fragment
 * @param adapter  adapter
 */
class T_TaskChangeUIHelp(
    private var fragment: T_TaskFragment,
    private var adapter: T_TaskAdapter?
) {

    /**
     * These references are created on first use; after clear() they stay empty, and
     * currentFragment and currentAdapter return null.
     */
    private val fragmentSoft by lazy { SoftReference(fragment) }
    private val adapterSoft by lazy { SoftReference(adapter) }

    private val currentFragment: T_TaskFragment? get() = fragmentSoft.get()
    private val currentAdapter: T_TaskAdapter? get() = adapterSoft.get()

    /**
     * 更新UI入口
     *
     * 可以根据item的position进行UI操作
     *
     * @param model T_TaskChangeUIModel
     */
    fun changeUI(model: T_TaskChangeUIModel?) {
        // A null model falls back to position 0 and always takes the failure path.
        val position = model?.position ?: 0
        if (model != null && model.success) {
            successUI(model, position)
        } else {
            failedUI(model, position)
        }
    }

    /**
     * 成功时更新ui
     *
     * @param model T_TaskChangeUIModel
     * @param position position
     */
    private fun successUI(model: T_TaskChangeUIModel, position: Int) {
        showToast(R.string.call_success)
        val headerCount = currentAdapter?.headerLayoutCount ?: 0
        // position counts header rows but getItem indexes the data list, so the headers are
        // subtracted: position 3 with one header reads item 2.
        val item = currentAdapter?.getItem(position - headerCount)
        // Branches on the request path; an unknown path changes no item but still shows the toast,
        // redraws the row and reloads the counts.
        when (model.taskUrl) {
            "v1/app/inspection/inspectionTask/updateStatus" -> {
                //巡检 - 台账列表
                //检查台账完成 - 用户更换
                item?.status = "1"
                item?.inspectionTaskVO?.lockedId = T_UserUtil.userId
            }
            "v1/app/team/reject" -> {
                //班组申请拒绝
                item?.teamApplyVO?.status = "2"
            }
            "v1/app/alarm/closeFire" -> {
                //报警 - 火警 - 关闭
                item?.dataVo?.handlerStatus = "3"
            }
            "v1/app/alarm/alert" -> {
                //报警 - 火警 - 处警
                item?.dataVo?.handlerStatus = "1"
            }
            "v1/app/alarm/fault" -> {
                //报警 - 故障处理
                //故障处理
                val otherValue = model.otherValue as? Int
                // A non-Int otherValue casts to null, which toString turns into the text "null";
                // the same holds in the branches below.
                item?.dataVo?.handlerStatus = otherValue.toString()
            }
            "v1/app/alarm" -> {
                //报警 - 处警/关闭处警
                //处警
                val otherValue = model.otherValue as? Int
                // Only the value 1 means handling; 0, null or any other value counts as closing.
                if (otherValue != null && otherValue == 1) {
                    //处警
                    item?.dataVo?.bjState = 1
                    item?.dataVo?.handlerStatus = "1"
                } else {
                    //关闭处警
                    item?.dataVo?.bjState = 0
                    // 0 is the false-alarm request (误报), after which the alarm reads "2" (已误报)
                    item?.dataVo?.handlerStatus = if (otherValue == 0) "2" else otherValue.toString()
                }
            }
            "v1/app/workOrder/modifyCloseOrder" -> {
                //工单 - 修改状态
                val otherValue = model.otherValue as? Int
                item?.workOrderVO?.status = otherValue.toString()
            }
            "v1/app/danger/updateStatus" -> {
                //处理安全隐患状态
                val otherValue = model.otherValue as? Int
                item?.dangerVO?.status = otherValue.toString()
            }
        }

        // Uses the raw adapter position, headers included, unlike the getItem lookup above.
        currentAdapter?.notifyItemChanged(position)

        //重新获取任务统计数据
        L.i("http", "successUI --->>> 重新获取任务统计数据")
        currentFragment?.getCountDataAgain()
    }

    /**
     * 失败时更新ui
     *
     * @param model T_TaskChangeUIModel
     * @param position position
     */
    private fun failedUI(model: T_TaskChangeUIModel?, position: Int) {
        // Failure only logs; no item, row or count is changed.
        L.e("http", "failedUI --->>> 操作失败后更新UI的操作")
    }

    /**
     * 清理数据
     */
    fun clear() {
        fragmentSoft.clear()
        adapterSoft.clear()
    }
}
