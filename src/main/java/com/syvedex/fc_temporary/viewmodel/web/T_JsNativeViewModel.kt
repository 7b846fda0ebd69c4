/*
 * Handles native calls from the H5 page: uploading picked photos and looking up videos for an
 * equipment id. Each result goes to observers through its own BaseLiveData via postValue. Upload
 * results are turned into JSON before posting, while video lookups first check the user's URL type
 * and post only non-empty lists.
 */
package com.syvedex.fc_temporary.viewmodel.web

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.PhotoResultBean
import com.syvedex.base.extend.toJson
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_DHYR_VideoBean
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_NewHomeModel
import com.syvedex.fc_temporary.model.web.T_JsNativeModel

class T_JsNativeViewModel : T_ViewModel() {

    private val model: T_JsNativeModel by lazy { T_JsNativeModel() }

    internal val nhModel: T_NewHomeModel by lazy { T_NewHomeModel() }

    val findVideoSuccess: BaseLiveData<List<B_DHYR_VideoBean>> by lazy { BaseLiveData() }

    /**
     * 上传结果的 json，回传给 H5
     */
    val uploadPicSuccess: BaseLiveData<String> by lazy { BaseLiveData() }

    /**
     * H5 选择图片后上传到文件服务
     */
    fun uploadPic(list: List<PhotoResultBean>) {
        // An empty selection sends no request and posts nothing, so observers of uploadPicSuccess
        // get no callback.
        if (list.isEmpty()) return
        req({ model.uploadFiles(uploadFiles(list.map { it.path })) }, {
            uploadPicSuccess.postValue(toJson(it))
        })
    }

    fun findVideo(equipmentId: String?) {
        if (equipmentId.isNull()) return
        // The lookup goes ahead only when the URL type is exactly "5"; any other value logs, shows
        // a no-permission toast and returns before any request.
        if (B_UserUtil.getUrlType() != "5") {
            L.e("H5 关联 视频 调用接口失败 ===>>> B_UserUtil.getUrlType() != 5")
            showToast(R.string.no_permission)
            return
        }
        http<List<B_DHYR_VideoBean>> {
            request {
                // The !! relies on the isNull check above, which returns early for a null id.
                nhModel.findVideoList(equipmentId!!).waitT()
            }
            success {
                if (it.isNullOrEmpty()) {
                    showToast("视频过期或失效，请稍后再试！")
                } else {
                    findVideoSuccess.postValue(it)
                }
            }
        }
    }


}
