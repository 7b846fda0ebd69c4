/*
 * Base for the photo-pick delegations: it holds the Activity or Fragment owner through a lazily
 * created SoftReference, exposes it to subclasses as getObj/getContext, and carries the
 * photoSelectResult callback plus the default picker arguments. After onDestroy clears the
 * reference, getObj returns null and getContext throws.
 */
package com.syvedex.base.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zp.zphoto_lib.content.ZImageCompress
import com.syvedex.base.photo.zphoto.PhotoImageCompress
import java.lang.ref.SoftReference

@Deprecated(message = "不再使用")
typealias PhotoD<T> = PhotoDelegation<T>

@Deprecated(message = "不再使用")
abstract class PhotoDelegation<T>(activityOrFragment: Any) {

    var photoSelectResult: ((List<T>?) -> Unit)? = null

    // Returns this so it can be chained after construction.
    fun setPhotoSelectResult(block: (List<T>?) -> Unit): PhotoDelegation<T> {
        photoSelectResult = block
        return this
    }

    // The soft reference lets the owner be reclaimed under memory pressure, so getObj can return
    // null even before onDestroy.
    private val reference: Lazy<SoftReference<Any>> =
        lazy { SoftReference(activityOrFragment) }

    private fun getReference() = reference.value

    protected fun getObj() = getReference().get()

    // Throws for a null or unknown owner; requireContext also throws if the Fragment is not
    // attached.
    protected fun getContext(): Context {
        return when (val obj = getObj()) {
            is Activity -> obj
            is Fragment -> obj.requireContext()
            else -> throw IllegalArgumentException(ERROR_MSG)
        }
    }

    open fun onCreate() {}


    // Each read builds a new PhotoImageCompress.
    open val imageCompress: ZImageCompress?
        get() = PhotoImageCompress()

    open fun onDestroy() {
        getReference().clear()
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {

    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}


    // The all default is computed from the videoSize actually passed, e.g. videoSize = 1 gives
    // false.
    abstract fun toPhoto(
        picSelect: Int = 6,
        picSize: Int = 5,
        crop: Boolean = false,
        compress: Boolean = false,
        gif: Boolean = false,
        video: Boolean = false,
        videoSelect: Int = 1,
        videoSize: Int = 50,
        all: Boolean = videoSize > 1,
        camera: Boolean = false,
        userDefaultStyle: Boolean = true,
        xmlAuthority: String = this.xmlAuthority
    )

    abstract fun toCamera(
        crop: Boolean = false,
        compress: Boolean = false,
        xmlAuthority: String = this.xmlAuthority
    )

    abstract val xmlAuthority: String


    protected val ERROR_MSG = "activityOrFragment is not Activity or Fragment"

}
