package com.syvedex.fc_bridge.content

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * 描述：推送设置bean
 */
@Parcelize
data class B_PushSetBean(
    var createTime: String = "",//创建时间
    var modifyTime: String = "",//修改时间
    var timePushOpen: Int = 1,//是否打开推送，1所有推送，0所有推送关闭
    var timeDisturbOpen: Int = 1,//是否关闭免打扰， 1关闭，0为开启 ，返回start开始时间，end为关闭时间
    var timeStart: String? = "",//开始时间：23:00
    var timeEnd: String? = "",//结束时间：8:00
    var registrationId: String = "",//别名
    var id: String = "",
    var userId: String = ""
) : Serializable, Parcelable
