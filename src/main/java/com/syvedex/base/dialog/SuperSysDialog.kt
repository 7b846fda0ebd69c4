package com.syvedex.base.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * 系统单选框
 */
class SuperSysDialog private constructor(context: Context) {

    private val builder = AlertDialog.Builder(context)
    private var items: Array<String>? = null
    private var itemClick: ((DialogInterface, Int) -> Unit)? = null
    private var selectIndex = -1

    fun setTitle(titleRes: Int): SuperSysDialog {
        builder.setTitle(titleRes)
        return this
    }

    fun setTitle(title: String): SuperSysDialog {
        builder.setTitle(title)
        return this
    }

    fun setCancelable(cancelable: Boolean): SuperSysDialog {
        builder.setCancelable(cancelable)
        return this
    }

    fun setSingleItems(items: Array<String>, listener: (DialogInterface, Int) -> Unit): SuperSysDialog {
        this.items = items
        this.itemClick = listener
        return this
    }

    fun setSingleSelectIndex(index: Int): SuperSysDialog {
        selectIndex = index
        return this
    }

    fun setPositiveButton(textRes: Int, listener: (DialogInterface, Int) -> Unit): SuperSysDialog {
        builder.setPositiveButton(textRes) { dialog, which -> listener(dialog, which) }
        return this
    }

    fun setNegativeButton(textRes: Int, listener: (DialogInterface, Int) -> Unit): SuperSysDialog {
        builder.setNegativeButton(textRes) { dialog, which -> listener(dialog, which) }
        return this
    }

    /**
     * 创建并显示
     */
    fun builder(): AlertDialog {
        items?.let { array ->
            builder.setSingleChoiceItems(array, selectIndex) { dialog, which -> itemClick?.invoke(dialog, which) }
        }
        return builder.show()
    }

    companion object {
        fun create(context: Context): SuperSysDialog = SuperSysDialog(context)
    }
}
