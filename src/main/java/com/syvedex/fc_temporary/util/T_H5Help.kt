/*
 * Builds H5 page URLs by joining T_URL.h5_URL with a page path and query parameters taken from
 * task, work-order, statistics and history beans, plus the current user's id and org type from
 * T_UserUtil. Text values such as status labels and names go through encode before they are
 * appended. Ids are appended unencoded, and Kotlin string concatenation writes a null as the text
 * "null". The methods share no state and can be called in any order.
 */
package com.syvedex.fc_temporary.util

import com.syvedex.base.extend.encode
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.content.T_StatisticsItemBean
import com.syvedex.fc_temporary.content.T_TaskGDBean
import com.syvedex.fc_temporary.content.TaskItemBean
import com.syvedex.fc_temporary.http.T_URL

/**
 * Description: h5处理
 */
object T_H5Help {
    // 获取h5链接
    fun getBJUrl(item: TaskItemBean?): String {
        // Type 16 goes to a separate detail page keyed by dangerVO's id. Every other type falls
        // through to the alarm detail page below.
        if (item?.type == 16) {
            return T_URL.h5_URL +
                "/AlarmHideTroubleDetail?fId=" + item.dangerVO?.id +
                "&uid=" + T_UserUtil.userId + "&orgType=" + T_UserUtil.orgType
        }
        val dataVo = item?.dataVo
        val id = dataVo?.id
        val bjState = dataVo?.bjState
        return (
            T_URL.h5_URL + "/" + "AlarmDetail?alarmId=" + id +
                "&status=" + encode(
                    when (bjState) {
                        // bjState values 0, 1 and 2 get their own labels. Any other value,
                        // including 3 or null, gets the fallback label.
                        0 -> "报警"
                        1 -> "火警"
                        2 -> "故障"
                        else -> "告警"
                    },
                ) +
                "&eqName=" + (
                    if (dataVo?.bjState == 3) {
                        // Only when bjState is 3, eqName prefers the mapping's pointAddressName.
                        // It falls back to equipmentName when either the mapping or that name is
                        // null.
                        val devicePointMappingVO = item.devicePointMappingVO
                        if (devicePointMappingVO != null) devicePointMappingVO.pointAddressName ?: dataVo.equipmentName else dataVo.equipmentName
                    } else {
                        dataVo?.equipmentName
                    }
                    )?.let { encode(it) } +
                "&orgType=" +
                T_UserUtil.orgType
            )
    }

    // 获取h5链接
    fun getGDUrl(gdBean: T_TaskGDBean?): String {
        return (
            T_URL.h5_URL + "/workingDetail?id=" + gdBean?.id +
                "&orgType=" +
                T_UserUtil.orgType
            )
    }

    fun getJCUrl(item: TaskItemBean?): String {
        val equipmentWithDataVO = item?.equipmentWithDataVO
        var url: String = T_URL.h5_URL
        val type = item?.type
        // Types 5 to 9 pick the device page. Any other type leaves url as the bare base, so
        // "?deviceId=" follows it directly.
        when (type) {
            5 ->
                url += "/smokeEquipment"
            6 ->
                url += "/windEquipment"
            7 ->
                url += "/waterEquipment"
            8 ->
                url += "/electricDetail"
            9 ->
                url += "/userDeviceDetail"
        }
        return (
            url + "?deviceId=" +
                equipmentWithDataVO?.deviceId + "&status=" + equipmentWithDataVO?.deviceStatus + "&buildName=" +
                equipmentWithDataVO?.buildingName?.let { encode(it) }
            )
    }

    fun getXJUrl(item: TaskItemBean?): String {
        val inspectionTaskVO = item?.inspectionTaskVO
        val lockedId = inspectionTaskVO?.lockedId
        val userId = T_UserUtil.userId
        L.e("chromium", "lockedId --- $lockedId  userId --- $userId")
        // For example, status "1" with lockedId equal to the current userId still gives isUser 1.
        val isUser = if (item?.status == "0" || lockedId == userId) 1 else 0
        return T_URL.h5_URL + "/routingDetail?id=" + item?.fid + "&isUser=" + isUser
    }

    // 获取楼宇详情链接
    fun getJZUrl(item: T_StatisticsItemBean?): String {
        return (
            T_URL.h5_URL + "/total/buildingDetail?bid=" + item?.bid +
                "&buildName=" + item?.buildingName?.let { encode(it) }
            )
    }

    // 获取设备状态查询链接
    fun getEquipmentTypeURL(type: Int, buildingId: String?): String {
        // -1 leaves type= with an empty value. Every value not listed falls to the last label.
        val _type = when (type) {
            -1 -> ""

            5 -> encode("下线")

            1 -> encode("报警")

            2 -> encode("火警")

            3 -> encode("故障")

            else -> encode("离线")
        }
        var URL = T_URL.h5_URL + "/eqfaultListAll?type=$_type&buildingId="
        // When isNull reports true or the id is "-1", the URL ends with an empty buildingId=.
        if (isNull(buildingId) || buildingId == "-1") return URL

        URL += buildingId

        return URL
    }

    // 获取设备信息链接
    fun getEquipmentInfoURL(item: T_HistoryItemBean, buildingId: String?): String {
        var URL = T_URL.h5_URL + "/eqDetail?deviceId=" + item.deviceId + "&buildingId="
        // Same building-id rule as getEquipmentTypeURL: isNull or "-1" leaves buildingId empty.
        if (isNull(buildingId) || buildingId == "-1") return URL

        URL += buildingId

        return URL
    }
}
