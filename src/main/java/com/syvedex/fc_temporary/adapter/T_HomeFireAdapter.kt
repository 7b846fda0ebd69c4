/*
 * Binds task items into rows showing a title, creation time and alarm address name taken from the
 * item and its dataVo. The constructor reads index 0 of getDdisplay and two padding dimensions
 * once, and getLayout builds LinearLayout params with a fixed width and wrapped height.
 * setTestData fills the adapter with two generated sample items.
 */
package com.syvedex.fc_temporary.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.isNull
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskBJBean
import com.syvedex.fc_temporary.content.TaskItemBean

class T_HomeFireAdapter(con: Context) : BaseQuickAdapter<TaskItemBean, BaseViewHolder>(R.layout.item_t_home_fire) {

    private var width: Int
    private var defaultPadding: Int
    private var centerPadding: Int
    init {
        // Index 0 of the getDdisplay result is stored as width.
        width = getDdisplay(con)[0]
        defaultPadding = getDimenById(R.dimen.default_padding).toInt()
        centerPadding = getDimenById(R.dimen.default_padding_7).toInt()
    }

    private fun getLayout(width: Int): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        val dataVo = item.dataVo

        // When the item's own title isNull the building name from dataVo is shown; a null dataVo
        // leaves that text and the two below null.
        val titleTxt = if (item.title.isNull()) dataVo?.buildingName else item.title

        holder.setText(R.id.item_t_home_fire_titleTxt, titleTxt)
            .setText(R.id.item_t_home_fire_dateTxt, dataVo?.createTime)
            .setText(R.id.item_t_home_fire_nameTxt, dataVo?.alarmAddressName)

        setSpaceAndWidthState(holder, item, holder.layoutPosition)
    }

    private fun setSpaceAndWidthState(holder: BaseViewHolder, item: TaskItemBean, position: Int) {
    }

    fun setTestData() {
        val list = ArrayList<TaskItemBean>()
        // Two items, i = 0 and 1, so the number embedded in the address name is 0 and 7.
        for (i in 0 until 2) {
            val taskItemBean = TaskItemBean(
                title = "好大一个月的标题$i",
                dataVo = T_TaskBJBean(
                    createTime = "2023-03-12 13:32",
                    alarmAddressName = "某市某区某大厦${i * 7}层"
                )
            )
            list.add(taskItemBean)
        }
        // setNewInstance replaces any data already in the adapter.
        setNewInstance(list)
    }
}
