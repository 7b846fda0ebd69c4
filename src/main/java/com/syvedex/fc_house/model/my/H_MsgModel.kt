/*
 * Prepares message data for display. It builds paged message-list requests and mark-read requests
 * through the shared HTTP client, decodes each message's JSON params into a bean for its category,
 * and adds a year-month label. formatData walks the per-category summary list and lets
 * setMessageTypeAndCount fill in each item's title, icon, content and time. It then appends a
 * placeholder for each of the five main categories that had no entry. Both format methods change
 * the beans in the list they are given, so the caller's list carries the changes.
 */
package com.syvedex.fc_house.model.my

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.toNumber
import com.syvedex.base.util.DateUtil
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.content.H_MessageBean
import com.syvedex.fc_house.content.H_MessageItemBean
import com.syvedex.fc_house.content.H_MessageParamsBean
import com.syvedex.fc_house.content.H_MessageParamsBean2
import com.syvedex.fc_house.http.H_CommonBean
import com.syvedex.fc_house.http.H_PageBean
import com.syvedex.fc_house.util.H_DateUtil
import retrofit2.Call

class H_MsgModel : H_Model() {
    /**
     * Placeholder content for a category with no unread messages; both setMessageTypeAndCount and
     * the beans appended by formatData use it.
     */
    private val EMPTY_MSG = "暂无最新消息"

    fun getUnReadMessageList() = getHttpClient().getUnReadMessageList()

    /**
     * 分页获取消息列表
     */
    fun getMessageListByType(pageNo: Int, type: String): Call<H_CommonBean<H_PageBean<List<H_MessageItemBean>>>> {
        // Page size is fixed at 10, so callers only advance pageNo, and messageCategory selects
        // which category is fetched.
        return getHttpClient().getMessageList(getMap().apply {
            put("pageNo", pageNo)
            put("pageSize", 10)
            put("messageCategory", type)
        })
    }

    /**
     * 格式化消息列表
     */
    fun formatMessageListData(list: List<H_MessageItemBean>): List<H_MessageItemBean> {
        list.forEach {
            // Null params become an empty JSON object, so a matched category still gets a bean
            // with empty fields instead of null.
            val params = if (it.messageVO?.params == null) {
                "{}"
            } else {
                it.messageVO?.params!!
            }
            // REPORT and CHECK params fill jbBean, and ALERT, FAULT and INFO fill fireBean; any
            // other category, or a null messageVO, leaves both unset.
            when (it.messageVO?.messageCategory) {
                "REPORT",
                "CHECK"
                -> {
                    it.messageVO?.jbBean = getDefaultGson.fromJson(
                        params,
                        object : TypeToken<H_MessageParamsBean>() {}.type)
                }
                "ALERT","FAULT","INFO"
                -> {
                    it.messageVO?.fireBean =
                        getDefaultGson.fromJson(params, object : TypeToken<H_MessageParamsBean2>() {}.type)
                }
            }
            // A missing createTime falls back to DateUtil.getDate(); the value is turned into a
            // timestamp string, then reformatted with the pattern yyyy年MM月 into yearMonthStr.
            val ystr = DateUtil.date2TimeStamp(it.messageVO?.createTime ?: DateUtil.getDate())
            val yDataStr = DateUtil.timeDateStamp(ystr.toLong(), "yyyy年MM月")
            it.messageVO?.yearMonthStr = yDataStr
        }
        return list
    }

    /**
     * 设置消息已读
     */
    fun messageRead(id: String): Call<H_CommonBean<B_NullBean>> {
        return getHttpClient().messageRead(id)
    }

