package com.syvedex.base.http

import com.google.gson.JsonParseException
import com.syvedex.base.R
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

/** How a failed request becomes the message and code that every screen shows and branches on. */
@RunWith(RobolectricTestRunner::class)
class ApiExceptionTest {

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody(null)))

    private fun assertMapped(e: Throwable, msg: String, code: Int) {
        val api = ApiException.formatException(e)
        assertEquals(msg, api.msg)
        assertEquals(code, api.errorCode)
    }

    @Test
    fun failuresMapToTheUsersMessageAndCode() {
        assertMapped(http(401), text(R.string.loginTimeOut), ApiException.TOKEN_ERROR)
        assertMapped(http(500), text(R.string.netWorkError1), 500)
        assertMapped(SocketTimeoutException(), text(R.string.netWorkError1), ApiException.TIMEOUT_ERROR)
        assertMapped(ConnectException(), text(R.string.netWorkError1), ApiException.NETWORK_ERROR)
        assertMapped(JsonParseException("x"), "数据解析异常", ApiException.PARSE_ERROR)
        assertMapped(IllegalStateException("boom"), "boom", ApiException.UNKNOWN)
        val own = ApiException("账号在其他设备登录", 11010112)
        assertSame(own, ApiException.formatException(own))
    }
}
