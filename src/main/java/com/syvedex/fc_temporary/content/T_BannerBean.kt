/*
 * Wraps one integer res value, passable as Parcelable or Serializable.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
data class T_BannerBean(var res:Int = 0):Serializable, Parcelable
