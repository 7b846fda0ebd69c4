/*
 * Header view for an equipment screen: it shows an address bar, a building selector, four status
 * counts and a horizontal row of system types with one selected at a time. Tapping the address or
 * building row opens a pop-up and starts a triangle rotation. Pop-up results and dismissals come
 * back as EventBus events, handled at the bottom, so the view reacts only while attached, between
 * the register call in onAttachedToWindow and the unregister call in onDetachedFromWindow. The
 * host pushes data in through setCountData, setTypeData and the selection setters, and receives
 * choices through buildingSelecteClick and rvItemClick.
 */
package com.syvedex.fc_house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.syvedex.base.extend.click
import com.syvedex.base.extend.encode
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.setSelectedState
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.other.TriangleAnimView
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_BuildingPopDismissEB
import com.syvedex.fc_bridge.content.B_BuildingPopSelectResultEB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_EquipmentStatBean
import com.syvedex.fc_bridge.content.B_EquipmentTypeBean
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_ChangePopCloseEB
import com.syvedex.fc_house.content.H_ChangePopSelectedEB
import com.syvedex.fc_house.content.H_PopCallback
import com.syvedex.fc_house.http.H_URL
import com.syvedex.fc_house.util.H_ChangePopHelp
import com.syvedex.fc_house.util.H_ElseUtil
import com.syvedex.fc_house.view.web.H_WebActivity
import com.syvedex.fc_house.widget.pop.H_EqBuildingSelectPop
import org.greenrobot.eventbus.Subscribe

