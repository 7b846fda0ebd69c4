/*
 * Abstract activity base that hands gallery picking and camera capture to a ZPhotoDelegationImpl2
 * built in onCreate, then forwards activity results, permission results and destruction to it.
 * Picks come back through the callback set in onCreate, are copied from ZPhotoDetail to
 * ImageDetail by changeData, and end in the selectResult hook a subclass overrides. The delegation
 * field is null until onCreate, so toPhoto or toCamera calls made before then do nothing, because
 * of the safe calls.
 */
package com.syvedex.base.photo.gg

import android.content.Intent
import android.os.Bundle

import com.zp.zphoto_lib.content.ZPhotoDetail
import com.syvedex.base.common.BaseActivity
import com.syvedex.base.common.BaseViewModel
import com.syvedex.base.photo.PhotoDelegation
import com.syvedex.base.photo.zphoto.ImageDetail

@Deprecated("已不适用")
abstract class PhotoActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    private var photoDelegation: PhotoDelegation<ZPhotoDetail>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoDelegation = ZPhotoDelegationImpl2(this)
        // Here the delegation's onCreate runs before the result callback is registered on the next
        // line.
        photoDelegation?.onCreate()
        photoDelegation?.setPhotoSelectResult { list -> selectResult(changeData(list)) }
    }

    protected fun toPhoto(picSelect: Int = 6, picSize: Int = 5,
                          crop: Boolean = false, compress: Boolean = false,
                          gif: Boolean = false,
                          video: Boolean = false, videoSelect: Int = 1, videoSize: Int = 50,
                          all: Boolean = videoSize > 1,
                          camera: Boolean = false, userDefaultStyle: Boolean = true,
                          xmlAuthority: String = packageName + ".ui.fileprovider") {
        // all takes its default from the videoSize actually passed: the default 50 gives true,
        // while videoSize = 1 gives false. Every option is forwarded unchanged, in declaration
        // order.
        photoDelegation?.toPhoto(picSelect, picSize, crop, compress, gif, video, videoSelect, videoSize, all, camera, userDefaultStyle, xmlAuthority)
    }

    /**
     * 打开相机
     *
     * @param crop     图片是否裁剪
     * @param compress 是否压缩
     * @param xmlAuthority xml配置 authority
     */
    protected fun toCamera(crop: Boolean = false, compress: Boolean = false, xmlAuthority: String = packageName + ".ui.fileprovider") {
        photoDelegation?.toCamera(crop, compress, xmlAuthority)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, and every request code is passed on unfiltered.
        photoDelegation?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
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
                // A null list yields an empty list, never null; entries map one to one, so 3 picks
                // give 3 ImageDetail items.
                result.add(ImageDetail(detail.path, detail.size, detail.isGif, detail.parentPath))
            }
        }
        return result
    }

    /**
     * No-op by default; the list it receives from changeData is never null.
     */
    protected open fun selectResult(list: List<ImageDetail>?) {}
}
