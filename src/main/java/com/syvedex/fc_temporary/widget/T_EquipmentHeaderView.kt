/*
 * Builds the header of an equipment screen: a spacer as tall as the status bar, a bar with a back
 * button, organization name and team-switch area, a building selector, and a horizontal list of
 * equipment types. Construction inflates the layout, binds the views and then fills the
 * organization name, in that order, because setBarValue writes to a view bound in initThis. The
 * host supplies click handling through buildClick and typeItemClick, and pushes data back through
 * setBuildValue, setTypeData and setSelectedTypeData.
 */
package com.syvedex.fc_temporary.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_EquipmentHeaderAdapter
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity

/**
 *设备页面-头布局
 */
class T_EquipmentHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * setBarValue must run after initThis, since barNameTxt is lateinit and reading it earlier
     * throws.
     */
    init {
        inflate(context, R.layout.layout_t_equipment_header, this)
        initThis()
        setBarValue()
    }

    private lateinit var barView: View
    private lateinit var barLayout: ConstraintLayout
    private lateinit var rvLayout: FrameLayout
    private lateinit var barNameTxt: TextView
    private lateinit var buildNameTxt: TextView
    private lateinit var buildTypePic: T_TriangleAnimView
    private lateinit var recyclerView: RecyclerView

    /**
     *设置顶部组织名
     */
    fun setBarValue() {
        // Tourists get a fixed demo team name; everyone else gets the organization name stored by
        // T_UserUtil.
        val configBlock: () -> Unit = {
            barNameTxt.text = "上海演示团队"
        }
        if (isTourist()) {
            configBlock()
        } else {
            barNameTxt.text = T_UserUtil.getOrgName()
        }
    }

    /**
     *设置楼栋名
     */
    fun setBuildValue(buildName: String) {
        buildNameTxt.text = buildName
    }

    /**
     *开始动画
     */
    fun startRotationAnim() {
        buildTypePic.startRotationAnim()
    }

    private var listAdapter: T_EquipmentHeaderAdapter? = null

    /**
     *设置类型数据
     */
    fun setTypeData(list: List<T_EquipmentTypeBean>?, selecteTypeData: T_EquipmentTypeBean?) {
        listAdapter?.setNewData(list?.toMutableList(), selecteTypeData)
    }

    /**
     *设置选中类型数据
     */
    fun setSelectedTypeData(selectedData: T_EquipmentTypeBean) {
        listAdapter?.setSelectedData(selectedData)
    }

    /**
     * 重置所有
     */
    fun resetAll() {
        // Only the building label goes back to the "all" text; the type list and its selection are
        // left unchanged.
        buildNameTxt.text = "全部"
    }

    /**
     *设置控件状态
     */
    fun setViewState(alpha: Float, state: Int, rvState: Int) {
        // The spacer and bar share one alpha and visibility, while the type list's visibility
        // comes separately from rvState; for example, setViewState(0f, View.GONE, View.VISIBLE)
        // hides the bar but keeps the list.
        barView.alpha = alpha
        barLayout.alpha = alpha
        barView.visibility = state
        barLayout.visibility = state
        rvLayout.visibility = rvState
    }

    /**
     * Receives the building layout view that was clicked; nothing happens while it is null.
     */
    var buildClick: ((View) -> Unit)? = null
    var typeItemClick: ((T_EquipmentTypeBean) -> Unit)? = null

    private fun initThis() {
        // Read once here to size the spacer below, so the bar content starts under the status bar.
        val statusBarHeight: Int = getStatusBarHeight(context)
        barView = findViewById(R.id.equipment_barBg)
        barLayout = findViewById(R.id.equipment_barLayout)
        rvLayout = findViewById(R.id.equipment_recyclerViewLayout)
        findViewById<View>(R.id.equipment_barBackPic).apply {
            autoShow(isXx())
            // The context is cast to Activity; when the view is hosted elsewhere, the back click
            // does nothing.
            click {
                (context as? Activity)?.finish()
            }
        }
        barView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        findViewById<View>(R.id.equipment_barChangeLayout).click {
            val configBlock: () -> Unit = {
                utm.doSth(context, null)
            }
            // Tourists go through utm.doSth, logged-in users marked new get a toast because they
            // have no team, and all others open the team-change screen.
            if (isTourist()) {
                configBlock()
            } else {
                if (T_UserUtil.isNew()) {
                    showToast(R.string.t_str_app_new_no_team)
                } else {
                    context.jumpActivity(T_ChangeTeamActivity::class.java)
                }
            }
        }
        findViewById<View>(R.id.equipment_buildLayout).click {
            buildClick?.invoke(this)
        }
        barNameTxt = findViewById(R.id.equipment_barNameTxt)
        buildNameTxt = findViewById(R.id.equipment_buildTxt)
        buildTypePic = findViewById(R.id.equipment_buildTypePic)
        listAdapter = T_EquipmentHeaderAdapter().apply {
            // Null beans from the adapter are dropped, so typeItemClick only ever receives a
            // non-null type.
            itemClick = { bean ->
                bean?.let { typeItemClick?.invoke(it) }
            }
        }
        // Nested scrolling is off so this horizontal list does not hand its scroll on to an
        // enclosing scrolling parent.
        recyclerView = findViewById<RecyclerView>(R.id.equipment_recyclerView).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            isNestedScrollingEnabled = false
            adapter = listAdapter
        }
    }
}
