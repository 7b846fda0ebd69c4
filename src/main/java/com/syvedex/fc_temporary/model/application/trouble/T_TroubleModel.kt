/*
 * Adds nothing to T_Model and inherits the base model unchanged.
 */
package com.syvedex.fc_temporary.model.application.trouble

import com.syvedex.fc_temporary.common.T_Model

class T_TroubleModel : T_Model()