    /**
     * 格式化消息类型
     */
    fun formatData(list: MutableList<H_MessageBean>?): List<H_MessageBean>? {
        // These counts only record whether each of the five main categories appears; a count of
        // zero triggers a placeholder below.
        var alertCount = 0
        var faultCount = 0
        var checkCount = 0
        var reportCount = 0
        var infoCount = 0
        list?.forEach {
            setMessageTypeAndCount(it)
            if (it.messageCategory == "ALERT") {
                alertCount += 1
            }
            if (it.messageCategory == "FAULT") {
                faultCount += 1
            }
            if (it.messageCategory == "CHECK") {
                checkCount += 1
            }
            if (it.messageCategory == "REPORT") {
                reportCount += 1
            }
            if (it.messageCategory == "INFO") {
                infoCount += 1
            }
        }
        // Placeholders are appended after the real items in the order ALERT, FAULT, CHECK, REPORT,
        // INFO. For example, a list with one ALERT and two INFO entries gains FAULT, CHECK and
        // REPORT and ends with six items. A null list skips every append, and null is returned.
        if ((alertCount <= 0) && (list != null)) {
            // Each placeholder is built directly with its category's title, icon and EMPTY_MSG,
            // without passing through setMessageTypeAndCount.
            list.add(
                H_MessageBean(
                    "ALERT",
                    "0",
                    null,
                    0,
                    R.drawable.ic_h_msg_bj,
                    "报警",
                    EMPTY_MSG
                )
            )
        }
        if ((faultCount <= 0) && (list != null)) {
            list.add(
                H_MessageBean(
                    "FAULT",
                    "0",
                    null,
                    0,
                    R.drawable.ic_h_msg_gz,
                    "故障",
                    EMPTY_MSG
                )
            )
        }
        if ((checkCount <= 0) && (list != null)) {
            list.add(
                H_MessageBean(
                    "CHECK",
                    "0",
                    null,
                    0,
                    R.drawable.ic_h_msg_jc,
                    "检查",
                    EMPTY_MSG
                )
            )
        }
        if ((reportCount <= 0) && (list != null)) {
            list.add(
                H_MessageBean(
                    "REPORT",
                    "0",
                    null,
                    0,
                    R.drawable.ic_h_msg_bg,
                    "报告",
                    EMPTY_MSG
                )
            )
        }
        if ((infoCount <= 0) && (list != null)) {
            list.add(
                H_MessageBean(
                    "INFO",
                    "0",
                    null,
                    0,
                    R.drawable.ic_h_msg_yc,
                    "异常",
                    EMPTY_MSG
                )
            )
        }
        return list
    }

    /**
     * 设置消息内容
     */
    private fun setMessageTypeAndCount(item: H_MessageBean) {
        // The unread count is parsed from unreadCount. A value of zero or below replaces any real
        // content with EMPTY_MSG, and missing messageVO content becomes an empty string.
        item.messageUnReadCount = item.unreadCount.toNumber()
        item.messageContent = if (item.messageUnReadCount <= 0) {
            EMPTY_MSG
        } else {
            item.messageVO?.messageContent ?: ""
        }
        item.messageTime = H_DateUtil.formatDataForDay(item.messageVO?.modifyTime)
        // Numeric codes 2, 5, 6 and 7 get their own titles and icons alongside the five named
        // categories; any other value, including null, falls to the generic title and icon.
        when (item.messageCategory) {
            "REPORT" -> {
                item.messageTitle = "报告"
                item.messageIcon = R.drawable.ic_h_msg_bg
            }
            "2" -> {
                item.messageTitle = "隐患"
                item.messageIcon = R.drawable.ic_h_msg_yh
            }
            "5" -> {
                item.messageTitle = "团队"
                item.messageIcon = R.drawable.ic_h_msg_td
            }
            "6" -> {
                item.messageTitle = "水系统"
                item.messageIcon = R.drawable.ic_h_msg_sxt
            }
            "7" -> {
                item.messageTitle = "电气安全"
                item.messageIcon = R.drawable.ic_h_msg_dqanq
            }
            "INFO" -> {
                item.messageTitle = "异常"
                item.messageIcon = R.drawable.ic_h_msg_yc
            }
            "ALERT" -> {
                item.messageTitle = "报警"
                item.messageIcon = R.drawable.ic_h_msg_bj
            }
            "CHECK" -> {
                item.messageTitle = "检查"
                item.messageIcon = R.drawable.ic_h_msg_jc
            }
            "FAULT" -> {
                item.messageTitle = "故障"
                item.messageIcon = R.drawable.ic_h_msg_gz
            }
            else -> {
                item.messageTitle = "其他类型"
                item.messageIcon = R.drawable.ic_h_msg_bj2
            }
        }
    }
}
