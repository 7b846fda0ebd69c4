package com.zp.zphoto_lib.content

import com.zp.zphoto_lib.common.ZPhotoHelp

/**
 * An Int is read as a string resource id when the library has been initialised, anything else
 * shows as its toString.
 */
fun Any.getTextValue(): String {
    if (this is Int) {
        ZPhotoHelp.getInstance().getApplication()?.let {
            return try {
                it.getString(this)
            } catch (e: Exception) {
                toString()
            }
        }
    }
    return toString()
}
