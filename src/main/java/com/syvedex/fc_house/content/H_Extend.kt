/*
 * Kotlin extension helpers for the house module's screens. They write HTML-colored text into
 * TextViews and adapter rows, resize views in proportion to a display width, and build the
 * H_ChangePop popup. They also style and fill MPAndroidChart pie and bar charts, and turn nullable
 * statistics beans into label/value lists or chart entries. Data moves from the converters, which
 * default missing fields to "0" or 0f, into setRMData or setPieData. Separately, initRMStyle and
 * setPieStyle set how the chart looks.
 */
package com.syvedex.fc_house.content

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lxj.xpopup.XPopup
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.B_OnlineView
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.util.B_SuperTimer
import com.syvedex.fc_house.R
import com.syvedex.fc_house.util.H_IntValueFormatter
import com.syvedex.fc_house.util.H_PieUtil
import com.syvedex.fc_house.widget.pop.H_ChangePop

/**
 * Prefixes the receiver's simple class name to the string form of str, so calling it on a
 * MainActivity with 1 gives "MainActivity1".
 */
inline fun Context.plus(str: Any): String = this.javaClass.simpleName + str

inline fun BaseViewHolder.setOnlineData(@IdRes viewId: Int, isOnline: Boolean) = apply {
    // Sets the flag before calling notifyDataSetChanged on the view, and returns the holder so
    // calls can be chained.
    val onlineView = getView<B_OnlineView>(viewId)
    onlineView.isOnline = isOnline
    onlineView.notifyDataSetChanged()
}

@Suppress("DEPRECATION")
inline fun TextView.html(value: Any, colorValue: String, color: String) {
    // The plain value comes first, then a non-breaking space, then colorValue wrapped in a font
    // tag with the given color; the deprecated single-argument fromHtml is why the suppression is
    // needed.
    this.text = Html.fromHtml(value.getTextValue() + "&nbsp;<font color='${color}'>$colorValue</font>")
}

/** The same as [TextView.html], in function form: html(textView, value, colorValue, color). */
@JvmName("htmlOf")
fun html(textView: TextView, value: Any, colorValue: String?, color: String) = textView.html(value, colorValue ?: "", color)

inline fun ImageView.changeWH(
    changeBean: H_ViewChangeBean,
    displayWidth: Int = 0,
    noinline clickBlock: (View.() -> Unit)? = null
) = this.run {
    // Because the box keeps the bean's aspect ratio, FIT_XY fills it without distortion; the click
    // handler is attached only when canClick is true.
    changeWH(changeBean.realWidth, changeBean.realHeight, displayWidth)
    scaleType = ImageView.ScaleType.FIT_XY
    setImageResource(changeBean.res)
    if (changeBean.canClick) click { clickBlock?.invoke(this) }
}

inline fun List<H_BuildItemBean>?.toValue(maxLength: Int): String {
    val sb = StringBuilder()
    // Joins every title with "、"; a null or empty list leaves the builder empty and the result is
    // "".
    this?.forEachIndexed { _, bean -> sb.append(bean.title).append("、") }
    // 去掉末尾的分隔符
    if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
    val countStr = sb.toString()
    // Truncates to maxLength characters and appends "...", e.g. titles A, B, C give "A、B、C", and
    // maxLength 3 turns that into "A、B...".
    return if (countStr.length > maxLength) countStr.substring(0, maxLength) + "..."
    else countStr
}

/**
 * Splits on the literal separator; "a,,b" with "," gives ["a", "", "b"], and an empty string gives
 * one empty element.
 */
inline fun String.toStringArray(fix: String) = this.split(fix).toTypedArray()

inline fun Array<out String?>?.arryToString(fix: String): String {
    // Null and empty arrays return "" early, so the trailing-character removal below never runs on
    // an empty builder.
    this ?: return ""
    if (this.isEmpty()) return ""
    val sb = java.lang.StringBuilder()
    for (i in this) {
        // Null elements are appended as the text "null"; e.g. ["a", "b"] with "," builds "a,b,"
        // before the last character is removed.
        sb.append(i).append(fix)
    }
    sb.deleteCharAt(sb.length - 1)
    return sb.toString()
}

