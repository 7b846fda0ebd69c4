package com.syvedex.fc_temporary.content

import java.io.Serializable

/**
 * 首页报警统计：今日 / 本月 / 本年的火警、报警、故障、异常数量，N 为未处理，Y 为已处理
 */
data class T_NHAlarmCountBean(
    var fireCount: String? = "0",
    var alarmCount: String? = "0",
    var faultCount: String? = "0",
    var thresholdCount: String? = "0",
    var fireMonthCount: String? = "0",
    var alarmMonthCount: String? = "0",
    var faultMonthCount: String? = "0",
    var thresholdMonthCount: String? = "0",
    var fireYearCount: String? = "0",
    var alarmYearCount: String? = "0",
    var faultYearCount: String? = "0",
    var thresholdYearCount: String? = "0",
    var fireCountN: String? = "0",
    var alarmCountN: String? = "0",
    var faultCountN: String? = "0",
    var thresholdCountN: String? = "0",
    var fireMonthCountN: String? = "0",
    var alarmMonthCountN: String? = "0",
    var faultMonthCountN: String? = "0",
    var thresholdMonthCountN: String? = "0",
    var fireYearCountN: String? = "0",
    var alarmYearCountN: String? = "0",
    var faultYearCountN: String? = "0",
    var thresholdYearCountN: String? = "0",
    var fireCountY: String? = "0",
    var alarmCountY: String? = "0",
    var faultCountY: String? = "0",
    var thresholdCountY: String? = "0",
    var fireMonthCountY: String? = "0",
    var alarmMonthCountY: String? = "0",
    var faultMonthCountY: String? = "0",
    var thresholdMonthCountY: String? = "0",
    var fireYearCountY: String? = "0",
    var alarmYearCountY: String? = "0",
    var faultYearCountY: String? = "0",
    var thresholdYearCountY: String? = "0"
) : Serializable
