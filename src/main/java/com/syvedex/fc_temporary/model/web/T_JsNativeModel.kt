/*
 * Defines an empty T_Model subclass that adds no members of its own.
 */
package com.syvedex.fc_temporary.model.web

import com.syvedex.fc_temporary.common.T_Model

class T_JsNativeModel : T_Model() {
}
