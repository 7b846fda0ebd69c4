package com.syvedex.fc_house.content

import java.io.Serializable

/**
 * 首页 火警/报警/故障/异常(threshold) 统计：日、月(Month)、年(Year)；N = 未处理，Y = 已处理
 */
data class H_HomeAlarmCountBean(
    var fireCount: String? = "0",
    var fireCountN: String? = "0",
    var fireCountY: String? = "0",
    var fireMonthCount: String? = "0",
    var fireMonthCountN: String? = "0",
    var fireMonthCountY: String? = "0",
    var fireYearCount: String? = "0",
    var fireYearCountN: String? = "0",
    var fireYearCountY: String? = "0",
    var alarmCount: String? = "0",
    var alarmCountN: String? = "0",
    var alarmCountY: String? = "0",
    var alarmMonthCount: String? = "0",
    var alarmMonthCountN: String? = "0",
    var alarmMonthCountY: String? = "0",
    var alarmYearCount: String? = "0",
    var alarmYearCountN: String? = "0",
    var alarmYearCountY: String? = "0",
    var faultCount: String? = "0",
    var faultCountN: String? = "0",
    var faultCountY: String? = "0",
    var faultMonthCount: String? = "0",
    var faultMonthCountN: String? = "0",
    var faultMonthCountY: String? = "0",
    var faultYearCount: String? = "0",
    var faultYearCountN: String? = "0",
    var faultYearCountY: String? = "0",
    var thresholdCount: String? = "0",
    var thresholdCountN: String? = "0",
    var thresholdCountY: String? = "0",
    var thresholdMonthCount: String? = "0",
    var thresholdMonthCountN: String? = "0",
    var thresholdMonthCountY: String? = "0",
    var thresholdYearCount: String? = "0",
    var thresholdYearCountN: String? = "0",
    var thresholdYearCountY: String? = "0"
) : Serializable
