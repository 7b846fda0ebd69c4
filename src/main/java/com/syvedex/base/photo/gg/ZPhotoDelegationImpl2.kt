/*
 * Picks images or video, or takes a photo, through the shared ZPhotoHelp singleton from an
 * Activity or Fragment host, and hands the chosen ZPhotoDetail list to photoSelectResult. toPhoto
 * and toCamera build a ZPhotoConfiguration in getConfig, attach a PhotoImageCompress and register
 * this object as the result listener before launching. The host must then forward onActivityResult
 * and onRequestPermissionsResult here so the helper can finish. The companion owner records which
 * instance last registered itself, so onDestroy resets the singleton only for that instance.
 */
package com.syvedex.base.photo.gg

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.zp.zphoto_lib.common.ZPhotoHelp
import com.zp.zphoto_lib.content.ZImageResultListener
import com.zp.zphoto_lib.content.ZPhotoConfiguration
import com.zp.zphoto_lib.content.ZPhotoDetail
import com.syvedex.base.photo.PhotoDelegation
import com.syvedex.base.photo.zphoto.PhotoImageCompress
import com.syvedex.base.util.sys.L

@Deprecated("不适用")
class ZPhotoDelegationImpl2(activityOrFragment: Any) : PhotoDelegation<ZPhotoDetail>(activityOrFragment),
    ZImageResultListener {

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
        // Every argument is passed explicitly here, so none of getConfig's defaults apply on this
        // path.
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
        // Marks this instance as the one whose listener the singleton now holds, so onDestroy of
        // any other instance leaves the helper alone.
        owner = this
        ZPhotoHelp.getInstance()
            .config(config)
            .setZImageCompress(PhotoImageCompress())
            .setZImageResultListener(this)
            .also {
                // Any other host, null included, throws, but only after the helper has already
                // been configured and given this listener.
                when (val obj = getObj()) {
                    is Activity -> {
                        it.toPhoto(obj)
                    }
                    is Fragment -> {
                        it.toPhoto(obj)
                    }
                    else -> {
                        throw IllegalArgumentException(ERROR_MSG)
                    }
                }
            }
    }

    override fun toCamera(crop: Boolean, compress: Boolean, xmlAuthority: String) {
        // Only crop, compress and authority are set, so the rest take getConfig's defaults: for
        // example six pictures, no camera tile, and all true because the default videoSize 50 is
        // above 1.
        val configuration = getConfig(crop = crop, compress = compress, xmlAuthority = xmlAuthority)
        owner = this
        ZPhotoHelp.getInstance().config(configuration)
            .setZImageCompress(PhotoImageCompress())
            .setZImageResultListener(this)
            .also {
                when (val obj = getObj()) {
                    is Activity -> {
                        it.toCamera(obj)
                    }
                    is Fragment -> {
                        it.toCamera(obj)
                    }
                    else -> {
                        throw IllegalArgumentException(ERROR_MSG)
                    }
                }
            }
    }

    override fun selectCancel() {
        L.i("用户取消")
    }

    override fun selectFailure() {
        L.e("图片选择失败")
    }

    override fun selectSuccess(list: java.util.ArrayList<ZPhotoDetail>?) {
        L.i("选中的图片：$list")
        // A null list is forwarded unchanged, and the result is dropped when no photoSelectResult
        // callback is set.
        photoSelectResult?.invoke(list)
    }

    override val xmlAuthority: String
        get() = "com.zxzx.platform.ui.fileprovider"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no host the result is ignored; otherwise the listener and owner are claimed again,
        // since another instance may have replaced both on the shared helper while the picker was
        // open.
        getObj()?.let {
            owner = this
            ZPhotoHelp.getInstance().setZImageResultListener(this)
                .onActivityResult(requestCode, resultCode, data, it)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        getObj()?.let {
            ZPhotoHelp.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, it)
        }
    }

    override fun onDestroy() {
        // A host recreated by a configuration change skips the reset below; a Fragment with no
        // attached activity counts as not changing.
        val changing = when (val obj = getObj()) {
            is Activity -> obj.isChangingConfigurations
            is Fragment -> obj.activity?.isChangingConfigurations == true
            else -> false
        }
        super.onDestroy()
        // The shared helper still holds this delegate as its listener, so it is reset once the
        // delegate that last used it is destroyed for good.
        if (owner === this && !changing) {
            owner = null
            ZPhotoHelp.getInstance().reset()
        }
    }

    private fun getConfig(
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
            setMaxPicSelect(picSelect)
            setMaxPicSize(picSize)
            setNeedCrop(crop)  //是否打开剪切框
            setNeedCompress(compress)//是否自动压缩
            setShowGif(gif)
            setShowVideo(video)//是否显示视频
            setMaxVideoSelect(videoSelect)//最大选择视频数量
            setMaxVideoSize(videoSize)//最大视频文件大小
            setAllSelect(all)
            setShowCamera(camera)
            // Style 1 for the default look, 2 otherwise.
            setSelectedBoxStyle(if (userDefaultStyle) 1 else 2)
            setAuthority(xmlAuthority)
        }
    }

    private companion object {
        var owner: ZPhotoDelegationImpl2? = null
    }

}
