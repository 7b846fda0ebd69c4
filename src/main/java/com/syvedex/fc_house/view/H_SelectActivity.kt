/*
 * Loads a list of entries through the view model, shows them in a list that can be filtered
 * locally, and lets the user select one or several, depending on isOne. initView reads the intent
 * extras, builds the adapter, wires refresh and search, and sends the first request. Results
 * arrive through bindObserver into setListData, and failures or empty results arrive through
 * reqFailed and noAnyData. The nested adapter keeps the full list apart from what is shown and
 * reports selection and search outcomes back through two callbacks that toggle the menu item.
 * Pressing the menu item saves the selected entries and, for type 0, navigates on and closes.
 */
package com.syvedex.fc_house.view

import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.has
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.property
import com.syvedex.base.extend.setBoxChecked
import com.syvedex.base.extend.setEditorAction
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.http.H_URL
import com.syvedex.fc_house.viewmodel.H_SelectViewModel
import kotlinx.android.synthetic.main.activity_h_select.*

@Route(path = "/house/H_SelectActivity")
class H_SelectActivity : H_BaseActivity<H_SelectViewModel>() {

    // Overwritten in initView from the "selectType" extra; only 0 leads to navigation in
    // onMenuItemClick.
    @Autowired
    @JvmField
    var type = 0           //0项目选择

    @Autowired
    @JvmField
    var barTitle: String? = "项目选择"

    // Read only once, when initRV builds the adapter, so changing it afterwards does not change
    // how clicks behave.
    @Autowired
    @JvmField
    var isOne: Boolean = true      //判断是否单选,未传值默认单选

