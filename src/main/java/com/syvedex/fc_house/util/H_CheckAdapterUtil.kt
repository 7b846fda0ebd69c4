/*
 * Binds the status label and the two action buttons of one check-task row in a RecyclerView list,
 * based on the item's taskStatus string and whether the viewer is a manager. For each status,
 * setBtnState picks the label text and colour, which buttons show with which captions, and whether
 * the call-time text and the divider line stay visible. Each button's click first asks isTourist()
 * and hands tourists to utm.doSth; everyone else goes to the booking page through toAddTaskPage,
 * or to the sign-in or info screen. Because holders are reused for other rows, every branch sets
 * all of these views again rather than relying on their previous state.
 */
package com.syvedex.fc_house.util

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.show
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.view.check.H_AddCheckActivity
import com.syvedex.fc_house.view.check.H_CheckInActivity
import com.syvedex.fc_house.view.check.H_CheckInfoActivity

object H_CheckAdapterUtil {
    /**
     * Each status branch ends with both buttons shown or hidden and both setGone calls made, so a
     * recycled row never keeps the look of the item it showed before. Non-managers get buttons
     * only in status "1"; for "5", "6", "7" and unknown codes no one gets buttons.
     */
    fun setBtnState(
        item: H_CheckItemBean,
        isManager: Boolean,
        context: Context,
        holder: BaseViewHolder,
        adapter: RecyclerView.Adapter<BaseViewHolder>
    ) {
        holder.apply {
            // btn1 and btn2 take different captions and targets per status, so each branch sets
            // their text and click handler itself instead of sharing a default.
            val stateTxt = getView<TextView>(R.id.item_check_stateTxt)
            val btn1 = getView<SuperTextView>(R.id.item_check_btn1)
            val btn2 = getView<SuperTextView>(R.id.item_check_btn2)
            //状态：0、2-待预约、1-已预约、3-待签到、4-检查中、5-待确认、6-已完成、7-已过期；
            // 游客点击按钮时交由用户类型管理处理，否则执行对应操作
            when (item.taskStatus) {
                "1" -> {//已预约
                    stateTxt.setText("已预约")
                    stateTxt.setTextColor(getColorById(R.color.baseColor))
                    if (isManager) {
                        btn1.hidden()
                        btn2.show()
                        btn2.setText("修改预约")
                        // isTourist() is checked when the button is tapped, not when the row is
                        // bound, so the result reflects the user type at tap time.
                        btn2.click {
                            if (isTourist()) {
                                utm.doSth(context, null)
                            } else {
                                toAddTaskPage(item, context)
                            }
                        }
                    } else {
                        // A non-manager with a booked task sees two buttons with different
                        // captions, but both open the same booking page with the same arguments.
                        btn1.show()
                        btn1.setText("确定预约")
                        btn1.click {
                            if (isTourist()) {
                                utm.doSth(context, null)
                            } else {
                                toAddTaskPage(item, context)
                            }
                        }
                        btn2.show()
                        btn2.setText("修改预约")
                        btn2.click {
                            if (isTourist()) {
                                utm.doSth(context, null)
                            } else {
                                toAddTaskPage(item, context)
                            }
                        }
                    }
                    // In BaseViewHolder, setGone(id, true) hides the view as GONE. The divider
                    // line stays visible whenever at least one button is shown.
                    setGone(R.id.item_check_callTimeTxt, true)
                    setGone(R.id.item_check_line, false)
                }
                "2", "0" -> {//待预约
                    stateTxt.setText("待预约")
                    stateTxt.setTextColor(getColorById(R.color.baseColor))
                    if (isManager) {
                        btn1.show()
                        // The two pending codes differ only in caption: "2" shows "修改预约" and "0"
                        // shows "检查预约". Both open the same page.
                        btn1.setText(if (item.taskStatus == "2") "修改预约" else "检查预约")
                        btn1.click {
                            if (isTourist()) {
                                utm.doSth(context, null)
                            } else {
                                toAddTaskPage(item, context)
                            }
                        }
                        btn2.hidden()
                        setGone(R.id.item_check_callTimeTxt, true)
                        setGone(R.id.item_check_line, false)
                    } else {
                        // Non-managers have no actions here, so the divider is hidden along with
                        // both buttons.
                        btn1.hidden()
                        btn2.hidden()
                        setGone(R.id.item_check_callTimeTxt, true)
                        setGone(R.id.item_check_line, true)
                    }
                }
                "3" -> {//待签到
                    stateTxt.setText("待签到")
                    stateTxt.setTextColor(getColorById(R.color.baseColor))
                    if (isManager) {
                        btn1.show()
                        btn1.setText("现场签到")
                        btn1.click {
                            if (isTourist()) {
                                utm.doSth(context, null)
                            } else {
                                // Passes the task id and building id on to the sign-in screen.
                                H_CheckInActivity.sign(context, item.id, item.buildingId, true)
                            }
                        }
                        btn2.hidden()
                        setGone(R.id.item_check_callTimeTxt, true)
                        setGone(R.id.item_check_line, false)
                    } else {
                        btn1.hidden()
                        btn2.hidden()
                        setGone(R.id.item_check_callTimeTxt, true)
                        setGone(R.id.item_check_line, true)
                    }
                }
                "4" -> {//检查中
                    stateTxt.setText("检查中")
                    stateTxt.setTextColor(getColorById(R.color.baseColor))
                    if (isManager) {
                        btn1.show()
                        btn1.setText("检查完成")
                        btn1.click {
                            if (isTourist()) {
                                utm.doSth(context, null)
                            } else {
                                H_CheckInfoActivity.info2(context, item.id)
                            }
                        }
                        btn2.hidden()
                        // This is the only branch where the call-time text can appear. It is gone
                        // when getDateCall(item.taskDate) returns false and shown otherwise.
                        setGone(R.id.item_check_callTimeTxt, H_DateUtil.getDateCall(item.taskDate) == false)

                        setGone(R.id.item_check_line, false)
                    } else {
                        btn1.hidden()
                        btn2.hidden()
                        setGone(R.id.item_check_callTimeTxt, true)
                        setGone(R.id.item_check_line, true)
                    }
                }
                "5" -> {
                    // Statuses "5", "6" and "7" look the same for both roles. They differ only in
                    // label text and colour.
                    stateTxt.setText("待确认")
                    stateTxt.setTextColor(getColorById(R.color.baseColor))
                    btn1.hidden()
                    btn2.hidden()
                    setGone(R.id.item_check_callTimeTxt, true)
                    setGone(R.id.item_check_line, true)
                }
                "6" -> {
                    stateTxt.setText("已完成")
                    stateTxt.setTextColor(getColorById(R.color._008559))
                    btn1.hidden()
                    btn2.hidden()
                    setGone(R.id.item_check_callTimeTxt, true)
                    setGone(R.id.item_check_line, true)
                }
                "7" -> {//已过期
                    stateTxt.setText("已过期")
                    stateTxt.setTextColor(getColorById(R.color.b6b6c4))
                    btn1.hidden()
                    btn2.hidden()
                    setGone(R.id.item_check_callTimeTxt, true)
                    setGone(R.id.item_check_line, true)
                }
                else -> {
                    // For a code outside the known set, debug builds show the raw value so it can
                    // be spotted. For example, status "9" shows "未知 - 9" in debug and plain "未知"
                    // otherwise.
                    val defaultTxt = if (isDebug()) "未知 - ${item.taskStatus}" else "未知"
                    stateTxt.setText(defaultTxt)
                    stateTxt.setTextColor(getColorById(R.color.b6b6c4))
                    btn1.hidden()
                    btn2.hidden()
                    setGone(R.id.item_check_callTimeTxt, true)
                    setGone(R.id.item_check_line, true)
                }
            }
        }
    }

    /**
     * Used by both the booking and the modify-booking buttons. The page receives the task id,
     * property company id, name, task date and current status.
     */
    private fun toAddTaskPage(itemBean: H_CheckItemBean, context: Context) {
        H_AddCheckActivity.check(
            context,
            itemBean.id,
            itemBean.propertyCompanyId,
            itemBean.name,
            itemBean.taskDate,
            itemBean.taskStatus
        )
    }

}
