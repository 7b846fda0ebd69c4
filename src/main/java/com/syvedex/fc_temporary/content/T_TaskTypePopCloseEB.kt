/*
 * Carries a single close flag that defaults to true when omitted.
 */
package com.syvedex.fc_temporary.content

data class T_TaskTypePopCloseEB(
    var close: Boolean = true
)