    // When true, initView ends by showing a one-button dialog.
    @Autowired
    @JvmField
    var isRemove: Boolean = false

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.common_menu, menu)
        // The item starts hidden; setMenuState shows it once the adapter reports a selection.
        menu?.findItem(R.id.menu_common)?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Reads the adapter's current data, so after a search only selected entries that are still
        // shown are passed on.
        val selectedData = selectAdapter?.getSelectedData()
        if (selectedData.isNullOrEmpty()) {
            showToast("请选择项目")
            // Returns without saving, so the screen stays open.
            return false
        }
        B_DataInstance.getInstance().saveSelectedChangeListData(selectedData)
        // For any other type the selection is still saved, but the screen stays open.
        if (type == 0) {
            jumpByARouter("/house/H_FatherActivity")
            finish()
        }
        return super.onMenuItemClick(item)
    }

    override fun getContentView(): Int = R.layout.activity_h_select

    override fun initView() {
        H_URL.setUrlByUserType()
        // The extras replace the injected values, using the same defaults as the field
        // initializers.
        type = intent.getIntExtra("selectType", 0)
        barTitle = intent.getStringExtra("selectTitle") ?: "项目选择"
        isOne = intent.getBooleanExtra("isOne", true)
        isRemove = intent.getBooleanExtra("isRemove", false)
        setBarTitle(barTitle ?: "")
        initRV()
        // Pull-to-refresh clears the search text and hides the menu before reloading, because the
        // reloaded list replaces the rows the user selected.
        building_refreshLayout.property({
            building_searchEdit.text = null
            building_searchEdit.clearFocus()
            setMenuState(false)
            reqData()
        })
        building_searchEdit.setEditorAction(
            actionId = 3,
            notNull = false,
            tipStr = "搜索内容",
            notEmoj = true,
            autoCloseKeyboard = true
        ) {
            // Filtering runs locally over the adapter's stored list and sends no request.
            buildName = it
            selectAdapter?.searchKeyStr(buildName ?: "")
        }
        //自动进行c刷新一次
        building_refreshLayout.isRefreshing = true
        // The first load; the spinner set above stays on until setListData, noAnyData or reqFailed
        // turns it off.
        reqData()

        if (isRemove) {
            val systemDialog = SystemDialog(this)
            systemDialog.showDialog1(rightClickListener = {}, dialogTitle = "您已被团队移除，请重新选择项目！", tipBtnTxt = "我知道了")
        }
    }

    override fun bindObserver() {
        vm?.let { viewModel ->
            viewModel.listSuccess?.changeUI(this) {
                // The !! throws if a null list is posted.
                setListData(it!!)
            }
        }
    }

    private var buildName: String? = null
    private var selectAdapter: SelectCAdapter? = null

    private fun reqData() {
        vm?.getListData()
    }

    private fun setListData(list: List<B_BuildInfoBean>) {
        // The whole list is stored globally on every load, separately from the selection saved in
        // onMenuItemClick.
        B_DataInstance.getInstance().saveChangeListData(list)
        building_refreshLayout.isRefreshing = false
        selectAdapter?.setNewDatas(list)
        building_emptyView.hidden()
    }

    override fun noAnyData() {
        building_emptyView.empty()
        // Passing null also empties allDataList, so a later search finds nothing.
        selectAdapter?.setNewDatas(null)
        building_refreshLayout.isRefreshing = false
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        building_refreshLayout.isRefreshing = false
        // The error view appears only when no list is shown; otherwise the list already shown
        // stays visible.
        if (isNull(selectAdapter)) {
            building_emptyView.error()
        } else {
            building_emptyView.hidden()
        }
    }

    // Also driven by the adapter's itemChange and searchBlock callbacks.
    fun setMenuState(isVisible: Boolean) {
        bar?.menu?.findItem(R.id.menu_common)?.isVisible = isVisible
    }

    private fun initRV() {
        selectAdapter = SelectCAdapter(isOne)
        selectAdapter?.itemChange = {
            setMenuState(it)
        }
        // Receives true when a search matched nothing, and false when matches were found or the
        // list was restored.
        selectAdapter?.searchBlock = {
            setMenuState(false)//进行过搜索就隐藏
            if (it) {
                building_emptyView.empty()
            } else {
                building_emptyView.hidden()
            }
        }
        building_recyclerView.run {
            layoutManager = LinearLayoutManager(this@H_SelectActivity)
            addItemDecoration(RecyclerViewDivider.getDefaultDivider(this@H_SelectActivity))
            adapter = selectAdapter
        }
    }

    // allDataList holds the last loaded list and searchList collects the matches of the current
    // key; selection state lives on each bean's isSelected, which convert copies into the
    // checkbox.
    class SelectCAdapter(private var isOne: Boolean = true) :
        BaseQuickAdapter<B_BuildInfoBean, BaseViewHolder>(R.layout.item_h_select) {

        var itemChange: ((Boolean) -> Unit)? = null

        var searchBlock: ((Boolean) -> Unit)? = null

        var allDataList = ArrayList<B_BuildInfoBean>()
        var searchList = ArrayList<B_BuildInfoBean>()

        init {
            // Row clicks and checkbox clicks go through the same selection logic.
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                if (isOne) itemClick1(position, item) else itemClick2(position, item)
            }
            addChildClickViewIds(R.id.item_select_box)
            setOnItemChildClickListener { _, view, position ->
                val item = getItem(position)
                when (view.id) {
                    R.id.item_select_box -> {
                        // boxClick makes an already selected row redraw, so convert sets the box
                        // back from isSelected.
                        if (isOne) itemClick1(position, item, true) else itemClick2(position, item)
                    }
                }
            }
        }

        override fun convert(holder: BaseViewHolder, item: B_BuildInfoBean) {
            holder.setText(R.id.item_select_titleTxt, item.companyName)
                    .setBoxChecked(R.id.item_select_box, item.isSelected)
        }

        fun setNewDatas(list: List<B_BuildInfoBean>?) {
            allDataList.clear()
            if (!list.isNullOrEmpty()) allDataList.addAll(list)
            // allDataList keeps its own copy, while the adapter shows the passed list instance;
            // null clears both.
            super.setNewInstance(list as MutableList<B_BuildInfoBean>?)
        }

        /**
         * Single selection: the old position is looked up before the clicked item is marked,
         * otherwise the lookup could return the clicked row. Example: row 2 is selected and row 5
         * is clicked, so the lookup returns 2, row 5 becomes selected and row 2 is cleared.
         */
        private fun itemClick1(position: Int, item: B_BuildInfoBean, boxClick: Boolean = false) {
            // Clicking the selected row again does not deselect it, so one row stays chosen.
            if (item.isSelected) {
                if (boxClick) notifyItemChanged(position)
                L.e("H_SelectActivity.SelectCAdapter 已选中。。。")
                return
            }
            val findSelectedPostion = findSelectedPostion()
            item.isSelected = !item.isSelected
            notifyItemChanged(position)

            if (findSelectedPostion != -1) {
                getItem(findSelectedPostion).isSelected = false
                notifyItemChanged(findSelectedPostion)
            }
            itemChange?.invoke(true)
        }

        /**
         * Multiple selection toggles the row, and the menu follows whether any row is still
         * selected. Example: the only selected row is clicked again, so itemChange receives false
         * and the menu hides.
         */
        private fun itemClick2(position: Int, item: B_BuildInfoBean) {
            item.isSelected = !item.isSelected
            notifyItemChanged(position)
            itemChange?.invoke(checkHasSelectedData())
        }

        private fun checkHasSelectedData(): Boolean {
            var hasTrue = false
            data.forEach {
                if (it.isSelected) hasTrue = true
            }
            return hasTrue
        }

        /**
         * Returns the last selected index, or -1 when none is selected.
         */
        private fun findSelectedPostion(): Int {
            var postion = -1
            data.forEachIndexed { index, b_buildInfoBean ->
                if (b_buildInfoBean.isSelected) {
                    postion = index
                }
            }
            return postion
        }

        fun getSelectedData(): MutableList<B_BuildInfoBean> {
            val changeDataList = mutableListOf<B_BuildInfoBean>()
            data.forEach {
                if (it.isSelected) changeDataList.add(it)
            }
            return changeDataList
        }

        fun searchKeyStr(keyStr: String) {
            searchList.clear()
            // Restoring the full list also clears every selection.
            if (isNull(keyStr)) {
                allDataList.forEachIndexed { index, b_buildInfoBean ->
                    allDataList[index].isSelected = false
                }
                setNewInstance(allDataList)
                searchBlock?.invoke(false)
            } else {
                // The filter always runs over allDataList, so each key searches the full list.
                allDataList.forEach {
                    // Matches are decided by has on companyName.
                    if (has(it.companyName, keyStr)) {
                        searchList.add(it)
                    }
                }
                if (searchList.isNullOrEmpty()) {
                    searchBlock?.invoke(true)
                    // A null list shows no rows, and searchBlock(true) has already shown the empty
                    // view.
                    setNewInstance(null)
                } else {
                    searchBlock?.invoke(false)
                    // a copy, so clearing searchList on the next search does not empty the shown data
                    setNewInstance(ArrayList(searchList))
                }
            }
        }

        /**
         * Empties the adapter's own lists; called from onDestroy before the superclass runs.
         */
        fun clearAll() {
            allDataList.clear()
            searchList.clear()
        }
    }

    override fun onDestroy() {
        selectAdapter?.clearAll()
        super.onDestroy()
    }
}
