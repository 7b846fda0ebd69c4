/*
 * Holds the type and value that T_MyReceiver parses from the EXTRA JSON of a notification; both
 * default to empty.
 */
package com.syvedex.fc_temporary.jpush

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class T_PushRespBean(
    var pushType: String = "",

    var pushValue: String = ""
) : Serializable, Parcelable
