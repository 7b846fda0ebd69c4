/*
 * Plain data holder with one Int field, type, defaulting to 1.
 */
package com.syvedex.fc_house.content

data class H_ChangePopCloseEB(
    var type: Int = 1//1:关闭左边的选择框  2:关闭右边的选择框
)
