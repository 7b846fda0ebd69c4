/*
 * Parcelable and Serializable home classification entry holding a title, a drawable resource id
 * for its icon, and an integer type.
 */
package com.syvedex.fc_temporary.content

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class T_HomeClassifyBean(
        var title: String = "",
        @DrawableRes
        var icon: Int = 0,
        var type: Int = 0,
) : Serializable, Parcelable
