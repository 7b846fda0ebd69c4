/*
 * Holds one hazard list row with plain string fields, and its companion maps a troubleType code to
 * a source label.
 */
package com.syvedex.fc_temporary.content

/** 隐患列表项 */
data class T_TroubleBean(
    var name: String = "",
    var yhType: String = "",
    var address: String = "",
    var time: String = "",
    var fixType: String = "0",
    var troubleType: String = "0",
    var noDoTime: String = "0"
) {
    companion object {
        /**
         * 隐患来源标签
         */
        fun getType(troubleType: String?): String {
            // Codes "0" to "3" each get their own label; any other value, null included, gets the
            // "其他" label.
            return when (troubleType) {
                "0" -> "水系统"
                "1" -> "建筑防火"
                "2" -> "智能检测"
                "3" -> "视频监控"
                else -> "其他"
            }
        }
    }
}
