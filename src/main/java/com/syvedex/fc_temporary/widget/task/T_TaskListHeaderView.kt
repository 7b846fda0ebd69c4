/*
 * Draws the task list header: a background sized from the status bar and toolbar, a building
 * filter row at the top, and four selectable task categories with their counts. Every tap first
 * checks isRefresh, and while a refresh runs it only shows a toast. Category taps and setTaskType
 * go through one of four setXState methods. Each of these marks its category's text pair as
 * selected, clears the other three, stores the index in type and reports it through
 * centerItemClick. The filter row rotates the triangle and passes the tap to buildTypeClick, and
 * the host writes the chosen name back with setSelectedBuildName.
 */
package com.syvedex.fc_temporary.widget.task

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getToolBarHeight
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskCountBean
import com.syvedex.fc_temporary.widget.T_TriangleAnimView

/**
 * 任务列表顶部的类型切换组件，显示4个类型的选项及其数量，同时关联顶部的建筑物筛选
 */
class T_TaskListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * 当前选中的类型
     * 0:综合
     * 1:告警
     * 2:巡检
     * 3:其他
     */
    private var type = -1

    //列表数据的数量
    private var listSize: Int = 0

    //代办和数量
    private var agendaTxt: TextView? = null
    private var agendaCountTxt: TextView? = null

    //巡检和数量
    private var detectionTxt: TextView? = null
    private var detectionCountTxt: TextView? = null

    //警告和数量
    private var alarmTxt: TextView? = null
    private var alarmCountTxt: TextView? = null

    //综合和数量
    private var allTxt: TextView? = null
    private var allCountTxt: TextView? = null

    //顶部筛选类型及背景
    private var topTypeTxt: TextView? = null
    private var topTypePic: T_TriangleAnimView? = null
    private var topPic: View? = null

    /**
     * initView must run first because it fills the view fields. The alarm pair is then shown as
     * selected, but type stays -1, so the first alarm tap is not treated as a repeat and still
     * fires centerItemClick.
     */
    init {
        initView(context)
        alarmCountTxt?.isSelected = true
        alarmTxt?.isSelected = true
    }

    //顶部筛选的点击事件
    var buildTypeClick: ((View) -> Unit)? = null

    /**
     * Only changes the label; it stops no animation and calls no callback.
     */
    fun setSelectedBuildName(name: String) {
        topTypeTxt?.text = name
    }

    override fun onClick(v: View?) {
        // While a refresh runs, no branch executes: a tap neither opens the filter nor switches
        // category, and a toast is shown instead.
        if (isRefresh) {
            R.string.loadding4.showToast()
        } else {
            when (v?.id) {
                R.id.task_list_header_topTypeLayout -> {
                    // The triangle starts rotating before buildTypeClick receives the tapped view,
                    // so the animation runs even when no callback is set.
                    topTypePic?.startRotationAnim()
                    buildTypeClick?.invoke(v)
                }
                R.id.task_list_allLayout -> {
                    setAllState()
                }
                R.id.task_list_alarmLayout -> {
                    setAlarmState()
                }
                R.id.task_list_detectionLayout -> {
                    setDetectionState()
                }
                R.id.task_list_agendaLayout -> {
                    setAgendaState()
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context) {
        inflate(context, R.layout.layout_t_task_list_header, this)

        topPic = findViewById(R.id.task_list_header_bg)
        val topPicHeight =
            getStatusBarHeight(context) + getToolBarHeight() + dip2px(85.0f)
        topPic?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, topPicHeight)

        topTypeTxt = findViewById(R.id.task_list_topTypeTxt)
        findViewById<View>(R.id.task_list_header_topTypeLayout).setOnClickListener(this)

        findViewById<View>(R.id.task_list_bottomBg).let {
            val bottomLp = it.layoutParams as LayoutParams
            // Both sizes use the same status bar plus toolbar sum, so this top margin (plus 50dp)
            // is always 35dp less than the header background's height (plus 85dp).
            bottomLp.topMargin = getStatusBarHeight(context) + getToolBarHeight() + dip2px(50.0f)
            it.layoutParams = bottomLp
        }

        topTypePic = findViewById(R.id.task_list_topTypePic)

        // Category taps use the click extension rather than onClick. Each lambda repeats the
        // isRefresh check and calls its state method with needToTopAnim left at false.
        findViewById<View>(R.id.task_list_allLayout).click {
            if (isRefresh) R.string.loadding4.showToast() else setAllState()
        }
        allCountTxt = findViewById(R.id.task_list_allCountTxt)
        allTxt = findViewById(R.id.task_list_allTxt)

        findViewById<View>(R.id.task_list_alarmLayout).click {
            if (isRefresh) R.string.loadding4.showToast() else setAlarmState()
        }
        alarmCountTxt = findViewById(R.id.task_list_alarmCountTxt)
        alarmTxt = findViewById(R.id.task_list_alarmTxt)

        findViewById<View>(R.id.task_list_detectionLayout).click {
            if (isRefresh) R.string.loadding4.showToast() else setDetectionState()
        }
        detectionCountTxt = findViewById(R.id.task_list_detectionCountTxt)
        detectionTxt = findViewById(R.id.task_list_detectionTxt)

        findViewById<View>(R.id.task_list_agendaLayout).click {
            if (isRefresh) R.string.loadding4.showToast() else setAgendaState()
        }
        agendaCountTxt = findViewById(R.id.task_list_agendaCountTxt)
        agendaTxt = findViewById(R.id.task_list_agendaTxt)
    }

    //中间任务类型切换回调
    var centerItemClick: ((itemType: Int, needToTopAnim: Boolean) -> Unit)? = null

    //是否正在刷新数据
    var isRefresh: Boolean = false

    /**
     * 使用任务类型值设定选中状态
     * 状态值:
     * 0:综合 1:告警 2:巡检 3:其他
     */
    fun setTaskType(taskType: Int, needToTopAnim: Boolean = true) {
        // Programmatic selection passes needToTopAnim (true by default) on to centerItemClick,
        // while taps always pass false. The same-type check still applies, so selecting the
        // current type fires nothing.
        when (taskType) {
            0 -> {
                setAllState(needToTopAnim)
            }
            1 -> {
                setAlarmState(needToTopAnim)
            }
            2 -> {
                setDetectionState(needToTopAnim)
            }
            3 -> {
                setAgendaState(needToTopAnim)
            }
        }
        // type is stored after the switch. A value outside 0..3, say 5, changes no highlight but
        // still replaces type, so the next tap on any category goes through.
        this.type = taskType
    }

    //重置状态
    fun resetState() {
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false
        alarmCountTxt?.isSelected = true
        alarmTxt?.isSelected = true
        detectionCountTxt?.isSelected = false
        detectionTxt?.isSelected = false
        agendaCountTxt?.isSelected = false
        agendaTxt?.isSelected = false
        // Unlike init, this sets type to 1 and fires no callback, so a later alarm tap is skipped
        // as a repeat.
        type = 1
    }

    //开启动画
    fun startAnim() {
        topTypePic?.startRotationAnim()
    }

    fun setTaskCount(taskCountBean: T_TaskCountBean?) {
        // A null bean or a null field shows 0. op feeds the combined count, warn the alarm count,
        // monitor the detection count and other the agenda count.
        allCountTxt?.text = String.format("%d", taskCountBean?.op ?: 0)
        alarmCountTxt?.text = String.format("%d", taskCountBean?.warn ?: 0)
        detectionCountTxt?.text = String.format("%d", taskCountBean?.monitor ?: 0)
        agendaCountTxt?.text = String.format("%d", taskCountBean?.other ?: 0)
    }

    //记录列表数据的数量
    fun setListSize(size: Int) {
        listSize = size
    }

    /**
     * A repeated selection returns before any change or callback, and only this method logs it.
     * All four state methods follow the same order: highlight their own pair, clear the rest,
     * update type, then notify.
     */
    private fun setAllState(needToTopAnim: Boolean = false) {
        if (type == 0) {
            L.i("相同状态不执行")
            return
        }
        allCountTxt?.isSelected = true
        allTxt?.isSelected = true

        alarmCountTxt?.isSelected = false
        alarmTxt?.isSelected = false
        detectionCountTxt?.isSelected = false
        detectionTxt?.isSelected = false
        agendaCountTxt?.isSelected = false
        agendaTxt?.isSelected = false
        type = 0
        // The callback runs after type is updated, so a listener that calls setTaskType with the
        // same index is ignored.
        centerItemClick?.invoke(0, needToTopAnim)
    }

    private fun setAlarmState(needToTopAnim: Boolean = false) {
        if (type == 1) {
            return
        }
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false

        alarmCountTxt?.isSelected = true
        alarmTxt?.isSelected = true

        detectionCountTxt?.isSelected = false
        detectionTxt?.isSelected = false
        agendaCountTxt?.isSelected = false
        agendaTxt?.isSelected = false
        type = 1
        centerItemClick?.invoke(1, needToTopAnim)
    }

    private fun setDetectionState(needToTopAnim: Boolean = false) {
        if (type == 2) {
            return
        }
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false

        alarmCountTxt?.isSelected = false
        alarmTxt?.isSelected = false

        detectionCountTxt?.isSelected = true
        detectionTxt?.isSelected = true
        agendaCountTxt?.isSelected = false
        agendaTxt?.isSelected = false
        type = 2
        centerItemClick?.invoke(2, needToTopAnim)
    }

    private fun setAgendaState(needToTopAnim: Boolean = false) {
        if (type == 3) {
            return
        }
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false
        alarmCountTxt?.isSelected = false
        alarmTxt?.isSelected = false
        detectionCountTxt?.isSelected = false
        detectionTxt?.isSelected = false
        agendaCountTxt?.isSelected = true
        agendaTxt?.isSelected = true
        type = 3
        centerItemClick?.invoke(3, needToTopAnim)
    }
}
