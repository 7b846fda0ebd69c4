/*
 * Lists push settings as switches and keeps each row's checked state in switchMap, keyed by data
 * position. A tap leaves the map unchanged and only reports the requested action through
 * switchClick. The caller then confirms with setSwitchByPosition, which flips the stored state on
 * success, or on failure rebinds the row so it shows the stored state again.
 */
package com.syvedex.fc_temporary.adapter

import android.widget.Switch
import androidx.collection.ArrayMap
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.click
import com.syvedex.fc_temporary.content.PushSetListBean

@Deprecated("目前不需要")
class T_PushSetAdapter : BaseQuickAdapter<PushSetListBean, BaseViewHolder>
    (com.syvedex.fc_temporary.R.layout.item_t_push_set_list){

    private val switchMap by lazy { ArrayMap<Int,Boolean>() }

    var switchClick: ((bean:PushSetListBean,type:Int,position:Int)->Unit)? = null

    override fun setNewInstance(list: MutableList<PushSetListBean>?) {
        switchMap.clear()
        // Each entry is seeded as on when opened == 1; convert reads the map with !!, so it must
        // be filled before rows bind.
        list?.indices?.forEach { switchMap[it] = (list[it].opened == 1) }
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseViewHolder, item: PushSetListBean) {
        val currentPos = holder.layoutPosition - headerLayoutCount
        val switch = holder.getView<Switch>(com.syvedex.fc_temporary.R.id.item_t_push_set_switch)
        switch.apply {
            text = item.name
            click { onClick(this@apply,holder.layoutPosition,item)}
            isChecked = switchMap[currentPos]!!
        }
    }

    private fun onClick(s:Switch,position: Int,item:PushSetListBean){
        val pos = position - headerLayoutCount
        // Type 2 is sent when the stored state is on and type 1 when it is off, with the position
        // shifted past header rows.
        if(switchMap[pos] == true){
            switchClick?.invoke(item, 2, pos)
        }else{
            switchClick?.invoke(item, 1, pos)
        }
    }

    fun setSwitchByPosition(position: Int,isSuccess:Boolean = true){
        val bool = switchMap[position]!!
        if(isSuccess) switchMap[position] = !bool
        else notifyItemChanged(position + headerLayoutCount)
    }

    fun setAllSwitchState(opened:Int){
        switchMap.entries.forEach {
            switchMap[it.key] = opened == 1
        }
        notifyDataSetChanged()
    }
}
