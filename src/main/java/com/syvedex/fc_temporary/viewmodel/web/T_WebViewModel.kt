/*
 * View model for the web screen whose only state is a lazily created T_Model.
 */
package com.syvedex.fc_temporary.viewmodel.web

import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.common.T_ViewModel

class T_WebViewModel : T_ViewModel() {

    private val model: T_Model by lazy { T_Model() }


}
