/*
 * Stores a fetched key-value dictionary as one JSON string in shared storage.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.SPUtil
import com.syvedex.fc_temporary.content.T_KVBean

object GetTkvSaver : Function1<List<T_KVBean>?, Unit> {
    override fun invoke(result: List<T_KVBean>?) {
        // A null or empty list writes nothing, so any dictionary stored earlier stays in place.
        if (!result.isNullOrEmpty()) {
            val json = getDefaultGson.toJson(result)
            L.i("字典json --->>> $json")
            // Saved under key T_KV_KEY in the ZXZX_OPS_SP store.
            SPUtil.put("T_KV_KEY", json, "ZXZX_OPS_SP")
            L.i("更新 误报火警 字典 成功")
        }
    }
}
