/*
 * Drives a hazard-handling timeline list. Each T_TroubleLineBean becomes one of three row kinds by
 * item type: types 0 and 2 share one layout, and type 1 uses a second layout that adds handler,
 * description and an image grid. convert routes each row by view type to a binder. The first two
 * binders choose the connector lines and dot marker by comparing the row's layout position with
 * itemCount. setData loads fixed sample rows.
 */
package com.syvedex.fc_temporary.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_PicItemBean
import com.syvedex.fc_temporary.content.T_TroubleLineBean
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.widget.pic.NineGridImageView
import com.syvedex.fc_bridge.pic.NineGridImageViewAdapter

class T_TroubleLineAdapter : BaseMultiItemQuickAdapter<T_TroubleLineBean, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_t_trouble_line1)
        addItemType(1, R.layout.item_t_trouble_line2)
        addItemType(2, R.layout.item_t_trouble_line1)
    }

    /**
     * Builds two type 1 rows with a name and description, then one row with only a time, whose
     * type is the bean's default. setNewInstance replaces the list, so a second call discards the
     * existing rows rather than appending to them.
     */
    fun setData() {
        val list: ArrayList<T_TroubleLineBean> = ArrayList()
        for (i in 0..1) {
            list.add(
                T_TroubleLineBean(
                    time = "2022-12-1 10:32:12", uName = "王小明 13000000000", content = "设备卡住了水压过低", type = 1
                )
            )
        }
        list.add(
            T_TroubleLineBean(
                time = "2022-12-1 10:32:12"
            )
        )
        setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: T_TroubleLineBean) {
        val position = holder.layoutPosition
        // Any view type other than 0 and 1, including 2, goes to setDownData.
        when (holder.itemViewType) {
            0 -> {
                setStartData(holder, item, position)
            }
            1 -> {
                setDoingData(holder, item, position)
            }
            else -> {
                setDownData(holder, item, position)
            }
        }
    }

    private fun setStartData(holder: BaseViewHolder, item: T_TroubleLineBean, position: Int) {
        holder.setText(R.id.item_trouble_line1_titleTxt, "上报隐患").setText(R.id.item_trouble_line1_dateTxt, "时间：${item.time}")

        // The single-item case is tested first because with one row, position 0 is also the last
        // position; in this order a lone row gets its top line removed (GONE) rather than hidden.
        // With three rows, position 0 hides the top line but keeps its space and shows the second
        // dot. Position 1 shows both lines and the first dot. Position 2 hides the bottom line and
        // shows the first dot.
        when {
            itemCount == 1 -> {
                holder.setGone(R.id.item_trouble_line1_topLine, true).setGone(R.id.item_trouble_line1_bottomLine, false)
                    .setGone(R.id.item_trouble_line1_dianPic, true).setGone(R.id.item_trouble_line1_dian2Pic, false)
            }
            position == 0 -> {
                holder.setVisible(R.id.item_trouble_line1_topLine, false).setGone(R.id.item_trouble_line1_bottomLine, false)
                    .setGone(R.id.item_trouble_line1_dianPic, true).setGone(R.id.item_trouble_line1_dian2Pic, false)
            }
            position == itemCount - 1 -> {
                holder.setGone(R.id.item_trouble_line1_topLine, false)
                    .setVisible(R.id.item_trouble_line1_bottomLine, false).setGone(R.id.item_trouble_line1_dianPic, false)
                    .setGone(R.id.item_trouble_line1_dian2Pic, true)
            }
            else -> {
                holder.setGone(R.id.item_trouble_line1_topLine, false).setGone(R.id.item_trouble_line1_bottomLine, false)
                    .setGone(R.id.item_trouble_line1_dianPic, false).setGone(R.id.item_trouble_line1_dian2Pic, true)
            }
        }
    }

    private fun setDoingData(holder: BaseViewHolder, item: T_TroubleLineBean, position: Int) {
        holder.setText(R.id.item_trouble_line2_titleTxt, "隐患整改").setText(R.id.item_trouble_line2_uNameTxt, "整改人：${item.uName}").setText(R.id.item_trouble_line2_contentTxt, "描述：${item.content}")
            .setText(R.id.item_trouble_line2_dateTxt, "时间：${item.time}")

        // Same position rules as setStartData, applied to the view ids of the second layout.
        when {
            itemCount == 1 -> {
                holder.setGone(R.id.item_trouble_line2_topLine, true).setGone(R.id.item_trouble_line2_bottomLine, false)
                    .setGone(R.id.item_trouble_line2_dianPic, true).setGone(R.id.item_trouble_line2_dian2Pic, false)
            }
            position == 0 -> {
                holder.setVisible(R.id.item_trouble_line2_topLine, false).setGone(R.id.item_trouble_line2_bottomLine, false)
                    .setGone(R.id.item_trouble_line2_dianPic, true).setGone(R.id.item_trouble_line2_dian2Pic, false)
            }
            position == itemCount - 1 -> {
                holder.setGone(R.id.item_trouble_line2_topLine, false)
                    .setVisible(R.id.item_trouble_line2_bottomLine, false).setGone(R.id.item_trouble_line2_dianPic, false)
                    .setGone(R.id.item_trouble_line2_dian2Pic, true)
            }
            else -> {
                holder.setGone(R.id.item_trouble_line2_topLine, false).setGone(R.id.item_trouble_line2_bottomLine, false)
                    .setGone(R.id.item_trouble_line2_dianPic, false).setGone(R.id.item_trouble_line2_dian2Pic, true)
            }
        }

        // The grid is made non-focusable, then given PicAdapter and a fixed test picture set from
        // T_ElseUtil, so every bound row shows the same images whatever its item.
        holder.getView<NineGridImageView>(R.id.item_trouble_line2_picView).apply {
            isFocusable = false
            isFocusableInTouchMode = false
            // Inside the listener, position is the tapped image's index in the grid's list and
            // shadows the row position parameter.
            setItemImageClickListener { context, imageView, position, list -> showToast(list[position]) }
            setAdapter(PicAdapter())
            setImagesData(T_ElseUtil.getTestTroublePicData())
        }
    }

    /**
     * Unlike the other binders, this ignores position: the top line is always hidden, the bottom
     * line shown and the second dot used, wherever the row sits.
     */
    private fun setDownData(holder: BaseViewHolder, item: T_TroubleLineBean, position: Int) {
        holder.setText(R.id.item_trouble_line1_titleTxt, "整改完成").setText(R.id.item_trouble_line1_dateTxt, "时间：${item.time}")
            .setVisible(R.id.item_trouble_line1_topLine, false).setGone(R.id.item_trouble_line1_bottomLine, false)
            .setGone(R.id.item_trouble_line1_dianPic, true).setGone(R.id.item_trouble_line1_dian2Pic, false)
    }

    /**
     * Tells the grid how to draw one picture: the bean's file is passed to ImageLoad.loadImage
     * together with the argument 10.
     */
    private class PicAdapter : NineGridImageViewAdapter<T_PicItemBean>() {
        override fun onDisplayImage(context: Context, imageView: ImageView, t: T_PicItemBean) {
            ImageLoad.loadImage(imageView, t.file, 10)
        }
    }
}