class H_EquipmentHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Current building. It starts as the first entry of the shared selected-building list, is
     * replaced by building pop-up results, and is handed to the pop-up so the pop-up can mark the
     * current choice.
     */
    private var selectedBuildingData: B_BuildInfoBean? = null

    private var changePop:H_ChangePopHelp? = null
    /**
     * Non-null only while a building pop-up exists; the dismiss callback clears it so
     * showBuildingPop can build a new one.
     */
    private var buildingSelectPop:H_EqBuildingSelectPop? = null

    /**
     * Invoked only for building selection events of type 1, with the chosen building, which may be
     * null.
     */
    var buildingSelecteClick:((B_BuildInfoBean?)->Unit)? = null
    /**
     * Receives the tapped type and its position, but only when the tap changes the selection.
     */
    var rvItemClick:((B_EquipmentTypeBean,Int)->Unit)?= null

    companion object {
        private const val HISTORY = ""
        private const val BJ = "报警"
        private const val LX = "离线"
        private const val HJ = "火警"
        private const val GZ = "故障"
    }

    init {
        // Inflation must come before initThis, which looks up child views; changePop is assigned
        // later, but the address click reads it only when tapped.
        View.inflate(context, R.layout.layout_h_equipment_header, this)
        initThis()
        changePop = H_ChangePopHelp(context,6)
        // The address text comes from the shared selection, formatted to a length that depends on
        // the same pop-up id 6.
        val addressBarSelectStr = B_DataInstance.instance.getFormatSelectedDataStr(H_ElseUtil.getBarSelectedStrLength(6))
        findViewById<TextView>(R.id.eqh_addressTxt).text = addressBarSelectStr
    }

    //设置各状态数量
    fun setCountData(bean: B_EquipmentStatBean?) {
        // A null bean or a null field shows "0".
        findViewById<TextView>(R.id.eqh_hjCountTxt).text = bean?.comfirmedFireNumber ?: "0"
        findViewById<TextView>(R.id.eqh_bjCountTxt).text = bean?.fireNumber ?: "0"
        findViewById<TextView>(R.id.eqh_gzCountTxt).text = bean?.faultNumber ?: "0"

        try {
            // Offline count is total minus online, and missing or non-numeric values count as 0:
            // total "12" with online "9" shows 3, while total "abc" with online "5" shows -5.
            val total:Int     = bean?.total?.toIntOrNull() ?: 0
            val online:Int    = bean?.online?.toIntOrNull() ?: 0
            findViewById<TextView>(R.id.eqh_lxCountTxt).text = (total - online).toString()
        } catch (e: Exception) {
            if (isDebug()) e.printStackTrace()
            findViewById<TextView>(R.id.eqh_lxCountTxt).text = "0"
        }
    }

    //RecyclerView 设置系统类型 同时设置选中的 item
    fun setTypeData(list: MutableList<B_EquipmentTypeBean>?, selecteTypeData: B_EquipmentTypeBean?) {
        // setNewData marks the selected item before it hands the list to the adapter.
        eAdapter?.setNewData(list, selecteTypeData)
    }

    //更新选中的建筑数据
    fun changeBuildData() {
        // An empty shared list gives null here, which leaves the building label with no text.
        selectedBuildingData = B_DataInstance.instance.getSelectedBuildingList().firstOrNull()
        findViewById<TextView>(R.id.eqh_buildingTxt).text = selectedBuildingData?.buildingName
    }

    //RecyclerView 设置选中的 item
    fun setSelectedTypeData(selectedData: B_EquipmentTypeBean) {
        eAdapter?.setSelectedData(selectedData)
    }

    //设置为请求全部的状态
    fun setSelectedAllType() {
        // Selects only the first type, the state that requests all types.
        eAdapter?.setAllState()
    }



    private fun initThis() {
        findViewById<LinearLayout>(R.id.eqh_addressLayout).click {
            changePop?.showPop(this)
            findViewById<TriangleAnimView>(R.id.eqh_sjx).startRotationAnim()
        }
        findViewById<LinearLayout>(R.id.eqh_buildingLayout).click {
            val list = B_DataInstance.instance.getSelectedBuildingList()
            // An empty or null building list shows a toast instead of opening an empty pop-up.
            if (list.isNullOrEmpty()) {
                showToast("未获取到该项目下的建筑数据，请联系管理员")
            } else {
                showBuildingPop(this, list)
            }
        }
        changeBuildData()
        initRV()
    }

    private fun itemClick(type: String) {
        // The type is URL-encoded, and the selected company ids are sent as the buildingId
        // parameter.
        H_WebActivity.jump(context, type, H_URL.H5_URL + "/eqfaultListAll?" + "type=${type.encode()}&buildingId=${B_DataInstance.instance.getSelectedCompanyIds()}", false)
    }


    private var eAdapter: EAdapter? = null

    private fun initRV() {
        eAdapter = EAdapter().apply {
            // The adapter has already switched the selection by this point; setSelectedTypeData
            // then re-applies it by systemType and redraws the whole list.
            itemClick = { item,i ->
                rvItemClick?.invoke(item,i)
                setSelectedTypeData(item)
            }
        }
        eAdapter?.run {
            findViewById<RecyclerView>(R.id.eqh_rv).apply {
                layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
                adapter = eAdapter
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EBUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        changePop?.clear()
        EBUtil.unregister(this)
    }

    private fun showBuildingPop(v:View, list: List<B_BuildInfoBean>) {
        // Ignores a second tap while a pop-up is showing.
        if (buildingSelectPop?.isShow == true) return
        buildingSelectPop = XPopup.Builder(context)
                .atView(v)
                .setPopupCallback(H_PopCallback(onDismiss = { buildingSelectPop = null }))
                .asCustom(H_EqBuildingSelectPop(
                context = context,
                buildListData = list,
                selectedData = selectedBuildingData,
                type = 1
        )) as H_EqBuildingSelectPop
        buildingSelectPop?.show()
        findViewById<TriangleAnimView>(R.id.eqh_buildingSjx).startRotationAnim()
    }



    /**
     * Horizontal type list. Each item keeps its own isSelected flag, and the methods below keep at
     * most one flag set when they change the selection.
     */
    private class EAdapter: BaseQuickAdapter<B_EquipmentTypeBean,BaseViewHolder> (R.layout.item_h_eqh) {

        var itemClick:((B_EquipmentTypeBean,Int)->Unit)? = null

        init {
            addChildClickViewIds(R.id.item_eh_bgLayout)
            setOnItemChildClickListener { _, view, position ->
                val data = getItem(position)
                when (view.id) {
                    R.id.item_eh_bgLayout -> itemClick(data,position)
                    else -> return@setOnItemChildClickListener
                }
            }
        }

        override fun convert(holder: BaseViewHolder, item: B_EquipmentTypeBean) {
            holder.setText(R.id.item_eh_titleTxt, item.systemType)
                    .setText(R.id.item_eh_countTxt,item.systemTypeItem?.totalNum ?:"0")
                    .setSelectedState(R.id.item_eh_titleTxt, item.isSelected)
                    .setSelectedState(R.id.item_eh_countTxt, item.isSelected)
            // The first item shows a leading space and the last item shows a trailing space. A
            // single item matches position 0 first, so it shows only space1.
            holder.layoutPosition.run {
                val space1 = holder.getView<Space>(R.id.item_eh_space1)
                val space2 = holder.getView<Space>(R.id.item_eh_space2)
                when (this) {
                    0 -> {
                        space1.show()
                        space2.hidden()
                    }
                    getDefItemCount() - 1 -> {
                        space1.hidden()
                        space2.show()
                    }
                    else -> {
                        space1.hidden()
                        space2.hidden()
                    }
                }
            }
        }

        private fun itemClick(item: B_EquipmentTypeBean, position: Int) {
            // Tapping the selected item again does nothing, and the host is not told.
            if (item.isSelected) {
                L.e("H_EquipmentHeaderView.EAdapter 相同状态，不做任何处理")
                return
            }
            // Clears the old selection before setting the new one, so only one item is flagged
            // afterwards.
            getSelectedIndex().also {
                if (it != -1) {
                    getItem(it).isSelected = false
                    notifyItemChanged(it)
                }
            }
            item.isSelected = true
            notifyItemChanged(position)
            itemClick?.invoke(item,position)
        }

        /**
         * Returns the index of the last flagged item, or -1 when none is flagged.
         */
        private fun getSelectedIndex():Int {
            var index = -1
            data.forEachIndexed { i, bean ->
                if (bean.isSelected) index = i
            }
            return index
        }

        fun setAllState() {
            data.forEachIndexed { i, bean ->
                bean.isSelected = i == 0
            }
            notifyDataSetChanged()
        }

        fun setSelectedData(selectedBean: B_EquipmentTypeBean) {
            var index = -1
            data.forEachIndexed { i, bean ->
                if (bean.systemType == selectedBean.systemType) index = i
            }
            // With no systemType match the flags stay as they were, but the list still redraws.
            // With duplicate matches, the last match wins.
            if (index != -1) {
                data.forEachIndexed { i, bean -> data[i].isSelected = i == index }
            }
            notifyDataSetChanged()

        }

        fun setNewData(list: MutableList<B_EquipmentTypeBean>?, selectedBean: B_EquipmentTypeBean?) {
            // This method only sets flags to true and never clears them. If selectedBean is
            // non-null and its systemType passes the isNull() check, every item with that
            // systemType is selected; otherwise item 0 is selected. For example, a null
            // selectedBean on [A, B] selects A.
            list?.forEachIndexed { i, bean ->
                if (selectedBean != null && !selectedBean.systemType.isNull()) {
                    if (bean.systemType == selectedBean.systemType) bean.isSelected = true
                } else {
                    if (i == 0) bean.isSelected = true
                }
            }
            super.setNewInstance(list)
        }

    }

    //--------- Event --------

    @Subscribe
    fun onPopClose(eb: H_ChangePopCloseEB) {
        // 6 is the id given to changePop. Closing that pop-up rotates the triangle again, pairing
        // with the rotation started when it opened.
        if (eb.type == 6) {
            findViewById<TriangleAnimView>(R.id.eqh_sjx).startRotationAnim()
        }
        // Forwarded for every type; changePop decides what applies to it.
        changePop?.onPopClose(eb)
    }

    @Subscribe
    fun onPopSelected(eb: H_ChangePopSelectedEB) {
        // Shows whatever text changePop builds from the selection event.
        findViewById<TextView>(R.id.eqh_addressTxt).text = changePop?.onPopSelected(eb)
    }

    @Subscribe
    fun onBuildingSelected(eb:B_BuildingPopSelectResultEB) {
        // The label updates for every event type, but the host callback fires only for events from
        // this view's pop-up.
        selectedBuildingData = eb.bean
        findViewById<TextView>(R.id.eqh_buildingTxt).text = eb.bean?.buildingName
        if (eb.type == 1) buildingSelecteClick?.invoke(selectedBuildingData)
    }

    @Subscribe
    fun onBuildingClose(eb: B_BuildingPopDismissEB) {
        if (eb.type == 1) {
            findViewById<TriangleAnimView>(R.id.eqh_buildingSjx).startRotationAnim()
        }
    }

}
