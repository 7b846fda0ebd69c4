/*
 * Gives this trouble view model a private T_TroubleModel, built lazily the first time it is read.
 */
package com.syvedex.fc_temporary.viewmodel.application.trouble

import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.model.application.trouble.T_TroubleModel

class T_TroubleViewModel : T_ViewModel() {

    private val model: T_TroubleModel by lazy { T_TroubleModel() }

}
