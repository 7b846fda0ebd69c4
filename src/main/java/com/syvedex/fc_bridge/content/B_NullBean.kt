package com.syvedex.fc_bridge.content

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * 描述：用于验证成功后内容返回为null
 */
@Parcelize
data class B_NullBean(var nullStr: String = "") : Serializable, Parcelable
