/*
 * Builds a right-side info panel that shows two headline counts and a collapsible list of per-item
 * counts. The init block inflates the layout and then runs initTask, so the adapter exists before
 * any setData call. setData fills both count lines and swaps in a new list. The header button and
 * setShowState both open the list panel. They share the taskShow flag, which records whether the
 * panel is open.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick2
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.base.extend.toNumber
import com.syvedex.base.widget.other.TriangleAnimView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthBlackspotRateBean
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.content.html

/*
* 右侧菜单信息
* */
class H_RM2 @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in initTask. While it is null, setData only updates the two text lines.
     */
    private var taskAdapter:QuickAdapter<H_MonthBlackspotRateBean>?=null

    private var taskShow = false

    init { inflate(context, R.layout.layout_h_rm2,this) ;    initTask()}

    //赋值
    fun setData(bean :H_MonthInfoBean?) {
        findViewById<TextView>(R.id.rm2_taskCountTxt).html(getStringById(R.string.h_str_jcrw),"   ${bean?.checkItemCount}","#28E0FC")
        findViewById<TextView>(R.id.rm2_checkCountTxt).html(getStringById(R.string.h_str_jcyh),"  ${bean?.checkBlackspotCount}","#C41335")
        // toMutableList hands the adapter a fresh copy, so the bean's own list is not handed over.
        taskAdapter?.setNewInstance(bean?.checkBlackspotNum?.toMutableList())
    }

    private fun initTask() {
        findViewById<LinearLayout>(R.id.rm2_taskBtn).click {
            // setTaskState reads the flag before it is flipped. From the closed state it shows the
            // layout, and then the flag becomes true.
            setTaskState()
            taskShow = !taskShow
        }
        findViewById<RecyclerView>(R.id.rm2_taskRv).quick2(R.layout.item_h_rm_task) {
            layoutManger { LinearLayoutManager(context) }
            bind {
                bindView { item: H_MonthBlackspotRateBean, _, holder ->
                    holder.setText(R.id.item_rmt_titleTxt,item.name)
                        .setText(R.id.item_rmt_countTxt, item.count)
                        .setTextColorRes(R.id.item_rmt_countTxt,
                            if (item.count.toNumber()<=0) R.color.H_86B6E0 else R.color.baseColor)
                }
            }
        }.let { taskAdapter = it.adapter }
    }

    private fun setTaskState(){
        if (taskShow){
            findViewById<LinearLayout>(R.id.rm2_taskLayout).hidden()
        }else{
            findViewById<LinearLayout>(R.id.rm2_taskLayout).show()
        }
        findViewById<TriangleAnimView>(R.id.rm2_taskSxj).startRotationAnim()
    }

    //强制展开
    fun setShowState( ){
        // When the panel is already open, it returns here. The flag stays as it is and the arrow
        // is not rotated again.
        if (taskShow) return
        taskShow = true
        findViewById<LinearLayout>(R.id.rm2_taskLayout).show()
        findViewById<TriangleAnimView>(R.id.rm2_taskSxj).startRotationAnim()
    }

}
