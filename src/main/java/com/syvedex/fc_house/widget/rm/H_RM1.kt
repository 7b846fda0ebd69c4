/*
 * Shows a monthly safety-inspection report for the currently selected company as a summary
 * paragraph, a hidden-danger rate, and a ring chart with a matching colour grid. Construction
 * inflates the layout, sets up the grid and chart, and labels the title and date. A caller passes
 * an H_MonthInfoBean to setData, which fills the texts and hands the same entry list to both the
 * chart and the grid. The six-colour palette is shared by both, so grid cell p and slice p get the
 * same colour. Picking a month records it in selectedDate and then calls dateResult, which leaves
 * reloading the data to the caller.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick2
import com.syvedex.base.extend.click
import com.syvedex.base.extend.format
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.showDateDialog
import com.syvedex.base.util.DateUtil
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_Content
import com.syvedex.fc_house.content.H_MonthInfoBean
import java.util.Date

class H_RM1 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {


    /**
     * Assigned once in initRV during init, so setData always finds it set.
     */
    private var hAdapter: QuickAdapter<PieEntry>? = null
    /**
     * Stays null until the user picks a month; the label alone shows the current month at start.
     */
    var selectedDate: Date? = null
        private set

    /**
     * Receives this view, so the listener can read selectedDate, which is already updated when it
     * runs.
     */
    var dateResult: ((v: H_RM1) -> Unit)? = null

    /**
     * Six colours, used by index in both the grid binder and the pie data set.
     */
    private val colors by lazy {
        intArrayOf(
            H_Content.RM_COLOR1,
            H_Content.RM_COLOR2,
            H_Content.RM_COLOR3,
            H_Content.RM_COLOR4,
            H_Content.RM_COLOR5,
            H_Content.RM_COLOR6
        )
    }

    /**
     * Six %s slots, filled in order with the company name twice, list count, item count, coverage
     * and hidden-danger count; %% prints a literal percent sign.
     */
    private val contentTxt =
        "本次检查采取专项检查和督查相结合。对%s进行了全面的例行安全检查。在本次安全检查中，针对消防安全，监控安全，安全制度落实，安全隐患排查，安全设备器材检查等重点领域进行安全检查。以确保%s项目的整体运行安全。本次安全检查共计%s个大项，%s个小项，安全检查覆盖面%s%%，发现安全隐患%s条，已责令相关部门进行整改。并已通过安全管家复核，整改完成。"

    init {
        inflate(context, R.layout.layout_h_rm1, this)
        initRV()
        initPie()

        findViewById<TextView>(R.id.rm1_dateTxt).click {
            showTimePicker()
        }
        findViewById<TextView>(R.id.rm1_titleTxt).text =
            String.format(
                "%s月度报告",
                B_DataInstance.instance.getSelectedCompanyName()
            )

        findViewById<TextView>(R.id.rm1_dateTxt).text = DateUtil.getDate("yyyy年MM月")
    }

    fun setData(bean: H_MonthInfoBean?) {
        // When bean is null, the count slots print "null" through String.format and coverage falls
        // back to 0.0.
        val n = B_DataInstance.instance.getSelectedCompanyName()
        findViewById<TextView>(R.id.rm1_txt1).text =
            String.format(
                contentTxt,
                n,
                n,
                bean?.checkListCount,
                bean?.checkItemCount,
                StringUtil.doubleFro2(bean?.coverVal?.toDouble() ?: 0.0),
                bean?.checkBlackspotCount
            )
        // With no item count the rate is shown as 0. Example: 3 hidden dangers over 40 items gives 7.5.
        val itemCount = bean?.checkItemCount?.toDouble() ?: 0.0
        val n2 = if (itemCount > 0.0) ((bean?.checkBlackspotCount?.toDouble() ?: 0.0) / itemCount
            * 100) else 0.0
        findViewById<TextView>(R.id.rm1_txt2).text = String.format("%s%%", StringUtil.doubleFro2(n2))
        val data = mutableListOf<PieEntry>()
        // Each rate entry becomes one slice, with its rate as the value and its name as the label,
        // kept in source order.
        bean?.checkBlackspotRate?.apply {
            for (i in indices) {
                this[i].run {
                    data.add(PieEntry(rate.toFloat(), name))
                }
            }
        }
        // The chart and the adapter get the same list, which keeps the colour order of the slices
        // and the grid cells aligned.
        setNewData(findViewById(R.id.rm1_pie), data)
        hAdapter?.setNewInstance(data)
    }

    private fun showTimePicker() {
        context.showDateDialog(
            booleanArrayOf(
                true,
                true,
                false,
                false,
                false,
                false
            ),
            itemVisibleCount = 9
        ) {
            // The field is set before the label and the callback, so the listener sees the new
            // date.
            selectedDate = this
            // Uses the same year-month pattern as the initial label in init.
            findViewById<TextView>(R.id.rm1_dateTxt).text = this.format("yyyy年MM月")
            dateResult?.invoke(this@H_RM1)
        }.show()
    }

    private fun initRV() {
        hAdapter = findViewById<RecyclerView>(R.id.rm1_rv).quick2<PieEntry>(R.layout.item_h_rm1) {
            layoutManger {
                // Three columns; each cell takes its background from colors[p], so it matches its
                // slice.
                GridLayoutManager(context, 3)
            }
            bind {
                bindView { item, p, v ->
                    v.setBackgroundColor(R.id.item_rm1Bg, colors[p])
                        .setText(R.id.item_rm1Txt, item.label)
                }
            }
        }.adapter
    }

    private fun initPie() {
        findViewById<PieChart>(R.id.rm1_pie).apply {
            // A 75% hole with a transparent fill draws the chart as a thin ring.
            holeRadius = 75f
            setHoleColor(getColorById(R.color.transparent))
            // Rotation by touch is on only when isDebug() returns true.
            isRotationEnabled = isDebug()
            transparentCircleRadius = 0f
        }

        findViewById<PieChart>(R.id.rm1_pie).apply {
            setDrawEntryLabels(true)
            setEntryLabelColor(getColorById(R.color.white))
            // Labels are 7f on API 29 and below and 9f above.
            setEntryLabelTextSize(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) 7f else 9f)
        }

        findViewById<PieChart>(R.id.rm1_pie).apply {
            description.isEnabled = false
            // Wide side offsets leave room for the value labels and lines drawn outside the
            // slices.
            setExtraOffsets(30f, 10f, 30f, 10f)
        }

        findViewById<PieChart>(R.id.rm1_pie).legend.apply {
            // The chart's own legend is hidden, because the grid shows each label on its slice
            // colour.
            isEnabled = false
            setTextColor(getColorById(R.color.white))
            isWordWrapEnabled = true
        }
    }

    private fun setNewData(chart: PieChart, data: MutableList<PieEntry>) {
        val pieSet = PieDataSet(data, "图例").apply {
            setColors(
                colors[0],
                colors[1],
                colors[2],
                colors[3],
                colors[4],
                colors[5]
            )
            // A shift of 0 keeps a tapped slice from sliding out of the ring.
            selectionShift = 0f
            setDrawValues(true) //绘制显示数值
            valueTextColor = getColorById(R.color.H_0EEBFF)
            valueTextSize = 12f
            valueLinePart1Length = 0.18f //线的位置，离圆形的距离 (0-1)
            valueLinePart2Length = 0.35f //horizontal 的那一节线 (0-1)
            xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            valueLineColor = getColorById(R.color.H_0EEBFF)
        }
        val pieData = PieData(pieSet).apply {
            setValueFormatter(PieValueFormatter())
        }
        chart.apply {
            // invalidate forces a redraw, so new data replaces the old chart at once.
            setData(pieData)
            invalidate()
        }
    }

    private class PieValueFormatter : ValueFormatter() {
        /**
         * Appends % to the raw value, which is the bean's rate and not a share the chart computes;
         * for example, 12.5 shows as "12.5%".
         */
        override fun getFormattedValue(value: Float) = "$value%"
    }
}