/** 按显示宽度等比重设控件的宽高，displayWidth 为 0 时取屏幕宽度 */
inline fun View.changeWH(viewRealWidth: Int, viewRealHeight: Int, displayWidth: Int = 0) {
    val width = if (displayWidth == 0) context.getDdisplay()[0] else displayWidth
    // layoutParams must already be set (the view is in a layout), since its fields are written
    // directly.
    val layoutParams = this.layoutParams
    layoutParams.width = width
    // Integer arithmetic truncates: a 750x300 source shown at width 1080 gets height 300*1080/750
    // = 432; a zero viewRealWidth would throw.
    layoutParams.height = viewRealHeight * width / viewRealWidth
    // Reassigning the params makes the view request a new layout so the new size takes effect.
    this.layoutParams = layoutParams
}

/** 创建 H_ChangePop 弹窗 */
fun View.createChangePop(
    list: List<B_BuildInfoBean>,
    selectList: List<B_BuildInfoBean>? = null,
    type: Int = 1,
    selectIsOne: Boolean = true,
    autoShow: Boolean = true,
    dismissBlock: (() -> Unit)? = null
) = this.run {
    // Anchors the popup to this view, passes a mutable copy of list, and routes the dismiss
    // callback through H_PopCallback; the cast is needed because asCustom returns the base popup
    // type. With autoShow false the caller gets the popup unshown and must show it.
    val pop = XPopup.Builder(context).atView(this)
        .setPopupCallback(H_PopCallback(onDismiss = { dismissBlock?.invoke() }))
        .asCustom(H_ChangePop(context, list.toMutableList(), selectList, type, selectIsOne))
            as H_ChangePop
    if (autoShow) pop.show()
    pop
}

inline fun BaseViewHolder.setHtmlTxt(
    id: Int,
    tag: String,
    value: String,
    valueColor: String = "#91919C"
) = this.run {
    getView<TextView>(id).setHtmlTxt(tag, value, valueColor)
    this@run
}

@Suppress("DEPRECATION")
inline fun TextView.setHtmlTxt(
    tag: String,
    value: String,
    valueColor: String = "#91919C"
) = this.run {
    // Unlike html(), no space is inserted between tag and the colored value.
    text = Html.fromHtml(tag + "<font color='${valueColor}'>$value</font>")
    this@run
}

/**
 *  饼状图设置样式
 */
inline fun PieChart.setPieStyle(holeRadius: Float = 70f, rotation: Boolean = false) = this.run {
    H_PieUtil.setPieStyle(this, holeRadius, rotation)
}

/**
 *  饼状图设置空数据
 */
inline fun PieChart.setPieEmptyData() = this.run {
    // The empty state goes through the same setPieData path with a null entry list and the four
    // H_Content colors.
    this.setPieData(
        null,
        intArrayOf(
            H_Content.COLOR1,
            H_Content.COLOR2,
            H_Content.COLOR3,
            H_Content.COLOR4,
        )
    )
}

/**
 *  饼状图设置数据
 */
inline fun PieChart.setPieData(
    list: List<PieEntry>?,
    colors:IntArray,
    lable: String = "",
    sliceSpace: Float = 0f,
    anim: Int = 500
) = this.run {
    H_PieUtil.setPieData(this, list, colors, lable, sliceSpace, anim)
}

/**
 *  柱状图设置样式
 */
inline fun BarChart.initRMStyle(color: Int = getColorById(R.color.H_A4DCFF), noinline block: ((Float) -> String)? = null) {
    // The left axis starts at 0 and moves in steps of 1, with H_IntValueFormatter for whole-number
    // labels; the right axis is disabled so only the left one shows.
    this.axisLeft.apply {
        axisLineColor = color
        textColor = color
        textSize = 8f
        gridColor = color
        setDrawGridLines(false)
        axisMinimum = 0f
        granularity = 1f
        isGranularityEnabled = true
        valueFormatter = H_IntValueFormatter()
    }

    this.axisRight.isEnabled = false
    this.xAxis.apply {
        setDrawGridLines(false)
        axisLineColor = color
        position = XAxis.XAxisPosition.BOTTOM
        // Without block, the x axis keeps the chart's default label formatter.
        if( block != null) {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float) = block(value)
            }
        }
        textColor = color
        textSize = 10f
        // Asks for four labels without forcing them, matching the four bars the converters below
        // produce at x = 1..4.
        setLabelCount(4, false)
    }
    this.legend.isEnabled = false
    this.description.isEnabled = false
    // Touch is off, so the chart is display-only; this also makes highlighting unreachable.
    this.setTouchEnabled(false)
}

