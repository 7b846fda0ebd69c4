/*
 * Holds the next task state as a string, empty by default.
 */
package com.syvedex.fc_bridge.content

data class B_ChangeCheckListEB(
    var nextTaskState: String = ""
)
