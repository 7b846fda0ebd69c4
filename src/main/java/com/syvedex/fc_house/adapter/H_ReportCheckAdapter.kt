/*
 * Shows check report content as four row types and keeps two copies of the data: a folded prefix
 * and the full list, so a caller can switch the display between them. setData fills both lists and
 * shows the folded one first. setFoldData and setAllData then swap the adapter's rows, and they do
 * nothing when both lists are the same size. Type 4 rows turn a comma-separated picture string
 * into a five-column photo grid.
 */
package com.syvedex.fc_house.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.setSelectedState
import com.syvedex.base.photo2.PhotoListView
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.pic.NineGridImageViewAdapter
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_RCItemBean

class H_ReportCheckAdapter : BaseMultiItemQuickAdapter<H_RCItemBean, BaseViewHolder>(null) {

    /**
     * Grid width in pixels, computed on the first picture row and reused after that; zero means
     * not yet computed.
     */
    private var picRVWidth = 0f
    /**
     * Rows shown while folded: a leading part of allList, or all of it when no fold index is
     * given.
     */
    private var foldList: ArrayList<H_RCItemBean> = ArrayList()
    private var allList: ArrayList<H_RCItemBean> = ArrayList()

    init {
        addItemType(1, R.layout.item_h_rc_1)
        addItemType(2, R.layout.item_h_rc_2)
        addItemType(3, R.layout.item_h_rc_3)
        addItemType(4, R.layout.item_h_rc_4)
    }

    override fun convert(holder: BaseViewHolder, item: H_RCItemBean) {
        val layoutPosition = holder.layoutPosition
        val itemViewType = holder.itemViewType
        when (itemViewType) {
            1 -> setData1(holder, item, layoutPosition)

            2 -> setData2(holder, item, layoutPosition)

            3 -> setData3(holder, item, layoutPosition)

            4 -> setData4(holder, item, layoutPosition)

            else -> {}
        }
    }

    private fun setData1(holder: BaseViewHolder, item: H_RCItemBean, position: Int) {
        holder.setText(R.id.item_rc1_titleTxt, item.title1)
    }

    private fun setData2(holder: BaseViewHolder, item: H_RCItemBean, position: Int) {
        // A state2 of exactly "1" marks the state text selected and picks the first string; any
        // other value, null included, picks the second.
        holder.setText(R.id.item_rc2_titleTxt, item.title2)
            .setSelectedState(R.id.item_rc2_stateTxt, item.state2 == "1")
            .setText(R.id.item_rc2_stateTxt, if (item.state2 == "1") R.string.h_str_item_hf else R.string.h_str_item_bhf)
    }

    private fun setData3(holder: BaseViewHolder, item: H_RCItemBean, position: Int) {
        holder.setText(R.id.item_rc3_titleTxt, item.title3)
    }

    private fun setData4(holder: BaseViewHolder, item: H_RCItemBean, position: Int) {
        // Without pictures only the placeholder text shows; with pictures the placeholder is
        // hidden and the grid is filled.
        if (item.pics4.isNull()) {
            holder.setGone(R.id.item_rc4_noPicTxt, false)
            holder.setGone(R.id.item_rc4_photoListView, true)
        } else {
            holder.setGone(R.id.item_rc4_noPicTxt, true)
            holder.setGone(R.id.item_rc4_photoListView, false)
            // Width available to the picture grid, computed once
            if (picRVWidth <= 0) {
                // Screen width taken from getDdisplay, minus four default paddings.
                picRVWidth =
                    context.getDdisplay()[0] - (R.dimen.default_padding.getDimenById() * 4)
            }
            val pLView = holder.getView<PhotoListView>(R.id.item_rc4_photoListView)
            pLView.setScrollingEnabled()
            val layoutManager = GridLayoutManager(pLView.context, 5)
            pLView.setAdapterAndLayoutManager(layoutManager, 30, picRVWidth, 5, 0f, false, 0, false)
            // Comma-separated picture urls
            val nList: ArrayList<PicInfoBean> = ArrayList()
            // Each comma-separated piece becomes one picture entry, so "a.jpg,b.jpg" gives two.
            val pic4s = item.pics4.split(",")
            for (s in pic4s) {
                nList.add(PicInfoBean(s, false, null, 0, null, null, 0, false))
            }
            pLView.setData(nList)
        }
    }

    private class NGIVAdapter : NineGridImageViewAdapter<String>() {
        override fun onDisplayImage(context: Context, imageView: ImageView, s: String) {
            ImageLoad.loadImage(imageView, s)
        }

    }

    /**
     * With 10 items and firstFoldEndIndex 3, foldList gets items 0–3 (4 rows) and allList gets all
     * 10. With a negative index both lists hold 10, so the fold and expand calls do nothing. The
     * index plus one must not exceed list.size.
     */
    fun setData(list: List<H_RCItemBean>, firstFoldEndIndex: Int) {
        // Both backing lists are emptied first so repeated calls do not append. An empty list
        // leaves them empty and clears the rows shown.
        clear()
        if (list.isEmpty()) {
            L.e("检查内容 --->>> list is Null")
            setList(foldList)
        } else {
            allList.addAll(list)
            if (firstFoldEndIndex < 0) {
                foldList.addAll(list)
            } else {
                foldList.addAll(list.subList(0, firstFoldEndIndex + 1))
            }
            L.i("foldList ===================================================================")
            L.i("foldList ---> $foldList")
            L.i("foldList ===================================================================")
            setList(foldList)
        }
    }

    fun setFoldData() {
        // Equal sizes mean nothing is hidden, so the shown rows are left as they are.
        if (foldList.size == allList.size) {
            L.e("展开和折叠数量相同，不做任何处理...")
        } else {
            setList(foldList)
        }
    }

    fun setAllData() {
        if (foldList.size == allList.size) {
            L.e("展开和折叠数量相同，不做任何处理...")
        } else {
            setList(allList)
        }
    }

    /**
     * Empties only the two backing lists; the rows on screen change only at the next setList call.
     */
    fun clear() {
        foldList.clear()
        allList.clear()
    }

}
