/*
 * Network layer shared by the models. Each request method builds a Retrofit API through the
 * HttpClientManager singleton and returns either a Retrofit Call for the caller to execute or, for
 * the suspend file methods, the response itself. General calls go to ROOT_URL unless UNIVERSAL_URL
 * is passed, file calls use a separate base from B_URL.serverRoot, and form parameters are
 * collected into maps from getMap.
 */
package com.syvedex.fc_temporary.common

import com.syvedex.base.common.BaseModel
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.http.CommonBean
import com.syvedex.base.http.client.HttpClientManager
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.content.T_AppNewBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_FileApi
import com.syvedex.fc_temporary.http.T_HttpApi
import com.syvedex.fc_temporary.http.T_HttpClientFactory
import com.syvedex.fc_temporary.http.T_URL
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

open class T_Model :BaseModel(){

    protected fun getHttpClient(
        url:String= T_URL.ROOT_URL,
        needAddHeader:Boolean=true, showLog:Boolean = isDebug()
    ): T_HttpApi {

            // Each call re-applies the shared T_HttpClientFactory client and creates the API for
            // the given base URL. Header adding defaults to on, and logging defaults to the debug
            // state.
            return HttpClientManager
                .getInstance()
                .setHttpClientImpl(T_HttpClientFactory.instance.httpClient)
                .createRetrofitApi(url, T_HttpApi::class.java, needAddHeader, false, showLog)

    }

    /**
     * Differs from getHttpClient in its fixed base URL and in passing true as the fourth flag to
     * createRetrofitApi.
     */
    protected fun getFileHttpClient(
        needAddHeader:Boolean=true, showLog:Boolean = isDebug()
    ): T_FileApi {

        return HttpClientManager
            .getInstance()
            .setHttpClientImpl(T_HttpClientFactory.instance.httpClient)
            .createRetrofitApi(B_URL.serverRoot("http://192.168.110.242:9200/api-file/"), T_FileApi::class.java, needAddHeader, true, showLog)

    }


    suspend fun uploadFiles(requestBody: RequestBody): CommonBean<Any> {
        return getFileHttpClient().uploadFiles(requestBody)
    }

    suspend fun dowloadFile(downloadPath:String): ResponseBody {
        return getFileHttpClient().downloadFile(downloadPath)
    }

    /**
    获取用户信息，获取当前的登录用户的详细信息
     */
    fun getUserInfo(): Call<T_CommonBean<T_UserInfoBean>> = getHttpClient().getUserInfo()

    /**
     * JvmName renames the getter because its default JVM name would clash with getUserInfo(). Each
     * read creates a fresh Call, and a Retrofit Call can be executed only once.
     */
    val userInfo: Call<T_CommonBean<T_UserInfoBean>>
        @JvmName("userInfoCall") get() = getUserInfo()


    /**
     * 获取验证码
     */
    fun sendSms(phone:String, only:Int=1): Call<T_CommonBean<String>> = getHttpClient().sendSmsForUpdatePwd(getMap().apply {
        put("phone",phone)
        put("only",only)
    })

    /**
     * 校验验证码
     */
    fun checkCodeByPhone(code:String, phone:String): Call<T_CommonBean<String>> = getHttpClient().checkCode(getMap().apply {
        put("code",code)
        put("phone",phone)
    })

    /**
     * 根据 code 获取键值列表
     */
    fun getTKV(code:String = "misinformationContent"): Call<T_CommonBean<List<T_KVBean>>> = getHttpClient().getTKV(code)

    /**
     * 退出登录
     */
    fun loginOut(): Call<T_CommonBean<String>> = getHttpClient().loginOut()

    /**
     * 判断用户是否存在
     */
    fun checkUserExist(loginAccount:String,type:Int): Call<T_CommonBean<String>> = getHttpClient(T_URL.UNIVERSAL_URL).checkUserExist(loginAccount, type)

    /**
     * 获取版本号
     */
    fun getAppVersion(type:String? = T_AppNewBean.getId()): Call<T_CommonBean<T_AppNewBean>> = getHttpClient(T_URL.UNIVERSAL_URL).getAppVersion(getMap().apply {
        // type is added only when isNull() reports false, which the !! relies on; with a null
        // type, the request carries no type entry.
        if(!type.isNull()){
            put("type",type!!)
        }
    })


}
