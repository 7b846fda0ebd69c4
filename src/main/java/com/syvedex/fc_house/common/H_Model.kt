/*
 * Base data layer for network calls. Every request builds an H_HttpApi through the shared
 * HttpClientManager, which is fed H_HttpClientFactory's client. uploadFile sends one multipart
 * part as a file operation, and the company helpers read the current selection from
 * B_DataInstance.
 */
package com.syvedex.fc_house.common

import com.syvedex.base.common.BaseModel
import com.syvedex.base.extend.isDebug
import com.syvedex.base.http.client.HttpClientManager
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_FileRespBean
import com.syvedex.fc_house.http.H_CommonBean
import com.syvedex.fc_house.http.H_HttpApi
import com.syvedex.fc_house.http.H_HttpClientFactory
import com.syvedex.fc_house.http.H_URL
import okhttp3.MultipartBody
import retrofit2.Call

open class H_Model : BaseModel() {
    /**
     * By default this targets H_URL.ROOT_URL with headers added and logging only in debug builds.
     * The client implementation is set on the manager again before each API is created.
     */
    protected fun getHttpClient(
        url: String = H_URL.ROOT_URL,
        needAddHeader: Boolean = true,
        isFileOperate: Boolean = false,
        showLog: Boolean = isDebug()
    ): H_HttpApi = HttpClientManager
        .getInstance()
        .setHttpClientImpl(H_HttpClientFactory.instance.getHttpClient())
        .createRetrofitApi(
            url = url,
            clz = H_HttpApi::class.java,
            needAddHeader = needAddHeader,
            isFileOperate = isFileOperate,
            showLog = showLog
        )

    fun uploadFile(part: MultipartBody.Part, fileType: String): Call<H_CommonBean<B_FileRespBean>> {
        return getHttpClient(
            isFileOperate = true
        ).uploadFile(
            part, fileType
        )
    }

    /**
     * The result may be null because B_DataInstance returns a nullable value, so callers must
     * handle that case.
     */
    protected fun getSelectedCompanyIds(fix: String = ","): String? = B_DataInstance.getInstance().getSelectedCompanyIds()

    protected fun getSelectedCompanyName(fix: String = ","): String? = B_DataInstance.getInstance().getSelectedCompanyName()
}