/**
 *  柱状图设置数据
 */
inline fun BarChart.setRMData(list: List<BarEntry>, lable: String = "", barWidth: Float = 0.4f) {
    val set = BarDataSet(list, lable)
    set.apply {
        setGradientColor(getColorById(R.color.H_226AA5), getColorById(R.color.H_00C8AE))
        isHighlightEnabled = false
        setDrawValues(true)
        valueTextColor = getColorById(R.color.H_A4DCFF)
        valueTextSize = 10f
        // Bar values are drawn truncated to integers, so 3.9 is shown as "3".
        valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float) = value.toInt().toString()
        }
    }

    val data = BarData(set)
    // barWidth is in x-axis units; at 0.4, bars centred at 1..4 leave gaps between them.
    data.barWidth = barWidth
    this.data = data
    // Redraws so new data appears without waiting for another layout pass.
    this.invalidate()
}


/** 检查任务状态文字 */
fun H_CheckItemBean?.getCheckStateStr() = when (this?.taskStatus) {
    "0", "2" -> "待预约"
    "1" -> "已预约"
    "3" -> "待签到"
    "4" -> "检查中"
    "5" -> "待确认"
    "6" -> "已完成"
    else -> "已过期"
}

/** 报告状态文字 */
fun H_ReportCheckInfoBean?.getReportStateStr() = when (this?.signFlag) {
    "1" -> "待确认"
    "2" -> "已完成"
    else -> "待发布"
}

/**
 * A null bean or null status never matches, so the result is false.
 */
infix fun H_CheckItemBean?.canCall(state: String): Boolean = this?.taskStatus == state

/**
 * The first four properties are passed by position and the company IDs by name; any other
 * constructor parameters keep their defaults.
 */
fun H_TaskItemBean.toCheckBean() = H_CheckItemBean(
    id, planId, taskName, startDate,
    taskStatus, companyId = companyId, propertyCompanyId = propertyCompanyId
)

/** 月报报警数据 ---> list */
fun H_MonthAlarmStatisBean?.toList(): List<H_MonthBJItemBean> {
    // Always returns four items in a fixed order; a null bean or null field shows as "0".
    val list = ArrayList<H_MonthBJItemBean>()
    list.add(H_MonthBJItemBean("历史火警", this?.fireHisCount ?: "0"))
    list.add(H_MonthBJItemBean("待处理", this?.firePenCount ?: "0"))
    list.add(H_MonthBJItemBean("已复位", this?.fireReset ?: "0"))
    list.add(H_MonthBJItemBean("已处理", this?.firePreCount ?: "0"))
    return list
}

/** 月报报警数据 ---> 柱形图 list */
fun H_MonthAlarmStatisBean?.toBarEntryList(): List<BarEntry> {
    val list = ArrayList<BarEntry>()
    // toFloatOrNull makes null or non-numeric text 0f; x positions 1..4 fix the bar order.
    list.add(BarEntry(1f, this?.fireTotal?.toFloatOrNull() ?: 0f))
    list.add(BarEntry(2f, this?.fakeCount?.toFloatOrNull() ?: 0f))
    list.add(BarEntry(3f, this?.doingCount?.toFloatOrNull() ?: 0f))
    list.add(BarEntry(4f, this?.confirmCount?.toFloatOrNull() ?: 0f))
    L.i("火警统计数据-柱形图 ---> $list")
    return list
}

