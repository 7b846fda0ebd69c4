/*
 * Lists the submitted parts of one check task, each marked done or not done by whether it is
 * empty. The parent task's status decides whether each row shows the status label or item_ci_jt.
 */
package com.syvedex.fc_house.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.setSelectedState
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_CheckSubmitBean

class H_CheckTreeAdapter(private var itemBean: H_CheckItemBean?) :
    BaseQuickAdapter<H_CheckSubmitBean, BaseViewHolder>(R.layout.item_h_ci) {
    override fun convert(holder: BaseViewHolder, item: H_CheckSubmitBean) {
        holder
            .setText(R.id.item_ci_titleTxt, item.parentName)
            .setText(R.id.item_ci_typeTxt, if (item.isEmpty()) "未完成" else "已完成")
            .setSelectedState(R.id.item_ci_typeTxt, !item.isEmpty())
        // For taskStatus "4", "5" or "6" the label shows and item_ci_jt is hidden (setGone true
        // hides a view). Any other status, or a null itemBean, does the reverse.
        if (itemBean?.taskStatus=="4"||itemBean?.taskStatus=="6"||itemBean?.taskStatus=="5"){
            holder.setGone(R.id.item_ci_typeTxt,false)
            holder.setGone(R.id.item_ci_jt,true)
        }else{
            holder.setGone(R.id.item_ci_typeTxt,true)
            holder.setGone(R.id.item_ci_jt,false)
        }

    }
}
