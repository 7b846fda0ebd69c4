/*
 * Fetches hot news for the home screen. `getHotNews` runs the model call inside
 * `http2`/`request2`, waits for it with `waitZX`, and either posts the rows to `hotNewsSuccess` or
 * calls `noAnyData.clear()`.
 */
package com.syvedex.fire_cloud.main

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_ZXHotNews
import com.syvedex.fc_temporary.http.http2
import com.syvedex.fc_temporary.http.request2
import com.syvedex.fc_temporary.http.waitZX

class T_Home2ViewModel : T_ViewModel() {
    /**
     * Created on first use, on the first `getHotNews` call.
     */
    private val model by lazy { T_Home2Model() }

    val hotNewsSuccess by lazy { BaseLiveData<List<T_ZXHotNews>>() }

    fun getHotNews() {
        http2 {
            request2 {
                val rows = model.getHotNews().waitZX().data?.rows
                // A null body, null rows or an empty list all take this branch, so
                // `hotNewsSuccess` never gets an empty list.
                if (rows.isNullOrEmpty()) {
                    noAnyData.clear()
                } else {
                    hotNewsSuccess.postValue(rows)
                }
            }
        }
    }
}
