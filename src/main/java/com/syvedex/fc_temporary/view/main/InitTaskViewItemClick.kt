/*
 * Item-click handler for a nullable TaskItemBean; invoking it does nothing, even with null.
 */
package com.syvedex.fc_temporary.view.main

import com.syvedex.fc_temporary.content.TaskItemBean

internal object InitTaskViewItemClick : Function1<TaskItemBean?, Unit> {
    override operator fun invoke(bean: TaskItemBean?): Unit {
    }
}
