/*
 * Parcelable and Serializable history type entry pairing an integer type code with a count and a
 * title; the type defaults to ALL.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * desc   :
 * 巡更历史类型对象
 */
@Parcelize
data class T_HistoryTypeBean(
        var type: Int = ALL,
        var count: Int = 0,
        var title: String = "",
) : Serializable, Parcelable {
    companion object {
        const val ALL: Int = -1
        const val YG: Int = 1
        const val DQAQ: Int = 2
        const val YHCS: Int = 3
    }
}
