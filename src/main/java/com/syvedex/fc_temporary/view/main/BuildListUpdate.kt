/*
 * Deferred action that passes changeUI to setBuildListData on taskPopViewHelp; when that helper is
 * null it returns null without evaluating changeUI!!.
 */
package com.syvedex.fc_temporary.view.main

import com.syvedex.fc_temporary.content.T_BuildListBean

internal class BuildListUpdate(
    private val fragment: T_TaskFragment,
    private val changeUI: List<T_BuildListBean>?
) : Function0<Unit?> {
    override operator fun invoke(): Unit? {
        return fragment.taskPopViewHelp?.setBuildListData(changeUI!!)
    }
}
