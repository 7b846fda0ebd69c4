/*
 * Receives a build list and posts it unchanged to the view model's setBuildListData.
 */
package com.syvedex.fc_temporary.viewmodel.main

import com.syvedex.fc_temporary.content.T_BuildListBean

class BuildListSetter(private val viewModel: T_TaskViewModel) : Function1<List<T_BuildListBean>, Unit> {

    override fun invoke(result: List<T_BuildListBean>) {
        viewModel.setBuildListData.postValue(result)
    }

}
