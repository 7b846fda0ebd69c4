/*
 * Reads and updates push settings; each setter fills the map from getMap() and sends it through
 * toRequestBody.
 */
package com.syvedex.fc_temporary.model.set

import com.syvedex.base.extend.toRequestBody
import com.syvedex.fc_temporary.common.T_Model

class T_PushSetModel : T_Model() {
    fun getPushSetData() = getHttpClient().getPushData()

    fun setAllPush(state: Int) =
        getHttpClient().setAllPush(getMap().apply { put("timePushOpen", state) }.toRequestBody())

    /**
     * Sends state as timeDisturbOpen along with both time strings, passed through unchanged,
     * whereas setAllPush sends timePushOpen.
     */
    fun setPushTime(state: Int, timeStart: String, timeEnd: String) =
        getHttpClient().setPushTime(
            getMap().apply {
                put("timeDisturbOpen", state)
                put("timeStart", timeStart)
                put("timeEnd", timeEnd)
            }.toRequestBody()
        )
}
