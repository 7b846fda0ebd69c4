/*
 * A header bar for an equipment list screen. It inflates its layout and binds the title, the
 * building selector, four count tiles and a horizontal list of equipment types, all in init, so
 * its setters can be called as soon as it is constructed. The host screen pushes data in through
 * setBarValue, setCountData, setTypeData and setBuildValue. It gets taps back through the
 * typeItemClick, buildClick and countItemClick callbacks. Tourist users tapping history or a count
 * tile get utm.doSth instead of the callback.
 */
package com.syvedex.fc_temporary.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.u_type.utm
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_EquipmentListHeaderAdapter
import com.syvedex.fc_temporary.content.T_EquipmentStatBean
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity

class T_EquipmentListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These lateinit views are assigned in initThis, so any setter called before init finishes
     * would throw.
     */
    private lateinit var nameTxt: TextView
    private lateinit var buildTxt: TextView
    private lateinit var buildPic: T_TriangleAnimView
    private lateinit var hjCountTxt: TextView
    private lateinit var bjCountTxt: TextView
    private lateinit var gzCountTxt: TextView
    private lateinit var xxCountTxt: TextView

    private var listAdapter: T_EquipmentListHeaderAdapter? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Tourists see a fixed demo team name; other users see the organisation name from T_UserUtil.
     */
    fun setBarValue() {
        val touristAction = {
            nameTxt.text = "上海演示团队"
        }
        if (isTourist()) {
            touristAction()
        } else {
            nameTxt.text = T_UserUtil.getOrgName()
        }
    }

    /**
     * A null bean or null field shows "0". Offline is total minus online, so total "12" and online
     * "9" show "3". A non-numeric value makes toInt throw, which falls back to "0".
     */
    fun setCountData(bean: T_EquipmentStatBean?) {
        hjCountTxt.text = bean?.comfirmedFireNumber ?: "0"
        bjCountTxt.text = bean?.fireNumber ?: "0"
        gzCountTxt.text = bean?.faultNumber ?: "0"
        try {
            val total = bean?.total?.toInt() ?: 0
            val online = bean?.online?.toInt() ?: 0
            xxCountTxt.text = "${total - online}"
        } catch (e: Exception) {
            if (isDebug()) {
                e.printStackTrace()
            }
            xxCountTxt.text = "0"
        }
    }

    /**
     * The list is copied into a mutable list before the adapter gets it; a null list is passed on
     * as null.
     */
    fun setTypeData(list: List<T_EquipmentTypeBean>?, selecteTypeData: T_EquipmentTypeBean?) {
        listAdapter?.setNewData(list?.toMutableList(), selecteTypeData)
    }

    fun setSelectedTypeData(selectedData: T_EquipmentTypeBean) {
        listAdapter?.setSelectedData(selectedData)
    }

    fun setBuildValue(buildName: String) {
        buildTxt.text = buildName
    }

    fun startRotationAnim() {
        buildPic.startRotationAnim()
    }

    /**
     * Only the building label is reset; counts and type selection keep their values.
     */
    fun resetAll() {
        buildTxt.text = "全部"
    }

    /**
     * Called only with a non-null bean, because the adapter's click handler drops nulls.
     */
    var typeItemClick: ((T_EquipmentTypeBean) -> Unit)? = null

    var buildClick: ((View) -> Unit)? = null

    /**
     * Receives one of the companion codes HISTORY, HJ, BJ, GZ or LX, depending on which tile was
     * tapped.
     */
    var countItemClick: ((Int) -> Unit)? = null

    init {
        inflate(context, R.layout.layout_t_equipment_list_header, this)
        initThis()
    }

    private fun initThis() {
        //标题
        nameTxt = findViewById(R.id.equipment_list_nameTxt)
        //适配全面屏，设置与状态栏同高
        val statusBarHeight = context.getStatusBarHeight()
        // -1 is MATCH_PARENT, so this view spans the width and is exactly as tall as the status
        // bar; it replaces whatever params the layout gave it.
        findViewById<View>(R.id.equipment_list_bg).layoutParams = LayoutParams(-1, statusBarHeight)

        //返回
        val backView = findViewById<View>(R.id.equipment_list_backPic)
        autoShow(backView, backView.isXx())
        // The activity is finished only when the view's context is an Activity; otherwise the tap
        // does nothing.
        backView.click {
            (it.context as? Activity)?.finish()
        }
        //选择楼宇
        buildTxt = findViewById(R.id.equipment_list_buildTxt)
        buildPic = findViewById(R.id.equipment_list_buildTypePic)
        // Checked in order: tourists go to utm.doSth, new users get a toast, and everyone else
        // opens T_ChangeTeamActivity.
        findViewById<View>(R.id.equipment_list_changeLayout).click {
            if (isTourist()) {
                utm.doSth(it.context, null)
            } else if (T_UserUtil.isNew()) {
                showToast(R.string.t_str_app_new_no_team)
            } else {
                it.context.jumpActivity(T_ChangeTeamActivity::class.java)
            }
        }
        //选择楼栋
        findViewById<View>(R.id.equipment_list_buildLayout).click {
            // The tapped view is passed on, so the host can anchor a picker to it.
            buildClick?.invoke(it)
        }
        //历史消息
        findViewById<View>(R.id.equipment_list_historyTxt).click {
            // History and the four count tiles below all use the same check: tourists never reach
            // countItemClick.
            if (isTourist()) {
                utm.doSth(it.context, null)
            } else {
                countItemClick?.invoke(HISTORY)
            }
        }
        //火警
        hjCountTxt = findViewById(R.id.equipment_list_hjCountTxt)
        //报警
        bjCountTxt = findViewById(R.id.equipment_list_bjCountTxt)
        //故障
        gzCountTxt = findViewById(R.id.equipment_list_gzCountTxt)
        //离线
        xxCountTxt = findViewById(R.id.equipment_list_xxCountTxt)
        //点击火警
        findViewById<View>(R.id.equipment_list_hjBg).click {
            if (isTourist()) {
                utm.doSth(it.context, null)
            } else {
                countItemClick?.invoke(HJ)
            }
        }
        //点击报警
        findViewById<View>(R.id.equipment_list_bjBg).click {
            if (isTourist()) {
                utm.doSth(it.context, null)
            } else {
                countItemClick?.invoke(BJ)
            }
        }
        //点击故障
        findViewById<View>(R.id.equipment_list_gzBg).click {
            if (isTourist()) {
                utm.doSth(it.context, null)
            } else {
                countItemClick?.invoke(GZ)
            }
        }
        //点击离线
        findViewById<View>(R.id.equipment_list_xxBg).click {
            if (isTourist()) {
                utm.doSth(it.context, null)
            } else {
                countItemClick?.invoke(LX)
            }
        }
        //设备类型
        listAdapter = T_EquipmentListHeaderAdapter().apply {
            // The adapter reports a nullable bean; let filters out null before forwarding.
            itemClick = { bean ->
                bean?.let { typeItemClick?.invoke(it) }
            }
        }
        recyclerView = findViewById<RecyclerView>(R.id.equipment_list_recyclerView).apply {
            // Stops this horizontal list from taking part in nested scrolling with its parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = listAdapter
        }
    }

    /**
     * These codes are the values countItemClick receives; HISTORY is -1, so it stays apart from
     * the tile codes 1 to 4.
     */
    companion object {
        const val HISTORY = -1
        const val BJ = 1
        const val HJ = 2
        const val GZ = 3
        const val LX = 4
        const val XX = 5
    }
}
