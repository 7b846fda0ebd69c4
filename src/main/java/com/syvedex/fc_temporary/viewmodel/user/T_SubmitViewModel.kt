/*
 * Sends a feedback-style submission of name, phone and free text to the server. submit hands the
 * private model's Retrofit call to the http block's request step, and its success step calls clear
 * on noAnyData. TSModel builds the request map and its body, and returns the Call without running
 * it.
 */
package com.syvedex.fc_temporary.viewmodel.user

import com.syvedex.base.common.getAppManager
import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT

import retrofit2.Call

class T_SubmitViewModel : T_ViewModel() {
    //model
    private val model: TSModel by lazy { TSModel() }

    //提交
    fun submit(name: String, phone: String, content: String) {
        http {
            // waitT runs the Call that submitData returns, inside the request step of the same
            // http block that holds the success handler.
            request { model.submitData(name, phone, content).waitT() }
            success { noAnyData.clear() }
        }
    }

    private class TSModel : T_Model() {
        //添加数据
        fun submitData(
            name: String,
            phone: String,
            content: String,
            type: Int = if (getAppManager().eq("H_FatherActivity")) 2 else 1
        ): Call<T_CommonBean<T_NullBean>> {
            val api = getHttpClient(B_URL.serverRoot("http://203.0.113.10:9900/api-app/"), false)
            val map = getMap().apply {
                put("name", name)
                // The server keys differ from the parameter names: phone is sent as "mobile" and
                // content as "description".
                put("mobile", phone)
                put("description", content)
                // type is a default argument, so it is worked out at each call: 2 when
                // getAppManager().eq("H_FatherActivity") holds, otherwise 1. submit never passes
                // type.
                put("type", type)
            }
            // The map becomes the request body through toRequestBody, and tSubmit returns a Call
            // that has not been executed yet.
            return api.tSubmit(map.toRequestBody())
        }
    }
}
