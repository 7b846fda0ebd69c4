/*
 * Returns T_ConfirmDialog's simple class name each time it is invoked.
 */
package com.syvedex.fc_temporary.adapter

import com.syvedex.fc_temporary.dialog.T_ConfirmDialog

internal object ConfirmDialogTag : Function0<String> {
    override fun invoke(): String = T_ConfirmDialog::class.java.simpleName
}
