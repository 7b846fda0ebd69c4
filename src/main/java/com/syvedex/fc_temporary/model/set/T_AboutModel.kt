/*
 * Passes logoff straight to the HTTP client with no parameters.
 */
package com.syvedex.fc_temporary.model.set

import com.syvedex.fc_temporary.common.T_Model

class T_AboutModel : T_Model() {
    fun logoff() = getHttpClient().logoff()
}
