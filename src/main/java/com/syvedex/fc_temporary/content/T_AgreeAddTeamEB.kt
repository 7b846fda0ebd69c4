/*
 * Holds one mutable position index that defaults to zero.
 */
package com.syvedex.fc_temporary.content

data class T_AgreeAddTeamEB(var position: Int = 0) {
}
