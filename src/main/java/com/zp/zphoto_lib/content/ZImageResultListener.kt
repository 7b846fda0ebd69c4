/*
 * Reports a selection outcome: success with a nullable list, cancellation, or failure.
 */
package com.zp.zphoto_lib.content

interface ZImageResultListener {
    fun selectSuccess(list: ArrayList<ZPhotoDetail>?)

    fun selectCancel()

    fun selectFailure()
}
