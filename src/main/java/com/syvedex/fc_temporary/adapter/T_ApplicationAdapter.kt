/*
 * Renders a list of application groups, each row showing the group name above a four-column grid
 * of its child entries, built by the inner child adapter. A tap on a child entry goes through
 * checks in a fixed order: tourist status first, then the new flag, then a match on appPath. The
 * tap ends in one of the nullable callbacks the host sets on the outer adapter.
 */
package com.syvedex.fc_temporary.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.click
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_APChildBean
import com.syvedex.fc_temporary.content.T_APFatherBean

/*
 * 应用列表适配器
 * */
class T_ApplicationAdapter :
        BaseQuickAdapter<T_APFatherBean, BaseViewHolder>(R.layout.item_t_application) {

    /**
     * Each callback is set by the host, and one left null makes its matching tap do nothing, since
     * every call goes through ?.invoke; childItemClick catches any appPath not matched below.
     */
    var childItemClick: ((T_APChildBean) -> Unit)? = null
    var xfwbClick: ((T_APChildBean) -> Unit)? = null
    var xfyhClick: ((T_APChildBean) -> Unit)? = null
    var stationClick: ((T_APChildBean) -> Unit)? = null
    var videoClick: ((T_APChildBean) -> Unit)? = null
    var nfcClick: ((T_APChildBean) -> Unit)? = null
    var shopClick: ((T_APChildBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: T_APFatherBean) {
        holder.setText(R.id.application_titleTxt, item.name)
        val recyclerView = holder.getView<RecyclerView>(R.id.application_childRecyclerView)
        val childAdapter = ApplicationChildAdapter()
        recyclerView.apply {
            setHasFixedSize(true)
            // Each row holds four entries, and nested scrolling is off so the grid moves with the
            // outer list rather than scrolling by itself.
            layoutManager = GridLayoutManager(context, 4)
            isNestedScrollingEnabled = false
            adapter = childAdapter
        }
        // A null applicationVOS is passed on as null, which BaseQuickAdapter turns into an empty
        // list.
        childAdapter.setNewInstance(item.applicationVOS?.toMutableList())
    }

    /** 子适配器 */
    inner class ApplicationChildAdapter :
            BaseQuickAdapter<T_APChildBean, BaseViewHolder>(R.layout.item_t_application_child) {
        override fun convert(holder: BaseViewHolder, item: T_APChildBean) {
            holder.setText(R.id.item_application_child_nameTxt, item.name)
            val picImg = holder.getView<ImageView>(R.id.item_application_child_pic)
            // Entries flagged new show the local drawable resource in isNewIcon; others load
            // viewUrl through ImageLoad, with ic_t_application_zwt given for both trailing image
            // arguments.
            if (item.isNew) {
                picImg.setImageResource(item.isNewIcon)
            } else {
                ImageLoad.loadImage(
                        picImg, item.viewUrl, 0,
                        R.drawable.ic_t_application_zwt,
                        R.drawable.ic_t_application_zwt
                )
            }
            holder.itemView.click {
                // 游客身份交由用户类型管理处理
                if (isTourist()) {
                    getUtm().doSth(context, null)
                } else if (item.isNew) {
                    showToast(R.string.t_str_app_new_no_team)
                } else {
                    L.i("item.appPath ---> ${item.appPath}")
                    // Example: appPath "video" calls videoClick, "###" only shows a toast, and an
                    // unlisted value such as "other" falls through to childItemClick.
                    when (item.appPath) {
                        "emp_xfwb" -> xfwbClick?.invoke(item)
                        "emp_xfyh" -> xfyhClick?.invoke(item)
                        "station" -> stationClick?.invoke(item)
                        "video" -> videoClick?.invoke(item)
                        "emp_NFC" -> nfcClick?.invoke(item)
                        "shop" -> shopClick?.invoke(item)
                        "###" -> showToast(R.string.t_str_zwqxwf)
                        else -> childItemClick?.invoke(item)
                    }
                }
            }
        }
    }
}
