package com.syvedex.fc_house.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * @Description: 月预警汇总数据
 */
@Parcelize
data class H_MonthAlarmStatisBean(
        var abnCount:String = "0", //异常数）
        var confirmCount:String = "0", //确认数）
        var devCount:String = "0", //设备总数）
        var doingCount:String = "0", //处理中数）
        var fakeCount:String = "0", //误报总数）
        var fireHisCount:String = "0", //实际火警数）
        var firePenCount:String = "0", //火警待处理数）
        var firePreCount:String = "0", //火警预警总数）
        var fireReset:String = "0", //确认总数）
        var fireTotal:String = "0", //待处理总数）
        var hisTotalCount:String = "0", //历史火警总数）
        var penCount:String = "0", //待确认总数）
        var preCount:String = "0" //预警总数）
): Serializable, Parcelable
