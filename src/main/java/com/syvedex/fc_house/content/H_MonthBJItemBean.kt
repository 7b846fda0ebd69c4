package com.syvedex.fc_house.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * @Description: 警告item数据
 */
@Parcelize
data class H_MonthBJItemBean(
        var title : String = "",
        var count : String = "",
        var icon : Int = 0
): Serializable,Parcelable
