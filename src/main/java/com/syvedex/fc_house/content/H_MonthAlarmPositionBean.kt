package com.syvedex.fc_house.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * @Description: 用火部位
 */
@Parcelize
data class H_MonthAlarmPositionBean(var alarmCount:String = "", var placeName:String = ""): Serializable, Parcelable
