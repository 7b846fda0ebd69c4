package com.syvedex.fc_temporary.content

/**
 * 描述：扫描nfc返回h5
 */
data class T_ScanNfcCallH5EB(
    var value:String = ""
)
