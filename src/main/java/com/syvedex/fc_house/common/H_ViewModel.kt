/*
 * ViewModel base that uploads picture files one at a time through an H_Model and reports the
 * outcome through BaseViewModel's LiveData fields. startUploadPics shows a loading dialog and then
 * sends each file in an IO coroutine. It hands the collected server replies to the caller's block,
 * or maps any failure to a network, token or other-device login event and dismisses the dialog.
 */
package com.syvedex.fc_house.common

import com.syvedex.base.common.BaseViewModel
import com.syvedex.base.content.DialogRespBean
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.UI
import com.syvedex.base.extend.encode
import com.syvedex.base.extend.getFileType
import com.syvedex.base.extend.isDebug
import com.syvedex.base.http.ApiException
import com.syvedex.base.http.HttpLoader
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_FileRespBean
import com.syvedex.fc_house.http.waitH
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

open class H_ViewModel : BaseViewModel() {

    fun noHttpLoader(state: Int = 1) = HttpLoader(state, false)

    protected fun startUploadPics(
        picList: List<PicInfoBean>,
        model: H_Model,
        flodName: String? = "file",
        successBlockInUI: Boolean = false,
        successBlock: (List<B_FileRespBean>.() -> Unit)? = null
    ) {
        // The dialog is posted before the coroutine starts, so it appears even if the first upload
        // fails at once.
        showDialog.postValue(DialogRespBean(loadingText = "请稍后...", isOnlyOnce = false))
        lunchByIO {
            try {
                val netPics = ArrayList<B_FileRespBean>()
                for (pic in picList) {
                    // A null picFile throws here and is handled by the catch block like a failed
                    // upload.
                    val file = pic.picFile!!
                    val fileType = file.getFileType()
                    L.i("file.getFileType() --->>> ${file.getFileType()}")
                    val requestFile: RequestBody =
                        file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val body : MultipartBody.Part =
                        MultipartBody.Part.createFormData(flodName ?: "file", file.name.encode(), requestFile)
                    val call = model.uploadFile(body, fileType.getFileType())
                    // Uploads run one after another, so netPics keeps picList's order. A null
                    // result throws and jumps to the catch block, which discards the results
                    // already collected.
                    netPics.add(call.waitH().result!!)
                }
                // An empty picList also lands here, because netPics is then empty. For example,
                // passing zero pictures posts the upload error message instead of calling
                // successBlock.
                if (netPics.isNullOrEmpty() || netPics.size != picList.size) {
                    L.e("http","netPics为空或当前size与传入size不一致，图片上传异常")
                    L.e("http","picList ---> $picList")
                    L.e("http","netPics ---> $netPics")
                    UI {
                        networkError.postValue(
                            NetErrorRespBean(
                                msg = "图片上传异常，请稍后再试！"
                            )
                        )
                        dismissDialog.clear()
                    }
                } else {
                    L.i("http","startUploadPic Success ---> $netPics")
                    L.i("startUploadPic Success ---> $netPics")
                    // When successBlockInUI is false, the block runs inside the lunchByIO
                    // coroutine itself rather than inside UI.
                    if (successBlockInUI) UI { successBlock?.invoke(netPics) } else successBlock?.invoke(netPics)
                }
            } catch (e: Exception) {
                if (isDebug()) e.printStackTrace()
                UI {
                    // Every exception is passed through ApiException.formatException, so its
                    // errorCode alone decides which event is posted.
                    val apiException = ApiException.formatException(e)
                    when (apiException.errorCode) {
                        401 -> {
                            L.e("http","startUploadPic ---> Token失效 或 登录时间已过期")
                            tokenError.postValue(apiException.msg)
                            stopAll.clear()
                            tokenErrorByVM()
                        }
                        // 账号在其他设备登录
                        11010112 -> {
                            L.e("http","startUploadPic ---> 当前账号在其他设备登录")
                            loginOut.postValue(apiException.msg)
                            stopAll.clear()
                            loginOutByVM()
                        }
                        else -> {
                            L.e("http","startUploadPic ---> 图片上传失败")
                            networkError.postValue(
                                NetErrorRespBean(
                                    1,
                                    apiException.msg
                                )
                            )
                        }
                    }
                    // The dialog is dismissed after any failure branch has posted its event.
                    dismissDialog.clear()
                }
            }
        }
    }

}
