/*
 * Supplies the confirm dialog tag as the simple class name of T_ConfirmDialog.
 */
package com.syvedex.fc_temporary.adapter

import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

//抽出成object, 返回确认弹窗的 tag
internal object ConfirmTagName : Function0<String> {
    override fun invoke(): String {
        return T_ConfirmDialog::class.java.simpleName
    }
}
