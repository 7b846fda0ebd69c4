/*
 * Opens a selection popup built from the shared B_DataInstance list and turns the popup's
 * selection event into a display label. showPop refuses to open a second popup while one is
 * showing, and it drops its reference when the popup dismisses. onPopSelected resets the stored
 * selection first and saves a new one only for a partial choice. type is passed both to the popup
 * and to the label length lookup.
 */
package com.syvedex.fc_house.util

import android.content.Context
import android.view.View
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_ChangePopCloseEB
import com.syvedex.fc_house.content.H_ChangePopSelectedEB
import com.syvedex.fc_house.content.createChangePop
import com.syvedex.fc_house.widget.pop.H_ChangePop
import java.lang.ref.WeakReference

class H_ChangePopHelp(
    context: Context,
    private var type: Int = 1,
) {
    private var changePopView: H_ChangePop? = null
    /**
     * Holds the context weakly and is created on first access; clear() empties it.
     */
    private val weakReference by lazy {
        WeakReference(context)
    }

    fun showPop(v: View, dismissBlock: (() -> Unit)? = null) {
        val list = B_DataInstance.instance.getList()
        // A null changePopView counts as not shown.
        val popShow = changePopView?.isShow() ?: false
        if (popShow) {
            return
        }
        // Until the shared list has data, the user gets a toast and nothing opens.
        if (list.isNullOrEmpty()) {
            showToast("数据加载中，请稍后...")
            return
        }
        changePopView = v.createChangePop(
            list,
            B_DataInstance.instance.getSelectedList(),
            type = type
        ) {
            // Dropping the reference on dismiss lets the next showPop create a fresh popup.
            changePopView = null
            dismissBlock?.invoke()
        }
    }


    fun onPopSelected(eb: H_ChangePopSelectedEB): String {
        // The stored selection is cleared before every branch, so an empty list or a select-all
        // leaves nothing saved and returns the "all" label.
        B_DataInstance.instance.clearSelectedList()
        if (eb.list.isNullOrEmpty()) {
            return R.string.h_str_all.getStringById()
        }
        if (eb.isSelectedAll) {
            return R.string.h_str_all.getStringById()
        } else {
            // The label's maximum length depends on type, and the saved list is formatted within
            // that limit.
            val str = H_ElseUtil.getBarSelectedStrLength(type)
            B_DataInstance.instance.saveSelectedChangeListData(eb.list)
            return B_DataInstance.instance.getFormatSelectedDataStr(maxLength = str)
        }
    }

    fun onPopClose(eb: H_ChangePopCloseEB) {

    }

    fun clear() {
        weakReference.clear()
    }
}
