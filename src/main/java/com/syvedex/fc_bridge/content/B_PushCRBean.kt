package com.syvedex.fc_bridge.content

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * 描述：推送bean，注册别名返回数据
 */
@Parcelize
data class B_PushCRBean(
    var id: String = "",//设备id
    var appId: String = "",//应用
    var companyId: String = ""
) : Parcelable, Serializable
