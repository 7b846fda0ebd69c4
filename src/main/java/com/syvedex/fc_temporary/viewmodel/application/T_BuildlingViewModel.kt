/*
 * Fetches a building list for an optional name filter and publishes a non-empty result through
 * listSuccess.
 */
package com.syvedex.fc_temporary.viewmodel.application

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.application.T_BuildlingModel

class T_BuildlingViewModel : T_ViewModel() {
    internal val model: T_BuildlingModel by lazy { T_BuildlingModel() }

    val listSuccess: BaseLiveData<List<T_BuildListBean>> by lazy { BaseLiveData() }

    fun getBuildList(buildingName: String?) {
        // The http builder is given a loader, a request and a success handler; the request block
        // passes the model call to waitT.
        http<List<T_BuildListBean>> {
            loading { tHttpLoaderNoDialog() }

            request {
                val function = model.getBuildList(buildingName)
                waitT(function)
            }

            // A null or empty list clears noAnyData and posts nothing, so observers of listSuccess
            // keep the last list they received.
            success { list ->
                if (list.isNullOrEmpty()) noAnyData.clear()
                else {
                    // postValue can be called from a background thread; observers receive the list
                    // on the main thread.
                    listSuccess.postValue(list)
                }
            }
        }
    }
}