/** 报警统计数据 ---> list */
fun H_MonthAlarmStatisBean?.toList2(): List<H_MonthBJItemBean> {
    val list = ArrayList<H_MonthBJItemBean>()
    list.add(H_MonthBJItemBean("历史报警", this?.hisTotalCount ?: "0"))
    list.add(H_MonthBJItemBean("待处理", this?.penCount ?: "0"))
    list.add(H_MonthBJItemBean("已处理", this?.preCount ?: "0"))
    list.add(H_MonthBJItemBean("异常报警", this?.abnCount ?: "0"))
    list.add(H_MonthBJItemBean("故障", this?.devCount ?: "0"))
    return list
}

/** 设备数据 ---> list */
fun H_MonthDeviceRunInfoBean?.toList2(): List<H_MonthBJItemBean> {
    val list = ArrayList<H_MonthBJItemBean>()
    list.add(H_MonthBJItemBean("在线", this?.online ?: "0"))
    list.add(H_MonthBJItemBean("离线", this?.offline ?: "0"))
    list.add(H_MonthBJItemBean("故障", this?.fault ?: "0"))
    list.add(H_MonthBJItemBean("低电量", this?.lowEle ?: "0"))
    return list
}

/** 各系统设备数 ---> list */
fun H_MonthDeviceRunInfoBean?.toList(): List<H_MonthBJItemBean> {
    val list = ArrayList<H_MonthBJItemBean>()
    list.add(H_MonthBJItemBean("火灾报警系统", this?.sys1 ?: "0", R.drawable.ic_h_rm_32_hzbjxt))
    list.add(H_MonthBJItemBean("管网压力监测", this?.sys2 ?: "0", R.drawable.ic_h_rm_32_sxt))
    list.add(H_MonthBJItemBean("控制柜状态监测", this?.sys3 ?: "0", R.drawable.ic_h_rm_32_kzgztjc))
    list.add(H_MonthBJItemBean("水箱/水池液位监测", this?.sys4 ?: "0", R.drawable.ic_h_rm_32_sxywjc))
    return list
}

/** 故障统计数据 ---> 柱形图 list */
fun H_MonthDeviceRunInfoBean?.toBarEntryList(): List<BarEntry> {
    val list = ArrayList<BarEntry>()
    // Bars use the same x positions 1..4 as the alarm chart, so both can share one axis formatter.
    list.add(BarEntry(1f, this?.faultCount?.toFloat() ?: 0f))
    list.add(BarEntry(2f, this?.resetCount?.toFloat() ?: 0f))
    list.add(BarEntry(3f, this?.unResetCount?.toFloat() ?: 0f))
    list.add(BarEntry(4f, this?.keyCount?.toFloat() ?: 0f))
    L.i("故障统计数据-柱形图 ---> $list")
    return list
}

/** 首页设备运行数据 ---> 饼状图 list */
fun H_HomeDevDetectBean?.toPieEntryList(): List<PieEntry>? = let {
    val run = this?.runCount?.toFloat() ?: 0f
    val alarm = this?.alarmCount?.toFloat() ?: 0f
    val fault = this?.faultCount?.toFloat() ?: 0f
    val count = run + alarm + fault

    // A zero total returns null, which avoids dividing by zero, and setPieData receives it the
    // same way as setPieEmptyData does.
    if (count <= 0f) null
    else ArrayList<PieEntry>().apply {
        // Entries are shares of the total: run 6, alarm 3, fault 1 give 0.6, 0.3 and 0.1.
        add(PieEntry(run / count, "运行"))
        add(PieEntry(alarm / count, "报警"))
        add(PieEntry(fault / count, "故障"))
    }
}

/** 异步定时器 */
fun Any.ansyc(
    delay: Long = 2000L,
    period: Long = 2000L,
    single: Boolean = true,
    block: () -> Unit
) = this.run {
    L.i("${this.javaClass.simpleName} create B_SuperTimer ...")
    // Returns the timer so the caller can clear it; block first runs after delay ms, then every
    // period ms.
    B_SuperTimer().apply {
        // With single true, clear() is called right after the first run of block.
        dosh = {
            block()
            if (single) clear()
        }
        start(delay, period)
    }
}
