/*
 * Holds a single logout flag, true by default, in a parcelable and serializable bean.
 */
package com.syvedex.fc_temporary.jpush

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class T_PushNewAddTeamBean(
    var logout: Boolean = true
) : Serializable, Parcelable
