package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** 分享用的图片：本地资源 picRes，网络地址 picStr */
@Parcelize
data class T_SharePicBean(
    var picRes: Int = 0,
    var picStr: String? = ""
) : Parcelable
