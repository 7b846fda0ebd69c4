/*
 * A Context extension that opens a no-permission tip dialog titled with the given string resource.
 */
package com.syvedex.fc_bridge.content

import android.content.Context
import android.view.View
import android.widget.TextView

import com.syvedex.base.extend.callPhone
import com.syvedex.base.extend.click
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.fc_bridge.R

fun Context.showNoPermissionDialog(value:Int = R.string.b_str_app_no_permission_aqgj){
    showTipDialogByAny(R.layout.dialog_b_no_permission) { view, dialog ->
        view.findViewById<TextView>(R.id.dialog_no_titleTxt).setText(value)
        view.findViewById<View>(R.id.dialog_no_cancelBtn).click { dialog?.dismiss() }
        // This button dials a fixed number and then closes the dialog; the cancel button only
        // closes it.
        view.findViewById<View>(R.id.dialog_no_telBtn).click {
            callPhone("4000000000")
            dialog?.dismiss()
        }
    }
}
