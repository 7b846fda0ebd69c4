package com.syvedex.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.syvedex.base.R

/**
 * DialogFragment 基类
 * 宽高、风格、动画、位置、是否可取消通过 setDialogXX 设置，在 onStart 中生效
 */
abstract class BaseDialog<T : BaseDialog<T>> : DialogFragment() {

    private var dialogFM: FragmentManager? = null
    private var dialogWidth = 0
    private var dialogHeight = 0
    private var dialogStyle = COMMON_DIALOG
    private var dialogAnim = 0
    private var dialogGravity = Gravity.CENTER
    private var dialogCancelable = true

    /**
     * 子 View 点击后回调给调用方
     */
    var dialogChildClickListener: ((view: View?, any: Any?) -> Unit)? = null
        @JvmName("dialogChildClickListenerValue") get

    fun getDialogChildClickListener(): ((view: View?, any: Any?) -> Unit)? = dialogChildClickListener

    @Suppress("UNCHECKED_CAST")
    fun setDialogChildClickListener(listener: ((view: View?, any: Any?) -> Unit)?): T {
        dialogChildClickListener = listener
        return this as T
    }

    /**
     * 布局ID
     */
    abstract fun getContentView(): Int

    abstract fun init(view: View, savedInstanceState: Bundle?)

    /**
     * 创建 Dialog
     */
    open fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog = Dialog(requireContext(), style)

    /**
     * true：使用父类 onStart 中的宽高、位置、动画设置
     */
    open fun childUserFatherStart(): Boolean = true

    /**
     * 销毁时调用
     */
    open fun destroyAll() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        getDialog(savedInstanceState, dialogStyle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (!childUserFatherStart()) return
        isCancelable = dialogCancelable
        dialog?.setCanceledOnTouchOutside(dialogCancelable)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            if (dialogWidth != 0) params.width = dialogWidth
            if (dialogHeight != 0) params.height = dialogHeight
            params.gravity = dialogGravity
            attributes = params
            if (dialogAnim != 0) setWindowAnimations(dialogAnim)
        }
    }

    override fun onDestroy() {
        destroyAll()
        super.onDestroy()
    }

    /**
     * 屏幕宽（true）或高（false），单位 px
     */
    fun getWidthOrHeight(isWidth: Boolean): Int {
        val metrics = resources.displayMetrics
        return if (isWidth) metrics.widthPixels else metrics.heightPixels
    }

    fun getDialogGravity(): Int = dialogGravity

    @Suppress("UNCHECKED_CAST")
    fun setDialogFM(fm: FragmentManager): T {
        dialogFM = fm
        return this as T
    }

    /**
     * 0：默认  -1：MATCH_PARENT  -2：WRAP_CONTENT  其他：px
     */
    @Suppress("UNCHECKED_CAST")
    fun setDialogWH(width: Int, height: Int): T {
        dialogWidth = width
        dialogHeight = height
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setDialogStyle(style: Int): T {
        dialogStyle = style
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setDialogAnim(animStyle: Int): T {
        dialogAnim = animStyle
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setDialogGravity(gravity: Int): T {
        dialogGravity = gravity
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setDialogCancelable(cancelable: Boolean): T {
        dialogCancelable = cancelable
        return this as T
    }

    /**
     * 用 setDialogFM 设置的 FragmentManager 显示，已显示时不重复添加
     */
    fun show() {
        val fm = dialogFM ?: throw IllegalStateException("请先调用 setDialogFM()")
        show(fm, javaClass.simpleName)
    }

    /**
     * 显示请求已发出（事务可能还没执行）时不再重复添加
     */
    private var showRequested = false

    override fun show(manager: FragmentManager, tag: String?) {
        if (showRequested || isAdded || manager.isStateSaved) return
        showRequested = true
        super.show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showRequested = false
    }

    companion object {
        /**
         * 默认的 Dialog 风格（无标题、透明背景）
         */
        val COMMON_DIALOG: Int = R.style.base_common_dialog

        /**
         * 圆角弹框的 Dialog 风格（圆角由布局背景提供）
         */
        val FILLET_DIALOG: Int = R.style.base_fillet_dialog
    }
}
