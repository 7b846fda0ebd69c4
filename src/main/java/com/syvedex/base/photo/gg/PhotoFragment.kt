/*
 * Fragment counterpart of PhotoActivity. A ZPhotoDelegationImpl2 built in onCreate handles gallery
 * and camera requests and receives forwarded activity results, permission results and onDestroy.
 * It reports picks through a callback that converts them to ImageDetail for the selectResult hook.
 * Unlike in the activity, the callback is registered before the delegation's onCreate runs, and
 * the default file provider authority comes from the fragment's context.
 */
package com.syvedex.base.photo.gg

import android.content.Intent
import android.os.Bundle

import com.zp.zphoto_lib.content.ZPhotoDetail
import com.syvedex.base.common.BaseFragment
import com.syvedex.base.common.BaseViewModel
import com.syvedex.base.photo.PhotoDelegation
import com.syvedex.base.photo.zphoto.ImageDetail

@Deprecated("已不适用")
abstract class PhotoFragment<VM : BaseViewModel> : BaseFragment<VM>() {

    private var photoDelegation: PhotoDelegation<ZPhotoDetail>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoDelegation = ZPhotoDelegationImpl2(this)
        // Registered before the onCreate below, so the callback is already in place when the
        // delegation initializes.
        photoDelegation?.setPhotoSelectResult { list -> selectResult(changeData(list)) }
        photoDelegation?.onCreate()
    }

    /**
     * 打开相册
     *
     * @param picSelect 图片最大选择数量
     * @param picSize 单张图最大限制，MB
     * @param crop 图片是否裁剪
     * @param compress 图片是否压缩
     * @param gif 是否支持Gif
     *
     * @param video 是否支持视频
     * @param videoSelect 视频最大选择数量
     * @param videoSize 单个视频最大限制，MB
     * @param all 是否支持视频图片同时选择
     *
     * @param camera 是否支持相机
     * @param userDefaultStyle //是否使用默认UI,如果想做自定义UI 设为 false
     */
    @JvmOverloads
    protected fun toPhoto(picSelect: Int = 6, picSize: Int = 5,
                          crop: Boolean = false, compress: Boolean = false,
                          gif: Boolean = false,
                          video: Boolean = false, videoSelect: Int = 1, videoSize: Int = 50,
                          all: Boolean = videoSize > 1,
                          camera: Boolean = false, userDefaultStyle: Boolean = true, xmlAuthority: String = context?.packageName + ".ui.fileprovider") {
        // @JvmOverloads gives Java callers overloads that drop trailing parameters. all defaults
        // to videoSize > 1, for example true for the default 50. With no attached context, the
        // default authority is the text null followed by .ui.fileprovider, since a null String?
        // concatenates as null.
        photoDelegation?.toPhoto(picSelect, picSize, crop, compress, gif, video, videoSelect, videoSize, all, camera, userDefaultStyle, xmlAuthority)
    }

    /**
     * 打开相机
     *
     * @param crop     图片是否裁剪
     * @param compress 图片是否压缩
     * @param xmlAuthority xmlAuthority
     */
    @JvmOverloads
    protected fun toCamera(crop: Boolean = false, compress: Boolean = false, xmlAuthority: String = context?.packageName + ".ui.fileprovider") {
        photoDelegation?.toCamera(crop, compress, xmlAuthority)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoDelegation?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Unlike in the activity, permissions is Array<out String>, matching the Fragment
        // signature; results go to super first, then to the delegation.
        photoDelegation?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        photoDelegation?.onDestroy()
    }

    private fun changeData(list: List<ZPhotoDetail>?): List<ImageDetail> {
        val result = ArrayList<ImageDetail>()
        if (list != null) {
            for (detail in list) {
                // Null input gives an empty list; fields are copied in ImageDetail constructor
                // order: path, size, isGif, parentPath.
                result.add(ImageDetail(detail.path, detail.size, detail.isGif, detail.parentPath))
            }
        }
        return result
    }

    /**
     * No-op by default; subclasses override it to receive the converted picks.
     */
    protected open fun selectResult(list: List<ImageDetail>?) {

    }
}
