/*
 * Sets up MPAndroidChart pie charts as rings with no labels, legend or description, and fills them
 * with data. setPieStyle sets the look once. setPieData then builds a data set, using a single
 * bg_color placeholder slice when there are no entries. It then attaches a percentage formatter
 * and redraws.
 */
package com.syvedex.fc_house.util

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syvedex.base.extend.getColorById
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_house.R

object H_PieUtil {

    fun setPieStyle(pie: PieChart, holeRadius: Float = 70f, rotation: Boolean = false) {
        pie.apply {
            this.holeRadius = holeRadius //圆饼中间隐藏的圆圈半径
            isRotationEnabled = rotation //能否旋转
            transparentCircleRadius = 0f //半透明圈
            setEntryLabelTextSize(15f) //饼状图标签名字体的大小
            setEntryLabelColor(getColorById(R.color.white)) //饼状图标签名字字体颜色
            setDrawEntryLabels(false)
            description.isEnabled = false
            legend.isEnabled = false
        }
    }

    fun setPieData(
        pie: PieChart,
        list: List<PieEntry>?,
        colors: IntArray,
        lable: String = "",
        sliceSpace: Float = 2f,
        anim: Int = 500
    ) {
        val set = when {
            // With a null or empty list, one entry of value 1 takes the whole 360 degrees, so the
            // ring still shows in bg_color. Animation and slice gap are set to 0 so it appears at
            // once as a closed circle.
            list.isNullOrEmpty() -> {
                pie.animateY(0)
                PieDataSet(arrayListOf<PieEntry>().apply { add(PieEntry(1f, "")) }, lable).apply {
                    setColors(getColorById(R.color.bg_color))
                    setSliceSpace(0f) //饼状图之间的缝隙大小
                }
            }
            else -> {
                pie.animateY(anim)
                PieDataSet(list, lable).apply {
                    setColors(*colors) //饼图颜色
                    setSliceSpace(sliceSpace) //饼状图之间的缝隙大小
                }
            }
        }
        set.apply {
            selectionShift = 0f //选中态多出的长度
            valueTextSize = 15f //饼图中的值字体大小
            // Values are not drawn here, so the formatter below only shows if a caller turns value
            // drawing back on.
            setDrawValues(false)
        }
        pie.data = PieData(set).apply {
            setValueFormatter(M_DefaultValueFormatter())
            setValueTextColor(getColorById(R.color.black)) //数字颜色
        }
        pie.invalidate()
    }

    /**
     * Multiplies by 100 and appends a percent sign. An entry value of 0.25 becomes
     * StringUtil.doubleFro2(25.0, "0") followed by "%".
     */
    class M_DefaultValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return "${StringUtil.doubleFro2(value * 100.0, "0")}%"
        }
    }
}
