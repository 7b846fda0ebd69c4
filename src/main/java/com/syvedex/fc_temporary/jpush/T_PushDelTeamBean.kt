/*
 * Holds the fields of a push payload as strings that default to empty, except userOrgExist, which
 * defaults to "0"; the bean is parcelable and serializable.
 */
package com.syvedex.fc_temporary.jpush

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class T_PushDelTeamBean(
    var def: String = "",

    var id: String = "",

    var orgId: String = "",

    var type: String = "",

    var userId: String = "",

    var userOrgExist: String = "0",

    var count: String = ""
) : Serializable, Parcelable
