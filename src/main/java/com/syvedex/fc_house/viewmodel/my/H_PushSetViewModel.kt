/*
 * Holds a lazily created H_PushSetModel and declares no requests or live data of its own.
 */
package com.syvedex.fc_house.viewmodel.my

import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.model.my.H_PushSetModel

class H_PushSetViewModel : H_ViewModel() {
    private val model: H_PushSetModel by lazy { H_PushSetModel() }
}
