/*
 * Performs logoff through the shared http builder: a T_HttpLoader is supplied for loading, the
 * request awaits model.logoff() via waitT, and success calls clear() on logoffSuccess, which
 * observers watch for the result.
 */
package com.syvedex.fc_temporary.viewmodel.set

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.T_HttpLoader
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.set.T_AboutModel

class T_AboutViewModel : T_ViewModel() {

    /**
     * Typed as Void because only the signal matters, not a payload.
     */
    val logoffSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }

    private val model: T_AboutModel by lazy { T_AboutModel() }

    fun logoff() {
        http {
            loading { T_HttpLoader() }
            request { waitT(model.logoff()) }
            success { logoffSuccess.clear() }
        }
    }
}
