/*
 * Shows a monthly report as a LinearLayout: three lists, a bar chart and three identical
 * cutoff-time labels, all filled from one H_MonthInfoBean. The init block builds the chart and all
 * three adapters once, and setData then only pushes new lists into them. The same alarmStatis data
 * feeds the hj grid, the bar chart and the bj grid, each through its own conversion. bjInfoShow
 * records whether rm3_bjLayout is open; rm3_bjBtn toggles it, and setShowState can only open it.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick2
import com.syvedex.base.extend.click
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthAlarmPositionBean
import com.syvedex.fc_house.content.H_MonthBJItemBean
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.content.initRMStyle
import com.syvedex.fc_house.content.setRMData
import com.syvedex.fc_house.content.toBarEntryList
import com.syvedex.fc_house.content.toList
import com.syvedex.fc_house.content.toList2
import kotlinx.android.synthetic.main.layout_h_rm3.view.*

class H_RM3 @JvmOverloads constructor(
    context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0
):LinearLayout(context,attrs,defStyleAttr) {

    // These three are assigned in initMonth during init, so setData reaches them through safe
    // calls.
    private var hjAdapter:QuickAdapter<H_MonthBJItemBean>? = null
    private var bjInfoAdapter:QuickAdapter<H_MonthAlarmPositionBean>? = null
    private var bjAdapter:QuickAdapter<H_MonthBJItemBean>? = null

    // Inflation must run first, because the rm3_* synthetic views resolve against the children it
    // adds.
    init {
        inflate(context, R.layout.layout_h_rm3,this)
        initBarChart()
        initMonth()
    }

    fun setData(bean:H_MonthInfoBean?){
        // A null bean or modifyTime is formatted by %s as the text "null".
        val time = String.format("分析截止：%s",bean?.modifyTime)
        rm3_monthTimeTxt.text = time
        rm3_monthTime2Txt.text = time
        rm3_monthTime3Txt.text = time

        hjAdapter?.setNewInstance(bean?.alarmStatis.toList().toMutableList())
        bjInfoAdapter?.setNewInstance(bean?.alarmPosition?.toMutableList())
        rm3_bjBarChart.setRMData(bean?.alarmStatis.toBarEntryList())
        bjAdapter?.setNewInstance(bean?.alarmStatis.toList2().toMutableList())
    }

    private var bjInfoShow = false

    private fun initMonth(){
        hjAdapter  = rm3_hjRv.quick2(R.layout.item_h_rm_bj){
            layoutManger{ GridLayoutManager(context,4)}
            bind {
                bindView<H_MonthBJItemBean> { item, i, holder ->
                    holder.setText(R.id.item_rmbj_countTxt,item.count)
                        .setText(R.id.item_rmbj_titleTxt,item.title)
                }
            }
        }.adapter

        // setHjState reads the flag before it flips. Starting from false, the first click shows
        // the layout and sets true; the next click hides it and sets false.
        rm3_bjBtn.click {
            setHjState()
            bjInfoShow = !bjInfoShow
        }

        bjInfoAdapter = rm3_bjInfoRv.quick2(R.layout.item_h_rm_bj_info){
            layoutManger{ LinearLayoutManager(context) }
            bind {
                bindView<H_MonthAlarmPositionBean> { item, i, holder ->
                    holder.setText(R.id.item_rmbji_titleTxt,item.placeName)
                        .setText(R.id.item_rmbji_countTxt,item.alarmCount)
                }
            }
        }.adapter

        bjAdapter  = rm3_bjRv.quick2(R.layout.item_h_rm_bj){
            layoutManger{ GridLayoutManager(context,3)}
            bind {
                bindView<H_MonthBJItemBean> { item, i, holder ->
                    holder.setText(R.id.item_rmbj_countTxt,item.count)
                        .setText(R.id.item_rmbj_titleTxt,item.title)
                }
            }
        }.adapter

    }

    private fun setHjState(){
        if (bjInfoShow){
            rm3_bjLayout.hidden()
        }else{
            rm3_bjLayout.show()
        }
        // The rotation runs on every toggle, so it keeps pace with the open or closed state.
        rm3_bjSxj.startRotationAnim()
    }

    fun setShowState(){
        // This only ever opens the layout. The early return keeps a second call from rotating
        // rm3_bjSxj out of step with the layout.
        if (bjInfoShow) return
        bjInfoShow = true
        rm3_bjLayout.show()
        rm3_bjSxj.startRotationAnim()
    }

    private fun initBarChart(){
        rm3_bjBarChart.initRMStyle {
            // The x value selects the label: 1f to 4f each get a fixed label, and any other value
            // gets an empty one.
            when(it){
                1f -> "火警总数"
                2f -> "误报"
                3f -> "人工处理"
                4f -> "确认火警"
                else ->""
            }
        }
    }
}
