/*
 * Parcelable record pairing a resource id with its real width and height, plus whether it is
 * clickable and the value a click carries.
 */
package com.syvedex.fc_house.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class H_ViewChangeBean(
    var res: Int = 0,//资源文件
    var realWidth: Int = 0, //真实的宽度
    var realHeight: Int = 0,//真实的高度
    var canClick: Boolean = false,
    var clickValue: String = ""
) : Parcelable {

    companion object {
        const val CV_TYPE1 = "消防一体化服务"
        const val CV_TYPE2 = "消防技术服务"
    }

}
