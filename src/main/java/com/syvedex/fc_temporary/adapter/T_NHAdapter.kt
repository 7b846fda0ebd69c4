/*
 * Binds the home-screen alarm list into a paged list with load-more and turns taps on a row or its
 * buttons into view-model calls. Rows are keyed by `item.type`: 1 is fire, 2 is fault and 3 is
 * anomaly. `convert` fills the shared texts and then hands off to a per-type setter that picks the
 * icons, the state label and which buttons show. The click listeners branch on the same type
 * codes, so the button layout and the click actions must stay in step. Tourists are sent to
 * `getUtm().doSth` instead of any action.
 */
package com.syvedex.fc_temporary.adapter

import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.encode
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_DevicePointMappingVOBean
import com.syvedex.fc_temporary.content.T_NHItemBean
import com.syvedex.fc_temporary.dialog.T_ACDialog
import com.syvedex.fc_temporary.http.T_URL
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.main.T_NewHomeViewModel

/**
 * `vm` is nullable and every call on it uses `?.`, so with a null `vm` a button tap only logs.
 */
class T_NHAdapter(private var vm: T_NewHomeViewModel?) : BaseQuickAdapter<T_NHItemBean, BaseViewHolder>(R.layout.item_t_nh), LoadMoreModule {

    init {
        // Only the ids registered here reach `setOnItemChildClickListener`; a new button needs its
        // id added here as well.
        addChildClickViewIds(R.id.item_nh_btn0, R.id.item_nh_btn1, R.id.item_nh_btn2)
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            // Tourists are checked only inside the known-type branch, so an unknown type shows the
            // error toast even for a tourist.
            when (item.type) {
                // 游客只走用户类型处理，不进入详情
                1, 2, 3 -> if (isTourist()) {
                    getUtm().doSth(context, null)
                } else {
                    jump(item)
                }
                else -> {
                    L.e("setOnItemClickListener --->>> 未知情况")
                    showToast("数据错误或其他异常，请联系管理员！")
                }
            }
        }
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            when (view.id) {
                // For buttons the tourist check comes before any type check, so tourists never
                // reach the `setBtn*Click` methods.
                R.id.item_nh_btn0 -> if (isTourist()) {
                    getUtm().doSth(context, null)
                } else {
                    setBtn0Click(item, position)
                }
                R.id.item_nh_btn1 -> if (isTourist()) {
                    getUtm().doSth(context, null)
                } else {
                    setBtn1Click(item, position)
                }
                R.id.item_nh_btn2 -> if (isTourist()) {
                    getUtm().doSth(context, null)
                } else {
                    setBtn2Click(item, position)
                }
            }
        }
    }

    private fun jump(item: T_NHItemBean) {
        // Builds the H5 detail URL from three parts. The status label comes from the type, so type
        // 2 gives "故障" before encoding. For type 3, `eqName` prefers the point's address name and
        // falls back to `equipmentName` when the mapping or that name is null. `orgType` is
        // appended without encoding.
        val url = "${T_URL.h5_URL}/AlarmDetail?alarmId=${item.id}&status=${when (item.type) {
            1 -> "报警"
            2 -> "故障"
            3 -> "告警"
            else -> "其他"
        }.encode()}&eqName=${(if (item.type == 3) item.devicePointMappingVO?.pointAddressName
                ?: item.equipmentName else item.equipmentName).encode()}&orgType=${T_UserUtil.getOrgType()}"
        T_JsNativeActivity.startLoading(context, url)
    }

    private fun setBtn0Click(item: T_NHItemBean, position: Int) {
        L.i("火警/真实火警 --->>> 查看视频 <<<===>>> $position")
        // Only fire rows ask the view model for video; every other type gets the no-permission
        // toast.
        if (item.type == 1) {
            // 视频相关
            vm?.findVideo(item.equipmentId)
        } else showToast(R.string.no_permission)
    }

    private fun setBtn1Click(item: T_NHItemBean, position: Int) {
        when (item.type) {
            // An `alarmType` of "4" is a real fire; its row shows "确认处理" and no second button, and
            // its confirmation goes through a dialog instead of a direct `fireCall`.
            1 -> if (item.alarmType == "4") {
                L.i("真实火警 --->>> 确认处理 <<<===>>> $position")
                // 关闭火警的确认弹窗
                showConfirmDialog(item, position)
            } else {
                L.i("火警 --->>> 确认火警 <<<===>>> $position")
                // 确认火警
                vm?.fireCall(item.id, 1, position)
            }
            2 -> {
                L.i("故障 --->>> 确认故障 <<<===>>> $position")
                vm?.faultAlarm(item.id, 1, position)
            }
            3 -> {
                L.i("异常 --->>> 已确认 <<<===>>> $position")
                vm?.alertCall(item.id, position)
            }
            else -> {
                L.e("setBtn1Click --->>> 未知情况")
                showToast("数据错误或其他异常，请联系管理员！")
            }
        }
    }

    private fun showConfirmDialog(item: T_NHItemBean?, position: Int) {
        // The dialog needs the activity's fragment manager, so when the adapter's context is not
        // an `AppCompatActivity` the tap does nothing.
        if (context is AppCompatActivity) {
            val fm = (context as AppCompatActivity).supportFragmentManager
            val tag = T_ACDialog::class.java.simpleName
            (context as AppCompatActivity).checkFragmentByTag(tag)

            val dialog = T_ACDialog()
            // The dialog result is cast with `as?`, so a non-String result reaches `closeFire` as
            // null. The row position goes along so the view model can address this row.
            dialog.setDialogChildClickListener { _, bean ->
                vm?.closeFire(item?.id, bean as? String, position)
            }
            dialog.show(fm, tag)
        }
    }

    private fun setBtn2Click(item: T_NHItemBean, position: Int) {
        when (item.type) {
            1 -> {
                L.i("火警 --->>> 误报火警 <<<===>>> $position")
                vm?.fireCall(item.id, 0, position)
            }
            2 -> {
                L.i("故障 --->>> 误报故障 <<<===>>> $position")
                vm?.faultAlarm(item.id, 2, position)
            }
            // Anomaly rows hide the second button in `setStateAndBtnForYC`, so this branch only
            // logs.
            3 -> L.e("异常 --->>> 异常没有第二个按钮 <<<===>>> $position")
            else -> {
                L.e("setBtn2Click --->>> 未知情况")
                showToast("数据错误或其他异常，请联系管理员！")
            }
        }

    }

    /**
     * Joins the three point fields with unit suffixes; with `systemAddress` 1, `loopCode` 2,
     * `pointCode` 3 and `fix` "-" it gives "1号机-2回路-3号".
     */
    private fun T_DevicePointMappingVOBean.getPointStr(fix: String): String {
        return "$systemAddress" + "号机" + fix + "$loopCode" + "回路" + fix + "$pointCode" + "号"
    }

    override fun convert(holder: BaseViewHolder, item: T_NHItemBean) {
        val devicePointMappingVO = item.devicePointMappingVO
        // Without a point mapping, the title and group come from the equipment and building names;
        // with one, they come from the point's address name and its formatted point string.
        if (devicePointMappingVO == null) {
            holder.setText(R.id.item_nh_titleTxt, item.equipmentName)
                .setText(R.id.item_nh_groupTxt, item.buildingName)
        } else {
            holder.setText(R.id.item_nh_titleTxt, devicePointMappingVO.pointAddressName)
                .setText(R.id.item_nh_groupTxt, devicePointMappingVO.getPointStr("-"))
        }

        // Anomaly rows show `alarmRemake` in the call-time slot instead of `callTimeStr`.
        holder.setText(R.id.item_nh_callTimeTxt, if (item.type == 3) item.alarmRemake else item.callTimeStr)
            .setText(R.id.item_nh_timeTxt, item.alarmTime)
            .setText(R.id.item_nh_addressTxt, item.alarmAptSuite)

        // Every branch sets the visibility of both images and both buttons, because a recycled
        // holder would otherwise keep the state left by its previous row.
        when (item.type) {
            1 -> setStateAndBtnForHJ(holder, item)
            2 -> setStateAndBtnForGZ(holder, item)
            3 -> setStateAndBtnForYC(holder, item)
            else -> {
                // The unknown-type branch overwrites the texts set above with the error message.
                holder.setText(R.id.item_nh_titleTxt, "数据错误或其他异常，请联系管理员！")
                    .setText(R.id.item_nh_groupTxt, "数据错误或其他异常，请联系管理员！")
                    .setText(R.id.item_nh_callTimeTxt, "数据错误或其他异常，请联系管理员！")
                    .setText(R.id.item_nh_timeTxt, "数据错误或其他异常，请联系管理员！")
                    .setText(R.id.item_nh_addressTxt, "数据错误或其他异常，请联系管理员！")
                setError(holder, item)
            }
        }
    }

    private fun isRT(): Boolean {
        val urlType = B_UserUtil.urlType
        L.i("urlType : $urlType <<<===>>> ${urlType == "5"}")
        return urlType == "5"
    }

    /**
     * alarmType 为 4 时是真实火警
     */
    private fun setStateAndBtnForHJ(holder: BaseViewHolder, item: T_NHItemBean) {
        // Real fires swap the normal icon for `item_nh_firePic` and hide `btn2`. `btn2`'s text is
        // left as it was, which is harmless only while the button stays hidden.
        if (item.alarmType == "4") {
            holder.setGone(R.id.item_nh_pic, true)
                .setGone(R.id.item_nh_firePic, false)
                .setText(R.id.item_nh_typeTxt, "真实火警")
                .setText(R.id.item_nh_stateTxt, "待处理")
                .setText(R.id.item_nh_btn1, "确认处理")
                .setGone(R.id.item_nh_btn1, false)
                .setGone(R.id.item_nh_btn2, true)
        } else {
            // Ordinary fires restore the normal icon and both buttons, undoing a real-fire layout
            // left on a recycled holder.
            holder.setImageResource(R.id.item_nh_pic, R.drawable.ic_t_hj)
                .setGone(R.id.item_nh_pic, false)
                .setGone(R.id.item_nh_firePic, true)
                .setText(R.id.item_nh_typeTxt, "火警")
                .setText(R.id.item_nh_stateTxt, "待确认")
                .setText(R.id.item_nh_btn1, "确认火警")
                .setGone(R.id.item_nh_btn1, false)
                .setText(R.id.item_nh_btn2, "误报火警")
                .setGone(R.id.item_nh_btn2, false)
        }
    }

    private fun setStateAndBtnForGZ(holder: BaseViewHolder, item: T_NHItemBean) {
        // Fault rows show both buttons, which `setBtn1Click` and `setBtn2Click` map to confirming
        // and to marking a false fault.
        holder.setImageResource(R.id.item_nh_pic, R.drawable.ic_t_task_gz)
            .setGone(R.id.item_nh_pic, false)
            .setGone(R.id.item_nh_firePic, true)
            .setText(R.id.item_nh_typeTxt, "故障")
            .setText(R.id.item_nh_stateTxt, "待处理")
            .setText(R.id.item_nh_btn1, "确认故障")
            .setGone(R.id.item_nh_btn1, false)
            .setText(R.id.item_nh_btn2, "误报故障")
            .setGone(R.id.item_nh_btn2, false)
    }

    private fun setStateAndBtnForYC(holder: BaseViewHolder, item: T_NHItemBean) {
        // Anomaly rows offer only `btn1`, which `setBtn1Click` sends to `alertCall`.
        holder.setImageResource(R.id.item_nh_pic, R.drawable.ic_t_task_yh)
            .setGone(R.id.item_nh_pic, false)
            .setGone(R.id.item_nh_firePic, true)
            .setText(R.id.item_nh_typeTxt, "异常")
            .setText(R.id.item_nh_stateTxt, "待处理")
            .setText(R.id.item_nh_btn1, "已确认")
            .setGone(R.id.item_nh_btn1, false)
            .setGone(R.id.item_nh_btn2, true)
    }

    /**
     * Both buttons stay visible with placeholder text; tapping them reaches the unknown-type
     * branches, which show the error toast.
     */
    private fun setError(holder: BaseViewHolder, item: T_NHItemBean) {
        holder.setImageResource(R.id.item_nh_pic, R.drawable.ic_t_task_wb)
            .setGone(R.id.item_nh_pic, false)
            .setGone(R.id.item_nh_firePic, true)
            .setText(R.id.item_nh_typeTxt, "未知")
            .setText(R.id.item_nh_stateTxt, "未知")
            .setText(R.id.item_nh_btn1, "未知")
            .setGone(R.id.item_nh_btn1, false)
            .setText(R.id.item_nh_btn2, "未知")
            .setGone(R.id.item_nh_btn2, false)
    }
}
