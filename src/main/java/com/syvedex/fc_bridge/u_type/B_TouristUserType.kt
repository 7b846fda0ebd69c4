/*
 * Tourist strategy that shows a tip dialog with a title and two optional button labels, each taken
 * from map entries.
 */
package com.syvedex.fc_bridge.u_type

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import com.coorchice.library.SuperTextView
import com.syvedex.base.common.appManager
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.extend.click
import com.syvedex.base.extend.callPhone
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.fc_bridge.R

class B_TouristUserType : B_IUserType() {
    override fun doSth(context: Context, map: ArrayMap<String, Any>?) {

        // Each entry is read with a safe cast, so a null map, missing key or non-String value
        // leaves the variable null.
        var title = map?.get("title") as? String
        var leftBtnTitle = map?.get("leftBtnTitle") as? String
        var rightBtnTitle = map?.get("rightBtnTitle") as? String

        // A missing title falls back to one of two string resources, chosen by
        // appManager.eq("H_FatherActivity").
        if(isNull(title)) {
            title = if (appManager.eq("H_FatherActivity")) getStringById(R.string.b_str_app_no_permission_aqgj)
            else getStringById(R.string.b_str_app_no_permission_zhxf)
        }

        context.showTipDialogByAny(R.layout.dialog_b_tourist_tip){ tipView, dialog ->

            tipView.findViewById<TextView>(R.id.dtt_titleTxt).text = title

            //提交登记
            tipView.findViewById<SuperTextView>(R.id.dtt_yesBtn).apply {
                // The button keeps the layout's own text unless a label was supplied.
                if(!isNull(leftBtnTitle)) text = leftBtnTitle
                click {
                    // Opens the submit route through ARouter, then closes the dialog; the dialog
                    // may be null, hence the safe call.
                    jumpByARouter("/temporary/T_SubmitActivity")
                    dialog?.dismiss()
                }
            }

            //拨打电话
            tipView.findViewById<SuperTextView>(R.id.dtt_telBtn).apply {
                if(!isNull(rightBtnTitle)) text = rightBtnTitle
                click {
                    context.callPhone("12345678900")
                    dialog?.dismiss()
                }
            }

            // The close icon only dismisses the dialog and does not navigate.
            tipView.findViewById<View>(R.id.dtt_closePic).click {
                dialog?.dismiss()
            }
        }

    }
}
