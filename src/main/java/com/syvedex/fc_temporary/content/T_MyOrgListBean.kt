package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** 团队（班组）列表项 */
@Parcelize
data class T_MyOrgListBean(
    var id: String = "",
    var teamName: String = "",
    var teamCode: String? = "",
    var memberCount: Int = 0
) : Serializable, Parcelable
