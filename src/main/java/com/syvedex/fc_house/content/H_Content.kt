/*
 * Gathers app-wide constants: the shared-preferences file name, a login-out code, tab and
 * equipment switch codes, chart colors and string status flags. The const values are inlined at
 * compile time. The color values are computed at run time when the object is first used.
 */
package com.syvedex.fc_house.content

import android.graphics.Color
import com.syvedex.base.extend.getColorById
import com.syvedex.fc_house.R

/**
 * Being a Kotlin object, its non-const vals are all initialized together on first access, so every
 * color lookup runs then rather than at each use.
 */
object H_Content {

    //SP 文件名
    const val SP_NAME = "ZXZX_OPS_SP"

    //用户信息错误次数
    const val USER_INFO_ERROR_COUNT: Int = 1

    //登出
    const val LOGIN_OUT: Int = 11010112

    //home
    const val CHANGE_TYPE_HOME: Int = 0x001
    //check
    const val CHANGE_TYPE_CHECK: Int = 0x002
    //report
    const val CHANGE_TYPE_REPORT: Int = 0x003
    //me
    const val CHANGE_TYPE_MY: Int = 0x004
    //设备切换
    const val CHANGE_TYPE_EQUIPMENT: Int = 0x005
    //设备头切换
    const val CHANGE_TYPE_EQUIPMENT_HEADER: Int = 0x006

    /**
     * Resolved once through getColorById from the app's color resources, so a later change to the
     * resources is not seen until a new process starts.
     */
    val COLOR1: Int = getColorById(R.color.H_E8163F)
    val COLOR2: Int = getColorById(R.color.H_FDBD06)
    val COLOR3: Int = getColorById(R.color.H_00479D)
    val COLOR4: Int = getColorById(R.color.H_0AA7B5)

    //RM 颜色配置
    val RM_COLOR1: Int = Color.parseColor("#006040")
    /**
     * Each RM color is parsed once at initialization; parseColor throws IllegalArgumentException
     * on a malformed string, and that would fail the whole object's initialization.
     */
    val RM_COLOR2: Int = Color.parseColor("#3C5163")
    val RM_COLOR3: Int = Color.parseColor("#FFAE12")
    val RM_COLOR4: Int = Color.parseColor("#6C2E73")
    val RM_COLOR5: Int = Color.parseColor("#1A4F7C")
    val RM_COLOR6: Int = Color.parseColor("#5BA2BE")

    //巡检中
    const val FLAG_WFB: String = "0"
    //待确认
    const val FLAG_WQR: String = "1"
    //已确认
    const val FLAG_YQR: String = "2"

    //基本路径
    const val DOODEL_PATH: String = "/doodel/"
}
