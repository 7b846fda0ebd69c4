/*
 * Feeds a banner carousel with TaskItemBean pages that show a title, address name and creation
 * time, with three buttons each. Buttons are wired once per holder in onCreateHolder and report
 * the holder's current position plus a button index to itemChildClick. onBindView only fills text.
 * Callers can use getItem and removeAt to look up or drop the clicked entry.
 */
package com.syvedex.fc_temporary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter
import com.syvedex.base.extend.click
import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.TaskItemBean

class T_HomeFireBannerAdapter :
    BannerAdapter<TaskItemBean, T_HomeFireBannerAdapter.HomeFireBannerVH>(null) {

    //回调参数 (position, 按钮索引)：0 testBtn / 1 downBtn / 2 errorBtn

    var itemChildClick: ((Int, Int) -> Unit)? = null

    /**
     * Drops the entry from the backing list and refreshes every page; a position outside the list
     * throws IndexOutOfBoundsException.
     */
    fun removeAt(position: Int) {
        mDatas.removeAt(position)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): TaskItemBean {
        return mDatas[position]
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeFireBannerVH {
        return HomeFireBannerVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_t_home_fire, parent, false)
        ).apply {
            // Forces each page to fill the banner in both directions, replacing the params set by
            // inflate.
            itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            itemView.findViewById<View>(R.id.item_t_home_fire_testBtn).click {
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the item it now shows.
                itemChildClick?.invoke(absoluteAdapterPosition, 0)
            }
            itemView.findViewById<View>(R.id.item_t_home_fire_downBtn).click {
                itemChildClick?.invoke(absoluteAdapterPosition, 1)
            }
            itemView.findViewById<View>(R.id.item_t_home_fire_errorBtn).click {
                itemChildClick?.invoke(absoluteAdapterPosition, 2)
            }
        }
    }

    override fun onBindView(holder: HomeFireBannerVH, data: TaskItemBean, position: Int, size: Int) {
        holder.setData(data)
    }

    class HomeFireBannerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTxt = itemView.findViewById<TextView>(R.id.item_t_home_fire_titleTxt)
        private val nameTxt = itemView.findViewById<TextView>(R.id.item_t_home_fire_nameTxt)
        private val timeTxt = itemView.findViewById<TextView>(R.id.item_t_home_fire_dateTxt)


        fun setData(item: TaskItemBean) {
            val dataVo = item.dataVo
            // When isNull holds for the title, the building name is shown instead; a null dataVo
            // blanks the name and time, and also the title in that fallback case.
            titleTxt.text = (if (item.title.isNull()) dataVo?.buildingName else item.title)
            nameTxt.text = dataVo?.alarmAddressName
            timeTxt.text = dataVo?.createTime
        }

    }

}
