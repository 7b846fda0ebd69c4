package com.syvedex.fc_bridge.content

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * 共用  文件
 */
@Parcelize
data class B_FileRespBean(
    var id:String = "",
    var createTime:String = "",
    var modifyTime:String = "",
    var address:String = "",
    var url:String = "",
    var fileName:String = "",
    var suffix:String = "",
    var fileSize:String = "",
    var fileType:String = "",

    var businessRemark:String? = ""
):Serializable,Parcelable
