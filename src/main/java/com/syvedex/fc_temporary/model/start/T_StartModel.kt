/*
 * Adds no requests of its own and only inherits T_Model.
 */
package com.syvedex.fc_temporary.model.start

import com.syvedex.fc_temporary.common.T_Model

class T_StartModel : T_Model() {
}
