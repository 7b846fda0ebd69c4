/*
 * Shows one check task's history as a vertical timeline of status records. The history launcher
 * passes the task id and date under the keys that initView reads back. initView turns the month
 * part of the date into a shared item title, asks the view model to load the history for the id,
 * and attaches the adapter. When the view model posts its dataSuccess result, bindObserver swaps
 * the result into the adapter. Each row shows a status label and timestamps, and has connector
 * lines that are hidden at the ends of the list.
 */
package com.syvedex.fc_house.view.check

import android.content.Context
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_CheckHistoryBean
import com.syvedex.fc_house.viewmodel.check.H_CheckScheduleViewModel

class H_CheckScheduleActivity : H_BaseActivity<H_CheckScheduleViewModel>() {
    companion object {
        fun history(context: Context, taskId: String, taskDate: String) {
            val map = ArrayMap<String, Any>()
            map["taskId"] = taskId
            map["taskDate"] = taskDate
            context.jumpActivity(H_CheckScheduleActivity::class.java, map)
        }
    }

    private var taskId = ""
    private var taskDate = ""
    private var csAdapter: CSAdapter? = null

    override fun getContentView() = R.layout.activity_h_check_schedule

    override fun initView() {
        setBarTitle("检查进度")
        taskId = intent?.getStringExtra("taskId") ?: ""
        taskDate = intent?.getStringExtra("taskDate") ?: ""
        // The title comes from the second dash-separated part of taskDate: a part "05" becomes 5
        // and gives "5月检查任务". Fewer than two parts gives an empty title, and a non-numeric part
        // throws, which is caught and also gives an empty title.
        val mTitle = try {
            val split = taskDate.split("-")
            if (split.size >= 2) "${split[1].toInt()}月检查任务" else ""
        } catch (e: Exception) {
            ""
        }
        vm?.getHistoryData(taskId)
        csAdapter = CSAdapter(mTitle)
        val csRv: RecyclerView = findViewById(R.id.cs_rv)
        csRv.layoutManager = LinearLayoutManager(this)
        csRv.adapter = csAdapter
    }

    override fun bindObserver() {

        vm?.dataSuccess?.changeUI(this) { csAdapter?.setNewInstance(it?.toMutableList()) }

    }


    /**
     * listItemTitle is the same for every row; when it is empty, getTitle uses each record's own
     * taskName instead.
     */
    private class CSAdapter(private val listItemTitle: String = "") :
        BaseQuickAdapter<H_CheckHistoryBean, BaseViewHolder>(R.layout.item_h_cs) {
        override fun convert(holder: BaseViewHolder, item: H_CheckHistoryBean) {
            holder.setText(R.id.item_cs_titleTxt, getTitle(item))
                .setText(R.id.item_cs_nameTxt, "处理人：${item.headUsername}")
                .setText(R.id.item_cs_timeTxt, "处理时间：${item.createTime}")
                .setText(R.id.item_cs_yyTimeTxt, "预约时间：${item.execDate}")
                .setGone(R.id.item_cs_yyTimeTxt, !item.isYyState())
            // Timeline connectors: no line above the first item and none below the last one
            when (getDefItemCount()) {
                // A single record is both first and last, so both connectors are hidden.
                1 -> {
                    holder.setGone(R.id.item_cs_topLine, true)
                    holder.setGone(R.id.item_cs_bottomLine, true)
                }
                // With two records, the first keeps only its bottom line and the second keeps only
                // its top line, so the two join.
                2 -> {
                    if (holder.layoutPosition == 0) {
                        holder.setGone(R.id.item_cs_topLine, true)
                        holder.setGone(R.id.item_cs_bottomLine, false)
                    } else {
                        holder.setGone(R.id.item_cs_topLine, false)
                        holder.setGone(R.id.item_cs_bottomLine, true)
                    }
                }
                else -> {
                    // With three or more records, for example four, position 0 hides its top line
                    // and position 3 hides its bottom line, while positions 1 and 2 keep both.
                    when (holder.layoutPosition) {
                        0 -> {
                            holder.setGone(R.id.item_cs_topLine, true)
                            holder.setGone(R.id.item_cs_bottomLine, false)
                        }
                        getDefItemCount() - 1 -> {
                            holder.setGone(R.id.item_cs_topLine, false)
                            holder.setGone(R.id.item_cs_bottomLine, true)
                        }
                        else -> {
                            holder.setGone(R.id.item_cs_topLine, false)
                            holder.setGone(R.id.item_cs_bottomLine, false)
                        }
                    }
                }
            }
        }

        private fun getTitle(item: H_CheckHistoryBean): String {
            // Status codes "1" to "6" map to booking, confirmation, sign-in, check and review
            // states; any other opType value is shown as expired.
            val state = when (item.opType) {
                "1" -> "已预约"
                "2" -> "已预约待确认"
                "3" -> "已确定预约"
                "4" -> "已签到"
                "5" -> "完成检查"
                "6" -> "完成评价"
                else -> "已过期"
            }
            // The row title is the prefix followed by a space and the status, for example "5月检查任务
            // 已签到".
            return "${if (isNull(listItemTitle)) item.taskName else listItemTitle} $state"
        }
    }
}
