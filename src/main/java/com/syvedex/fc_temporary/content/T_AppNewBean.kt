/*
 * Carries Android version details as strings defaulting to empty, and can be passed as either
 * Parcelable or Serializable.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable

import com.syvedex.base.extend.isXx

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class T_AppNewBean(
    var id: String = "",
    var versionNameAndroid: String = "",
    var versionCodeAndroid: String = "",
    var versionDescriptionAndroid: String = "",
    var downloadUrlAndroid: String = ""
) : Serializable, Parcelable {

    companion object {
        /**
         * Yields "2" when isXx() is true, otherwise "1".
         */
        fun getId(): String = if (isXx()) "2" else "1"
    }
}
