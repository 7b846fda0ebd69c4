/*
 * Binds check-task rows, each showing the selected company name, the task name and its start/end
 * time, then hands button setup to H_CheckAdapterUtil with a manager flag. The company name and
 * the flag are cached in fields. They are filled lazily by changeAddressName on a bind while the
 * name counts as isNull. A caller must call changeAddressName again after the selected company or
 * user changes, or rows keep the old values.
 */
package com.syvedex.fc_house.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.isNull
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.setHtmlTxt
import com.syvedex.fc_house.util.H_CheckAdapterUtil
import com.syvedex.fc_house.util.H_DateUtil

class H_CheckAdapter : BaseQuickAdapter<H_CheckItemBean, BaseViewHolder>(R.layout.item_h_check),
    LoadMoreModule {

    private var isManager = false
    private var addressName=""
    fun changeAddressName(){
        addressName=B_DataInstance.instance.getSelectedCompanyName()
        // Tourists count as managers, so setBtnState gets true for them whatever B_UserUtil says.
        isManager = if (isTourist()){
            true
        }else{
            B_UserUtil.isManager()
        }
    }

    override fun convert(holder: BaseViewHolder, item: H_CheckItemBean) {
        // If the selected company name itself counts as isNull, the cache never fills and every
        // bind refetches both values.
        if (addressName.isNull()){
           changeAddressName()
        }
        holder
            .setText(R.id.item_check_titleTxt, addressName)
            .setHtmlTxt(R.id.item_check_contentTxt, "检查任务：", item.name)
            .setHtmlTxt(
                R.id.item_check_timeTxt,
                "任务时间：",
                H_DateUtil.getDateStartTimeAndEndTimeStr(item.taskDate)
            )

        // isManager is already settled here because the lazy refresh above runs first.
        H_CheckAdapterUtil.setBtnState(item, isManager, context, holder, this)
    }
}
