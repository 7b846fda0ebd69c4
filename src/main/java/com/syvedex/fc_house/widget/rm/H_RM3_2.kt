/*
 * Builds a monthly report panel from an inflated layout. Construction sets up three RecyclerView
 * adapters, the bar chart's labels and a toggle button, and setData later fills them all from one
 * H_MonthInfoBean. The fault list's visibility is tracked in gzShow. Both the button click and
 * setShowState read and change that flag, so it must stay in step with whether the layout is
 * shown.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick2
import com.syvedex.base.extend.click
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.base.widget.other.TriangleAnimView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthAlarmPositionBean
import com.syvedex.fc_house.content.H_MonthBJItemBean
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.content.initRMStyle
import com.syvedex.fc_house.content.setRMData
import com.syvedex.fc_house.content.toBarEntryList
import com.syvedex.fc_house.content.toList
import com.syvedex.fc_house.content.toList2

class H_RM3_2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var sbAdapter: QuickAdapter<H_MonthBJItemBean>? = null
    private var countAdapter: QuickAdapter<H_MonthBJItemBean>? = null
    private var gzInfoAdapter: QuickAdapter<H_MonthAlarmPositionBean>? = null

    private var gzShow: Boolean = false   //故障信息 显示

    /**
     * inflate must run first, because initThis and initBarChart look up views by id, and those
     * views exist in this view only after inflation.
     */
    init {
        inflate(context, R.layout.layout_h_rm3_2, this)
        initThis()
        initBarChart()
    }

    fun setData(bean: H_MonthInfoBean?) {
        // Both time labels get the same modifyTime text.
        findViewById<TextView>(R.id.rm3_2_month3TimeTxt).text = String.format("分析截止：%s", bean?.modifyTime)
        findViewById<TextView>(R.id.rm3_2_monthTime2Txt).text = String.format("分析截止：%s", bean?.modifyTime)
        // deviceRunInfo feeds three views: two list conversions for the adapters and a bar entry
        // list for the chart.
        sbAdapter?.setNewInstance(bean?.deviceRunInfo.toList().toMutableList())
        countAdapter?.setNewInstance(bean?.deviceRunInfo.toList2().toMutableList())
        findViewById<BarChart>(R.id.rm3_2_BarChart).setRMData(bean?.deviceRunInfo.toBarEntryList())
        gzInfoAdapter?.setNewInstance(bean?.deviceFaultPosition?.toMutableList())
    }

    private fun initThis() {
        // Count and title cells in four columns; the adapter is kept so that setData can replace
        // its items.
        countAdapter = findViewById<RecyclerView>(R.id.rm3_2_countRv).quick2(R.layout.item_h_rm3_count2) {
            layoutManger { GridLayoutManager(context, 4) }
            bind {
                bindView<H_MonthBJItemBean> { item, position, holder ->
                    holder.setText(R.id.item_h_r3c2CountTxt, item.count)
                        .setText(R.id.item_h_r3c2TitleTxt, item.title)
                }
            }
        }.adapter

        sbAdapter = findViewById<RecyclerView>(R.id.rm3_2_rv).quick2(R.layout.item_h_rm3) {
            layoutManger { GridLayoutManager(context, 2) }
            bind {
                // The count label is hidden only when count is exactly the string "0". For
                // example, "3" shows "(3)", while "0" hides the label.
                bindView<H_MonthBJItemBean> { item, position, holder ->
                    holder.setText(R.id.item_hrm3_titleTxt, item.title)
                        .setImageResource(R.id.item_hrm3_pic, item.icon)
                        .setText(R.id.item_hrm3_countTxt, "(" + item.count + ")")
                        .setGone(R.id.item_hrm3_countTxt, item.count == "0")
                }
            }
        }.adapter

        // setInfoState reads gzShow before it is flipped. With gzShow false, the click shows the
        // layout and then sets the flag to true, so the next click hides it.
        findViewById<LinearLayout>(R.id.rm3_2_gzBtn).click {
            setInfoState()
            gzShow = !gzShow
        }

        gzInfoAdapter = findViewById<RecyclerView>(R.id.rm3_2_gzInfoRv).quick2(R.layout.item_h_rm3_2) {
            layoutManger { LinearLayoutManager(context) }
            bind {
                bindView<H_MonthAlarmPositionBean> { item, position, holder ->
                    holder.setText(R.id.item_rm32_titleTxt, item.placeName)
                }
            }
        }.adapter
    }

    /**
     * 修改故障信息显示状态
     */
    private fun setInfoState() {
        if (gzShow) {
            findViewById<LinearLayout>(R.id.rm3_2_gzLayout).hidden()
        } else {
            findViewById<LinearLayout>(R.id.rm3_2_gzLayout).show()
        }
        findViewById<TriangleAnimView>(R.id.rm3_2_gzSxj).startRotationAnim()
    }

    fun setShowState() {
        // Opens the fault list without toggling it. If the list is already shown, returning early
        // avoids replaying the arrow animation. Setting gzShow makes the next button click a hide.
        if (gzShow) return
        gzShow = true
        findViewById<LinearLayout>(R.id.rm3_2_gzLayout).show()
        findViewById<TriangleAnimView>(R.id.rm3_2_gzSxj).startRotationAnim()
    }


    private fun initBarChart() {
        findViewById<BarChart>(R.id.rm3_2_BarChart).initRMStyle {
            // The label lambda maps float values from initRMStyle to names, from 1f (故障总数) up to
            // 4f (重点部位). Any other value, such as 0f or 5f, gets an empty label.
            when (it) {
                1f -> "故障总数"
                2f -> "已复位"
                3f -> "未复位"
                4f -> "重点部位"
                else -> ""
            }
        }
    }

}
