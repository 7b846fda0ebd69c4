package com.syvedex.fc_temporary.content

/**
 * 描述：扫描的nfc给任务管理的
 */
data class T_ScanNfcCallTaskEB(
    var value:String = ""
)
