package com.syvedex.fc_temporary.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * desc   :
 * 故障个数对象
 */
@Parcelize
data class T_FaultCountBean(
        var wait: String = "",
        var doing: String = "",
        var done: String = "",
) : Serializable, Parcelable
