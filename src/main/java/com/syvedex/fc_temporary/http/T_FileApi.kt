package com.syvedex.fc_temporary.http

import com.syvedex.base.http.CommonBean
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/*  =======================================================================================
 * @说明               ：文件上传、下载接口
 * =======================================================================================
 */
interface T_FileApi {

    /**
     *  文件上传
     */
    @POST("upload/images")
    suspend fun uploadFiles(@Body body: RequestBody): CommonBean<Any>

    /**
     * 文件下载
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url dowloadUrl: String): ResponseBody
}
