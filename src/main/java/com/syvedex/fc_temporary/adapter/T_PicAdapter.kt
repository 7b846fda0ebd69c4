/*
 * Shows a grid of picture thumbnails that can end with an add tile (type -1), with an optional
 * delete icon on each picture, and reports taps through the picAdd, picDel and picInfo callbacks.
 * setDataAndAddPic loads the list and places the trailing entry. setSelectResultData and addData
 * insert new pictures ahead of that entry and drop it once maxPic is reached, and delPic appends
 * it again when a removal leaves none. getRealData returns the list without add tiles.
 */
package com.syvedex.fc_temporary.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.content.PhotoResultBean
import com.syvedex.base.extend.dip2px
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.fc_temporary.content.T_PicItemBean
import java.io.File

/**
 * 描述：多图选择
 */
class T_PicAdapter(private val autoWH:Boolean = true,
                   private val rvWidth:Int = 100F.dip2px(),
                   private val maxPic:Int = 9,
                   private val picCount:Int = 3,
                   private val picWH:Int = 100F.dip2px(),
                   private val picMargin:Int = 1.5F.dip2px(),
                   private val picRadius:Int = 10,
                   private val showAddPic:Boolean = true,
                   private val showDelPic:Boolean = true,
                   private val addPicRes:Int = com.syvedex.fc_temporary.R.drawable.ic_t_add_pic,
                   private val delPicRes:Int = com.syvedex.fc_temporary.R.drawable.ic_t_pic_del)
    :BaseQuickAdapter<T_PicItemBean, BaseViewHolder>(com.syvedex.fc_temporary.R.layout.item_t_pic) {

    /**
     * With autoWH the width is split into picCount squares after taking off both side margins of
     * each cell; e.g. rvWidth 330, picCount 3 and picMargin 3 give (330 - 18) / 3 = 104, with
     * integer division dropping any remainder. Otherwise picWH is used as is.
     */
    private val itemPicWH = if(autoWH) (rvWidth - 2 * picCount * picMargin) / picCount else picWH
    /**
     * This one instance is set on every bound ImageView, so all cells share its size and margins.
     */
    private val itemLayoutParams = FrameLayout.LayoutParams(itemPicWH,itemPicWH).apply {
        bottomMargin = picMargin
        topMargin = picMargin
        rightMargin = picMargin
        leftMargin = picMargin
    }
    /**---------------绑定事件---------------**/
    var picAdd:((remainCount:Int)->Unit)? = null //点击添加图片
    var picDel:((bean:T_PicItemBean,position:Int)->Unit)? = null //删除图片
    var picInfo:((bean:T_PicItemBean,position:Int)->Unit)? = null //点击图片

    init {
        // Only ids registered here reach the child click listener below.
        addChildClickViewIds(
            com.syvedex.fc_temporary.R.id.item_pic,
            com.syvedex.fc_temporary.R.id.item_pic_del
        )
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            when (view.id) {
                com.syvedex.fc_temporary.R.id.item_pic -> itemPicClick(item,position)
                com.syvedex.fc_temporary.R.id.item_pic_del -> delPic(item,position)
            }
        }
    }

    /**
     * With showAddPic, new pictures go in at itemCount - 1, ahead of the trailing entry. E.g.
     * maxPic 9 with 7 pictures plus the tile: adding 2 gives 10 entries, and since 10 - 1 >= 9 the
     * last entry is removed, leaving 9 pictures.
     */
    override fun addData(newData: Collection<T_PicItemBean>) {
        if(showAddPic){
            super.addData(itemCount-1,newData)
            if(itemCount - 1 >= maxPic){
                removeAt(itemCount -1)
            }
        }else super.addData(newData)
    }

    override fun convert(holder: BaseViewHolder, item: T_PicItemBean) {
        if(item.type == -1){
            holder.setGone(com.syvedex.fc_temporary.R.id.item_pic_del,true)
        }else holder.setGone(com.syvedex.fc_temporary.R.id.item_pic_del,!showDelPic)

        val imageView = holder.getView<ImageView>(com.syvedex.fc_temporary.R.id.item_pic)
        imageView.layoutParams = itemLayoutParams
        when(item.type){
            -1 -> ImageLoad.loadImage(imageView, addPicRes,picRadius)
            0 -> ImageLoad.loadImage(imageView, item.path,picRadius)
            1 -> ImageLoad.loadImage(imageView, item.uri,picRadius)
            2 -> ImageLoad.loadImage(imageView, item.file,picRadius)
            3 -> ImageLoad.loadImage(imageView, item.res,picRadius)
        }
    }

    fun setDataAndAddPic(list:MutableList<T_PicItemBean>?){
        if(showAddPic){
            if(list.isNullOrEmpty()){
                // This is the library's single-item addData overload, not the Collection override
                // above, so the entry is simply appended as the only item.
                addData(T_PicItemBean())
            }else{
                super.setNewInstance(list)
                if(list.size < maxPic) addData(itemCount,T_PicItemBean())
            }
        }else super.setNewInstance(list)
    }

    fun getRealData():List<T_PicItemBean>{
        val list = ArrayList<T_PicItemBean>()
        data.forEach {
            if(it.type != -1){
                list.add(it)
            }
        }
        return list
    }

    /***************************************************************************************** private */
    private fun itemPicClick(item:T_PicItemBean,position: Int){
        // The count passed to picAdd assumes one add tile among the items: maxPic 9 with 4
        // pictures plus the tile gives 9 - 5 + 1 = 5 more allowed.
        if(item.type == -1) picAdd?.invoke(maxPic - itemCount + 1) else picInfo?.invoke(item,position)
    }

    private fun delPic(item:T_PicItemBean,position: Int){
        removeAt(position)
        // Removing from a full list (maxPic pictures and no add tile) leaves no type -1 entry, so
        // a trailing entry is appended again. picDel then receives the removed bean and the
        // position it had.
        if(showAddPic && !checkHasAdd()) addData(itemCount,T_PicItemBean())
        picDel?.invoke(item,position)
    }

    private fun checkHasAdd():Boolean{
        var hasAdd = false
        data.forEach { if(it.type == -1) hasAdd = true }
        return hasAdd
    }

    /**
     * A bean gets type 1 when the result has a uri, or type 2 with a File from its path otherwise.
     * The batch goes through the addData override, so the maxPic cap applies.
     */
    fun setSelectResultData(list:List<PhotoResultBean>?){
        val ll = ArrayList<T_PicItemBean>()
        list?.forEach {
            T_PicItemBean().apply {
                if(it.uri == null){
                    type = 2
                    file = File(it.path)
                }else{
                    type = 1
                    uri = it.uri
                }
            }.run {
                ll.add(this)
            }
        }
        addData(ll)
    }
}
