/*
 * Adapts the zphoto library's gallery picker and camera to the PhotoDelegation base, and turns
 * ZPhotoDetail results into PhotoResultBean lists delivered through photoSelectResult. toPhoto and
 * toCamera both build a ZPhotoConfiguration with getConfig and register the shared selectListener
 * and imageCompress on the ZPhotoHelp singleton. The gallery opens straight from the held Activity
 * or Fragment. The camera opens through a headless PhotoFragment, which passes permission and
 * activity results back to ZPhotoHelp. After onDestroy nulls the listener, both entry points
 * return without doing anything.
 */
package com.syvedex.base.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zp.zphoto_lib.common.ZPhotoHelp
import com.zp.zphoto_lib.content.ZImageResultListener
import com.zp.zphoto_lib.content.ZPhotoConfiguration
import com.zp.zphoto_lib.content.ZPhotoDetail
import com.syvedex.base.content.PhotoResultBean
import com.syvedex.base.extend.showToast

@Deprecated(message = "不再使用")
open class DefaultPhotoDelegation(activityOrFragment: Any) :
    PhotoDelegation<PhotoResultBean>(activityOrFragment) {


    /**
     * Called with no details when the library reports selectFailure.
     */
    var selectFailed: (() -> Unit)? = null

    //需要及时释放
    protected var selectListener: ZImageResultListener? = object : ZImageResultListener {
        // Cancelling only shows a toast; photoSelectResult is not called.
        override fun selectCancel() {
            "用户已取消".showToast()
        }

        override fun selectFailure() {
            selectFailed?.invoke()
        }

        // formatResult turns a null or empty list into null, so the callback gets either null or
        // at least one bean.
        override fun selectSuccess(list: java.util.ArrayList<ZPhotoDetail>?) {
            photoSelectResult?.invoke(formatResult(list))
        }

    }

    override val xmlAuthority: String
        get() = "com.zxzx.platform.ui.fileprovider"

    override fun toPhoto(
        picSelect: Int,
        picSize: Int,
        crop: Boolean,
        compress: Boolean,
        gif: Boolean,
        video: Boolean,
        videoSelect: Int,
        videoSize: Int,
        all: Boolean,
        camera: Boolean,
        userDefaultStyle: Boolean,
        xmlAuthority: String
    ) {
        // Once onDestroy has nulled the listener, the request is dropped silently; the local copy
        // also gives setZImageResultListener a non-null value.
        val selectListener = selectListener ?: return
        val config = getConfig(
            picSelect,
            picSize,
            crop,
            compress,
            gif,
            video,
            videoSelect,
            videoSize,
            all,
            camera,
            userDefaultStyle,
            xmlAuthority
        )
        // The singleton gets this delegation's config, compressor and listener again on every
        // call.
        val help =
            ZPhotoHelp.getInstance().config(config).setZImageCompress(imageCompress)
                .setZImageResultListener(
                    selectListener
                )
        // getObj returns null once the soft reference is cleared, and that falls into the else
        // branch and throws.
        when (val obj = getObj()) {
            is Fragment -> help.toPhoto(obj)
            is Activity -> help.toPhoto(obj)
            else -> {
                throw IllegalArgumentException(ERROR_MSG)
            }
        }
    }

    override fun toCamera(crop: Boolean, compress: Boolean, xmlAuthority: String) {
        selectListener ?: return
        val config = getConfig(crop = crop, compress = compress, xmlAuthority = xmlAuthority)
        toCamera(config)
    }

    private fun toCamera(config: ZPhotoConfiguration) {
        // getContext yields the Activity itself or a Fragment's requireContext(); anything else
        // throws.
        when (val context = getContext()) {
            is FragmentActivity -> {

                // A finishing or destroyed activity cannot take a fragment transaction, so the
                // request is dropped.
                if (context.isFinishing || context.isDestroyed) return
                addFragment(context.supportFragmentManager, config)
            }
            is Fragment -> {
                if (context.isRemoving || context.isDetached) {
                    return
                }
                addFragment(context.childFragmentManager, config)
            }
            else -> throw IllegalArgumentException(ERROR_MSG)
        }
    }

    private fun addFragment(fragmentManager: FragmentManager, config: ZPhotoConfiguration) {
        // Reusing the fragment found under TAG keeps repeated calls from stacking headless
        // fragments; commitNow attaches a new one at once, so it is attached before it launches
        // the camera.
        var fragment =
            fragmentManager.findFragmentByTag(PhotoFragment.TAG) as? PhotoFragment
        if (null == fragment) {

            fragment = PhotoFragment()
            fragmentManager.beginTransaction().add(fragment, PhotoFragment.TAG)
                .commitNow()
        }
        // The non-null assertion relies on the selectListener check in the public toCamera.
        fragment.toCamera(
            ZPhotoHelp.getInstance().config(config).setZImageCompress(imageCompress)
                .setZImageResultListener(selectListener!!)
        )
    }

    /**
     * With toCamera's call, only crop, compress and authority are passed, so all = 50 > 1 = true
     * and picSelect stays 6.
     */
    protected open fun getConfig(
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
    ): ZPhotoConfiguration {
        return ZPhotoConfiguration().apply {
            maxPicSelect = picSelect
            maxPicSize = picSize
            needCrop = crop
            needCompress = compress
            showGif = gif
            showVideo = video
            maxVideoSelect = videoSelect
            maxVideoSize = videoSize
            allSelect = all
            showCamera = camera
            // true maps to box style 1 and false to 2.
            selectedBoxStyle =
                if (userDefaultStyle) 1 else 2
            authority = xmlAuthority
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the listener makes later toPhoto/toCamera calls no-ops.
        selectListener = null
    }

    // null or empty selections are reported as null
    private fun formatResult(list: List<ZPhotoDetail>?): List<PhotoResultBean>? {
        if (list.isNullOrEmpty()) return null
        return mutableListOf<PhotoResultBean>().apply {
            list.forEach {
                add(PhotoResultBean.formatResultBean(it))
            }
        }
    }


    /**
     * retainInstance keeps this headless fragment across configuration changes, so results
     * arriving after a rotation still reach ZPhotoHelp.
     */
    class PhotoFragment : Fragment() {

        companion object {
            const val TAG = "PhotoFragment"
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        fun toCamera(help: ZPhotoHelp) {
            help.toCamera(this)
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            ZPhotoHelp.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            ZPhotoHelp.getInstance().onActivityResult(requestCode, resultCode, data, this)
        }

    }
}
