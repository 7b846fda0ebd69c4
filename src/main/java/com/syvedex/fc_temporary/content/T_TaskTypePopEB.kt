/*
 * Carries a type number and name, defaulting to -1 and a fixed label.
 */
package com.syvedex.fc_temporary.content

data class T_TaskTypePopEB(
    var type: Int = -1,
    var name: String = "全部"
)
