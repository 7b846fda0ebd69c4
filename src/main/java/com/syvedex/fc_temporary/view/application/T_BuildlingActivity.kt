/*
 * Shows a screen that lists buildings loaded through the view model and filtered by a name typed
 * into a search box. initView reads a title and a type from the launching intent, sets up the list
 * and requests data straight away. A search, a pull-to-refresh and the empty view's refresh button
 * all request again with the current buildName. Results come back through the observer, which
 * stops the spinner and replaces the list; noAnyData and reqFailed set the empty view to its empty
 * or error state instead.
 */
package com.syvedex.fc_temporary.view.application

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvedex.base.R
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.itemDecoration
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.*
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.viewmodel.application.T_BuildlingViewModel
import com.syvedex.fc_temporary.R as AppR
import kotlinx.android.synthetic.main.activity_t_buildling.*

class T_BuildlingActivity : T_BaseActivity<T_BuildlingViewModel>() {
    private var bAdapter: QuickAdapter<T_BuildListBean>? = null
    var buildName: String? = null
    // Stays -1 when the intent has no buildingType; itemClick acts only when it is 0.
    private var type = -1
    override fun getContentView(): Int {
        return AppR.layout.activity_t_buildling
    }

    override fun initView() {
        // Uses the default title when the buildingTitle extra is missing or null.
        setBarTitle(
            if (null != intent.getStringExtra("buildingTitle"))
                intent.getStringExtra("buildingTitle") ?: "建筑列表"
            else "建筑列表"
        )
        type = intent.getIntExtra("buildingType", -1)

        t_building_emptyView.setRefreshBtnClick {
            reqData()
        }
        // Fixed settings for search validation: with isNeedNullData false, an empty query passes
        // and searches with an empty buildName.
        val txt6 = "搜索内容"
        val isNeedNullData = false
        val isCheckEmoj = true
        val autoCloseKeyboard = true
        with(t_building_searchEdit) {
            setOnEditorActionListener { v, actionId, event ->
                val inputTxt = v?.text?.toString()
                var isHasError = false
                // IME_NULL also lets a plain Enter key start the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (isNeedNullData && inputTxt.isNull()) {
                        showToast("${txt6}不能为空")
                        isHasError = true
                    }
                    // A non-null query that fails checkTxtTrue shows the msg_error string and does
                    // not search.
                    if (isCheckEmoj && null != inputTxt && !inputTxt.checkTxtTrue()) {
                        showToast(txt6 + getStringById(R.string.msg_error))
                        isHasError = true
                    }
                    if (!isHasError) {
                        buildName = inputTxt ?: ""
                        reqData()
                        if (autoCloseKeyboard) {
                            (context as? Activity)?.closeKeyboard()
                        }
                    }
                }
                // Returns true only when validation failed, and false after a search runs.
                isHasError
            }
        }

        // initRV runs before reqData, so bAdapter already exists when results arrive to fill it.
        initRV()
        reqData()
    }

    override fun bindObserver() {
        vm?.listSuccess?.changeUI(this) {
            t_building_refreshLayout.isRefreshing = false
            t_building_emptyView.hidden()
            // Replaces the whole list with a mutable copy of the result, or clears it when the
            // result is null.
            bAdapter?.setNewInstance(it?.toMutableList())
        }
    }

    fun reqData() {
        t_building_refreshLayout.isRefreshing = true
        vm?.getBuildList(buildName)
    }

    companion object {
        /**
         * Puts the extras under the same keys that initView reads back.
         */
        fun jump(context: Context, type: Int,title:String) {
            val map = ArrayMap<String, Any>()
            map["buildingType"] = type
            map["buildingTitle"] = title
            jumpActivity(context, T_BuildlingActivity::class.java, map)
        }
    }


    override fun noAnyData() {
        bAdapter?.setNewInstance(null)
        t_building_emptyView.empty()
        t_building_refreshLayout.isRefreshing = false
        super.noAnyData()
    }

    override fun reqFailed(msg: String?) {
        t_building_refreshLayout.isRefreshing = false
        // Shows the error view when isNull reports true for the adapter, and hides it otherwise.
        if (bAdapter?.isNull() == true) {
            t_building_emptyView.error()
        } else {
            t_building_emptyView.hidden()
        }
        super.reqFailed(msg)
    }

    private fun initRV() {
        bAdapter = t_building_recyclerView.quick<T_BuildListBean>(AppR.layout.item_t_building) {
            layoutManger { LinearLayoutManager(this@T_BuildlingActivity) }
            itemDecoration {
                arrayListOf(RecyclerViewDivider.getDefaultDivider2(this@T_BuildlingActivity))
            }

            // A pull-to-refresh sends the current buildName again, so it keeps the last search
            // filter.
            onRefresh(t_building_refreshLayout) {
                vm?.getBuildList(buildName)
            }

            bind {
                bindView<T_BuildListBean> { item, _, holder ->
                    holder.setText(
                        AppR.id.item_tb_titleTxt,
                        item.buildingName
                    )

                }
                itemClick { item: T_BuildListBean, i: Int, view: View ->
                    this@T_BuildlingActivity.itemClick(item, i)
                }
            }
        }.adapter
    }

    // position is unused, and any type other than 0 does nothing on click.
    fun itemClick(item: T_BuildListBean, position: Int) {
        if (type == 0) {
            isXx()
        }
    }

}
