/*
 * Builds a two-button confirmation dialog whose title, button labels and colours come from an
 * arguments bundle. newInstance turns the text arguments into strings and stores them with the
 * colour resource ids under fixed keys. init reads the same keys back, resolves the ids to colours
 * and wires up the buttons. Each button calls its listener, if one is set, with the clicked view
 * and null, then dismisses the dialog. The listeners are held only on the instance, not in the
 * bundle.
 */
package com.syvedex.fc_temporary.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getTextValue
import com.syvedex.fc_temporary.R

/**
 * 描述：确认对话框
 */
class T_ConfirmDialog : BaseDialog<T_ConfirmDialog>() {

    companion object {
        /**
         * @param titleStr Any
         * @param downStr Any
         * @param cancelStr Any
         * @param titleTxtColor Int
         * @param downTxtColor Int
         * @param downBgColor Int
         * @param cancelTxtColor Int
         * @param cancelBgColor Int
         * @return T_ConfirmDialog
         */
        fun newInstance(
            titleStr: Any,
            downStr: Any = R.string.down,
            cancelStr: Any = R.string.cancel,
            titleTxtColor: Int = R.color._91919C,
            downTxtColor: Int = R.color.white,
            downBgColor: Int = R.color.baseColor,
            cancelTxtColor: Int = R.color._7b7b84,
            cancelBgColor: Int = R.color.f9f9f9
        ): T_ConfirmDialog {
            // The values travel through Fragment arguments so that they survive the dialog being
            // recreated; the keys written here must match the ones read back in init.
            val dialog = T_ConfirmDialog()
            val bundle = Bundle()
            // Text arguments accept Any and are reduced to strings by getTextValue before they are
            // stored, while colours stay as resource ids and are resolved only in init.
            bundle.putString("titleStr", getTextValue(titleStr))
            bundle.putString("downStr", getTextValue(downStr))
            bundle.putString("cancelStr", getTextValue(cancelStr))
            bundle.putInt("titleTxtColor", titleTxtColor)
            bundle.putInt("downTxtColor", downTxtColor)
            bundle.putInt("downBgColor", downBgColor)
            bundle.putInt("cancelTxtColor", cancelTxtColor)
            bundle.putInt("cancelBgColor", cancelBgColor)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * These defaults apply when no arguments are set. They mirror the defaults of newInstance
     * except for the title, which stays empty here but falls back to confirm_title when arguments
     * exist without a title key.
     */
    private var titleStr = ""
    private var downStr = getTextValue(R.string.down)
    private var cancelStr = getTextValue(R.string.cancel)
    private var titleTxtColor = R.color._91919C
    private var downTxtColor = R.color.white
    private var downBgColor = R.color.baseColor
    private var cancelTxtColor = R.color._7b7b84
    private var cancelBgColor = R.color.f9f9f9

    /**
     * 确定按钮点击事件
     */
    var downClickListener: ((View, Any?) -> Unit)? = null

    /**
     * The JvmName is needed because the property's own setter already compiles to
     * setDownClickListener with the same parameter type, and JVM signatures cannot differ only by
     * return type. Kotlin callers can chain this call, e.g.
     * newInstance(title).setDownClickListener { v, _ -> }.
     */
    @JvmName("setDownClickListenerAndReturn")
    fun setDownClickListener(listener: ((View, Any?) -> Unit)?): T_ConfirmDialog {
        downClickListener = listener
        return this
    }

    /**
     * 取消按钮点击事件
     */
    var cancelClickListener: ((View, Any?) -> Unit)? = null

    /**
     * 布局id
     * @return Int
     */
    override fun getContentView() = R.layout.dialog_t_confirm


    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog {
        // The style parameter is ignored, and the dialog always uses COMMON_DIALOG.
        return Dialog(context!!, COMMON_DIALOG)
    }

    /**
     * 初始化view
     * @param view View
     * @param savedInstanceState Bundle?
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        // When the dialog was built without newInstance, arguments is null and the field defaults
        // stay in place.
        arguments?.run {
            titleStr = getString("titleStr") ?: getTextValue(R.string.confirm_title)
            downStr = getString("downStr") ?: getTextValue(R.string.down)
            cancelStr = getString("cancelStr") ?: getTextValue(R.string.cancel)
            titleTxtColor = getInt("titleTxtColor", R.color._91919C)
            downTxtColor = getInt("downTxtColor", R.color.white)
            downBgColor = getInt("downBgColor", R.color.baseColor)
            cancelTxtColor = getInt("cancelTxtColor", R.color._7b7b84)
            cancelBgColor = getInt("cancelBgColor", R.color.f9f9f9)
        }

        requireView().findViewById<TextView>(R.id.t_dialog_confirm_titleTxt)
            .run {
                text = titleStr
                setTextColor(getColorByID(titleTxtColor))
            }
        requireView().findViewById<SuperTextView>(R.id.t_dialog_confirm_cancelBtn)
            .run {
                text = cancelStr
                setTextColor(getColorByID(cancelTxtColor))
                setSolid(getColorByID(cancelBgColor))
                // The listener runs before dismiss is called, and its second argument is always
                // null.
                click {
                    cancelClickListener?.invoke(it, null)
                    dismiss()
                }
            }
        requireView().findViewById<SuperTextView>(R.id.t_dialog_confirm_downlBtn)
            .run {
                text = downStr
                setTextColor(getColorByID(downTxtColor))
                setSolid(getColorByID(downBgColor))
                // This follows the same order as the cancel button: listener first, then dismiss.
                click {
                    downClickListener?.invoke(it, null)
                    dismiss()
                }
            }
    }


    /**
     * Converts a colour resource id into a colour value through the getColorById extension,
     * because every colour field holds an id rather than a colour.
     */
    private fun getColorByID(colorRes: Int): Int = colorRes.getColorById()


}
