/*
 * Parcelable and Serializable error payload in the envelope; errorCode defaults to -1 and
 * errorMessage to empty.
 */
package com.syvedex.fc_house.http

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class H_ErrorBean(var errorCode : Int = -1,
                     var errorKey: String? = "",
                     var errorMessage:String = ""): Parcelable, Serializable
