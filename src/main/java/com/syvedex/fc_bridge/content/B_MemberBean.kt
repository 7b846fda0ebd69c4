package com.syvedex.fc_bridge.content

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * 共用  会员本人信息
 */
@Parcelize
data class B_MemberBean(
    var phone:String = "",
    var nickname:String = "",
    var userId:String = "",
    var type:Int = 0,
    var username:String = "",
    var timeDisturbOpen:String? = "",
    var timeStart:String? = "",
    var timeEnd:String? = "",
    var isNew:Boolean = false

): Serializable,Parcelable
