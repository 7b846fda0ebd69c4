/*
 * Kotlin extension functions for Android UI work: toasts, text checks that report through toasts,
 * load-more control on BaseQuickAdapter, view holder setters, SwipeRefreshLayout setup, EditText
 * action and copy handling, debounced clicks, StateView states, clickable spans, visibility,
 * dialogs and date or option pickers. The checks chain: checkPwd and checkPhone call check first,
 * and each step shows one toast and returns false at the first rule that fails. Debounced clicks
 * keep their last time and delay in view tags, so the state lives on each view rather than in a
 * shared field. showSelectPhotoDialog builds on showTipDialogByAny and click, and the picker
 * helpers wire their own layout buttons to the picker they build.
 */
package com.syvedex.base.extend

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.contrarywind.interfaces.IPickerViewData
import com.coorchice.library.SuperTextView
import com.syvedex.base.R
import com.syvedex.base.content.PickerViewResult
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.dialog.BuilderDialog
import com.syvedex.base.util.StringUtil
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.Toaster
import com.syvedex.base.widget.other.StateView
import java.util.Calendar
import java.util.Date
import java.util.Objects


//---------------------------------------------------------------------------------------
//toast相关扩展

/**
 * 展示Toast弹窗
 */
fun Any?.showToast(isNullStr: String = "", duration: Int = Toast.LENGTH_SHORT) {
    // The receiver, which may be null, is handed to Toaster.makeTextS together with isNullStr and
    // duration unchanged.
    Toaster.makeTextS(this, isNullStr, duration)
}

/**
 * 展示Debug环境下的Toast弹窗
 */
fun Any?.debugToast(debugHint: String = "【debug auto show，release not】") {
    // Nothing happens unless isDebug() is true; a null receiver renders as "null" in the template,
    // followed by debugHint.
    if (isDebug()) {
        "${this}${debugHint}".showToast()
    }
}

//---------------------------------------------------------------------------------------
//输入框相关扩展

/**
 * 判断TextView内容是否可用
 * @param tipStr String 提示语
 * @param canInputOther Boolean 是否可以输入非法内容（如emoj表情等）
 * @return Boolean true->规则均符合   false->规则有不符合的
 */
fun TextView.check(tipStr: String, canInputOther: Boolean = false): Boolean {
    // The empty test runs first, so the character rule at the next step only ever sees non-empty
    // text; each failure shows one toast and returns at once.
    if (isNull(text.toString())) {
        "${tipStr}不能为空".showToast()
        return false
    }
    // canInputOther = true skips checkTxtTrue entirely, so any non-empty text passes.
    if (!canInputOther && !checkTxtTrue(text.toString())) {
        "${tipStr}${R.string.msg_error.getTextValue()}".showToast()
        return false
    }
    return true
}

/**
 * 检测密码是否可用
 * 密码位数不少于6位
 * @param tipStr String 前缀提示内容
 * @return Boolean true->规则均符合   false->规则有不符合的
 */
fun TextView.checkPwd(tipStr: String): Boolean {
    // check runs with canInputOther left false, then only a minimum length is tested: 5 characters
    // fails, 6 or more passes.
    if (!check(tipStr)) return false
    if (text.length < 6) {
        "请输入6-12位${tipStr}".showToast()
        return false
    }
    return true
}

/**
 * 检测手机号是否可用
 * @param tipStr String 提示内容，如手机号为空时提示：手机号不能为空
 * @return Boolean true->规则均符合   false->规则有不符合的
 */
fun TextView.checkPhone(tipStr: String = "手机号"): Boolean {
    // Format is tested by StringUtil.checkPhone only after check has passed, so an empty field
    // gets the empty message, not the format message.
    if (!check(tipStr)) return false
    if (!StringUtil.checkPhone(text.toString())) {
        "${tipStr}输入不正确".showToast()
        return false
    }
    return true
}

/**输入框转成字符串*/
fun TextView.toStr(): String {
    return text.toString()
}

//---------------------------------------------------------------------------------------
//recyclerView相关扩展


/**设置加载更多回调*/
fun <T> BaseQuickAdapter<T, *>?.setOnLoadMoreListener(loadMoreBlock: () -> Unit) {
    // A null adapter or a null loadMoreModule makes this and the following load-more helpers do
    // nothing.
    this?.loadMoreModule?.setOnLoadMoreListener {
        loadMoreBlock()
    }
}

/**设置加载更多是否可用*/
fun <T> BaseQuickAdapter<T, *>?.loadMoreEnable(isEnableLoadMore: Boolean) {
    this?.loadMoreModule?.isEnableLoadMore = isEnableLoadMore
}

/**加载更多完成*/
fun <T> BaseQuickAdapter<T, *>?.loadMoreComplete() {
    this?.loadMoreModule?.loadMoreComplete()
}

/**加载更多结束*/
fun <T> BaseQuickAdapter<T, *>?.loadMoreEnd(gone: Boolean = false) {
    this?.loadMoreModule?.loadMoreEnd(gone)
}

/**加载失败*/
fun <T> BaseQuickAdapter<T, *>?.loadMoreFail() {
    this?.loadMoreModule?.loadMoreFail()
}

/**设置加载更多状态视图*/
fun <T> BaseQuickAdapter<T, *>?.loadMoreView(loadMoreView: BaseLoadMoreView) {
    this?.loadMoreModule?.loadMoreView = loadMoreView
}

/**判断数据是null*/
fun <T> BaseQuickAdapter<T, *>?.isNull(): Boolean {
    // Returns true when the adapter is null, its data is null, or the data is empty.
    return this?.data?.isNullOrEmpty() ?: true
}

/**Footer是否添加过*/
fun <T> BaseQuickAdapter<T, *>?.footerIsNotNull(): Boolean {
    // A null adapter counts as zero footers, giving false.
    return (this?.footerLayoutCount ?: 0) > 0
}



/**
 * 设置图片加载
 */
fun BaseViewHolder.setImage(i: Int, imgUrl: Any): BaseViewHolder {
    // Loads imgUrl into the ImageView with id i and returns the holder so calls can chain.
    ImageLoad.loadImage(
        this.getView<ImageView>(i), imgUrl
    )
    return this
}

/**
 * 设置选中状态
 */
fun BaseViewHolder.setSelectedState(
    i: Int,
    isSelected: Boolean
): BaseViewHolder {
    this.getView<View>(i).isSelected = isSelected
    return this
}

/**
 * 设置选择框选择效果
 */
fun BaseViewHolder.setBoxChecked(
    i: Int,
    isChecked: Boolean
): BaseViewHolder {
    this.getView<CheckBox>(i).isChecked = isChecked
    return this
}




/**
 * block is the first parameter, so callers pass it by position or by name; it runs with the layout
 * as receiver on every refresh. colorRes is a resource id resolved by getColorById, and height is
 * used only when scale is true.
 */
fun SwipeRefreshLayout.property(
    block: SwipeRefreshLayout.() -> Unit,
    colorRes: Int = R.color.baseColor,
    scale: Boolean = false,
    height: Int = 0
) {
    this.setColorSchemeColors(colorRes.getColorById())
    if (scale) this.setProgressViewEndTarget(scale, height)
    setOnRefreshListener { this.block() }
}

/**
 * 设置刷新方式
 */
fun SwipeRefreshLayout.dslPro(
    colorRes: Int = R.color.baseColor,
    scale: Boolean = false,
    height: Int = 0
): SwipeRefreshLayout {
    // Same color and end-target setup as property but without a refresh listener, returning the
    // layout for chaining.
    this.setColorSchemeColors(colorRes.getColorById())
    if (scale) this.setProgressViewEndTarget(scale, height)
    return this
}

/**
 * 设置TextView文字颜色
 */
fun TextView.skinTextColor(colorRes: Int) {
    setTextColor(colorRes.getColorById())
}

/**
 * EditText
 */

/**EditText搜索事件*/
@SuppressLint("WrongConstant")
fun EditText.setEditorAction(
    notNull: Boolean = true,
    notEmoj: Boolean = true,
    actionId: Int = EditorInfo.IME_ACTION_SEARCH,
    tipStr: String = "搜索内容",
    autoCloseKeyboard: Boolean = true,
    block: (inputTxt: String) -> Unit
) {
    this.setOnEditorActionListener(object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, action: Int, event: KeyEvent?): Boolean {
            val inputTxt = v?.text?.toString()
            var callOtherBlock = false
            // Both the configured actionId and IME_NULL, sent for a hardware Enter key, go through
            // the checks; any other action is consumed without calling block.
            when (action) {
                actionId, EditorInfo.IME_NULL -> {
                    // Both checks run independently, so empty text with notNull and illegal text
                    // with notEmoj can each show a toast; either sets callOtherBlock.
                    if (notNull && isNull(inputTxt)) {
                        "${tipStr}不能为空".showToast()
                        callOtherBlock = true
                    }
                    // Null text skips the character check, and empty text passes it only if
                    // checkTxtTrue accepts it.
                    if (notEmoj && inputTxt != null && !checkTxtTrue(inputTxt)) {
                        "${tipStr}${R.string.msg_error.getStringById()}".showToast()
                        callOtherBlock = true
                    }
                    if (!callOtherBlock) {
                        // block receives "" when the text is null; the keyboard closes only if the
                        // view's context is itself an Activity.
                        block(inputTxt ?: "")
                        //自动关闭输入键盘
                        if (autoCloseKeyboard) {
                            (context as? Activity)?.let { closeKeyboard(it) }
                        }
                    }
                    // True when a check failed, consuming the action without calling block; false
                    // after block ran, so the default editor handling still proceeds.
                    return callOtherBlock
                }
                else ->
                    return true
            }
        }
    })
}

/**输入框是否可编辑*/
fun EditText.canInput(
    canInput: Boolean = true,
    disableCopy: Boolean = false
) {
    // Enabled state, cursor and both focus flags are set from one value so a disabled field
    // neither shows a cursor nor takes focus.
    isEnabled = canInput
    //光标
    isCursorVisible = canInput
    //获取焦点
    isFocusable = canInput
    isFocusableInTouchMode = canInput
    // Copy blocking is only ever switched on here; passing false later does not restore the
    // callbacks.
    if (disableCopy) this.disableCopyAndPaste()
}

/**禁用EditText的全选、复制等功能*/
fun EditText.disableCopyAndPaste() {
    // onCreateActionMode returning false stops the selection or insertion action mode from
    // starting, so no copy, cut or paste menu appears.
    val callback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = true

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false

        override fun onDestroyActionMode(mode: ActionMode?) {

        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
    }
    this.customSelectionActionModeCallback = callback
    // From API 23 the insertion callback covers the paste popup; older versions instead switch off
    // the editor's selection and insertion controllers by reflection.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.customInsertionActionModeCallback = callback
    } else
        disableCopyAndPasteByReflect()
}

private fun EditText.disableCopyAndPasteByReflect() {
    //第一步：获取 Editor 对象
    try {
        // Reads framework-internal fields by name; any exception, such as a field missing on a
        // given platform build, is caught and printed only in debug builds.
        val editorField = TextView::class.java.getDeclaredField("mEditor")
        editorField.isAccessible = true
        val editor = editorField.get(this)
        //第二步：获取 Editor 中的选择与插入控制属性
        val clazz = Class.forName("android.widget.Editor")
        val mSelectionControllerEnabled =
            clazz.getDeclaredField("mSelectionControllerEnabled")
        mSelectionControllerEnabled.isAccessible = true
        //禁用响应选择功能
        mSelectionControllerEnabled.set(editor, false)
        val mInsertionControllerEnabled =
            clazz.getDeclaredField("mInsertionControllerEnabled")
        mInsertionControllerEnabled.isAccessible = true
        //禁用插入功能
        mInsertionControllerEnabled.set(editor, false)
    } catch (e: Exception) {
        if (isDebug()) e.printStackTrace()
    }
}

//---------------------------------------------------------------------------------------
//view相关
/**设置透明度*/
fun View.setAalpha(alpha: Int) {
    // mutate() gives this view its own drawable state so other views sharing the same background
    // keep their alpha; Drawable alpha runs 0 to 255.
    this.background.mutate().alpha = alpha
}

/**
 * 设置可点击和不可点击颜色
 * @receiver View
 * @param canClick Boolean    是否可点击
 * @param canClickColor Int      可点击颜色
 * @param canNotClickColor Int   不可点击颜色
 * @return Unit
 */
fun View.canClick(
    canClick: Boolean = true,
    canClickColor: Int = R.color.baseColor.getColorById(),
    canNotClickColor: Int = R.color.fecdcd.getColorById()
) {
    // SuperTextView is tested before TextView so it gets its solid fill changed rather than its
    // text color; colors here are color ints, already resolved in the defaults.
    if (this is SuperTextView) {
        isEnabled = canClick
        setSolid(if (!canClick) canNotClickColor else canClickColor)

    } else if (this is TextView) {
        isEnabled = canClick
        setTextColor(if (!canClick) canNotClickColor else canClickColor)
    } else {
        isEnabled = canClick
        setBackgroundColor(if (!canClick) canNotClickColor else canClickColor)
    }
}

/**
 * 设置可点击和不可点击样式，适用于背景
 */
fun View.canClick2(
    canClick: Boolean = true,
    canClickDrawableRes: Int? = null,
    canNotClickDrawableRes: Int? = null
) {
    // A null drawable for the current state leaves the background as it was; only isEnabled
    // changes.
    isEnabled = canClick
    if (canClick) {
        canClickDrawableRes?.let { setBackgroundResource(it) }
    } else {
        canNotClickDrawableRes?.let { setBackgroundResource(it) }
    }

}


/**
 * 对任意View 防抖处理（毫秒）
 */
fun View.click(time: Long = 600, block: (view: View) -> Unit) {
    // The delay is stored on the view so clickEnable reads the value given here rather than a
    // global.
    triggerDelay = time
    this.setOnClickListener {
        if (clickEnable()) block(it) else {
            L.e("点击间隔少于${time}ms，本次点击不做任何处理")
        }
    }
}

/**
 * Stored as a view tag; the default lies more than the default 600 ms delay in the past, so the
 * first click on a view always passes.
 */
private var View.triggerLastTime: Long
    get() = (getTag(1123460103) as? Long) ?: -601L
    set(value) = setTag(1123460103, value)

/**
 * Defaults to 600 ms, matching click's default time.
 */
private var View.triggerDelay: Long
    get() = (getTag(1123461123) as? Long) ?: 600L
    set(value) = setTag(1123461123, value)

/**
 * 检测是否超时
 * @receiver View
 * @return Boolean  true->可以进行下一步点击 false->不能进行点击
 */
private fun View.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    // Example with delay 600: last click at 1000, new click at 1500 gives 500 < 600 and is
    // rejected; a click at 1600 gives 600 and is accepted.
    if (currentClickTime - this.triggerLastTime >= this.triggerDelay) {
        flag = true
    }
    // The timestamp is updated even for rejected clicks, so continued rapid tapping keeps pushing
    // the next allowed click further away.
    this.triggerLastTime = currentClickTime
    return flag
}

//---------------------------------------------------------------------------------------
//stateView
//空页面
fun StateView.empty(
    emptyRes: Int = R.drawable.ic_empty4,
    emptyStr: String = R.string.noAnyData2.getStringById()
) {
    // Empty state hides the refresh button and makes the StateView visible.
    setStatePicRes(emptyRes)
    setStateContent(emptyStr)
    setStateShowRefreshBtn(false)
    show()
}

fun StateView.error(
    errorRes: Int = R.drawable.ic_network_error,
    errorStr: String = R.string.netWorkError1.getStringById()
) {
    // Error state shows the refresh button, unlike empty.
    setStatePicRes(errorRes)
    setStateContent(errorStr)
    setStateShowRefreshBtn(true)
    show()

}
fun StateView.errorAuto(
    isNull: Boolean?,
    errorRes: Int = R.drawable.ic_network_error,
    errorStr: String = R.string.netWorkError1.getStringById()
) {
    // A null flag is treated like true and shows the error; only false hides the StateView.
    if(isNull==true || isNull==null){
        error(errorRes, errorStr)
    }else{
        hidden()
    }
}


/**设置文本的可点击属性*/
fun SpannableString.click(
    start: Int,
    end: Int,
    ripple: Boolean = true,
    underline: Boolean = true,
    color: Int = R.color.black,
    txtSize: Float = 14f,
    clickBlock: (() -> Unit)? = null
) {
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted exactly at start or end outside the span; the
    // TextView needs a link movement method for ClickableSpan clicks to arrive.
    this.setSpan(object : ClickableSpan() {
        @SuppressLint("NewApi")
        override fun onClick(widget: View) {
            // With clickBlock null the span is still styled but a click does nothing.
            clickBlock?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // ds.set copies this paint over ds, so the text attributes set by super are replaced.
            // txtSize is in dp and color is a resource id.
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // ripple controls only whether a bold sans-serif typeface is applied.
                if (ripple) this.typeface =
                    Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                this.isUnderlineText = underline
                this.textSize = txtSize.dip2pxF()
                this.color = color.getColorById()
                ds.set(this)
            }
        }

    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**显示视图*/
fun View.show() {
    this.visibility = View.VISIBLE
}

/**隐藏视图*/
fun View.hidden2() {
    // INVISIBLE keeps the view's layout space, unlike hidden, which uses GONE.
    this.visibility = View.INVISIBLE
}

/**隐藏视图*/
fun View.hidden() {
    this.visibility = View.GONE
}

/**视图是否显示*/
fun View.autoShow(isShow: Boolean) {
    // False collapses the view with GONE; autoShow2 instead keeps its space with INVISIBLE.
    if (isShow) show() else hidden()
}

/**视图是否显示*/
fun View.autoShow2(isShow: Boolean) {
    if (isShow) show() else hidden2()
}


/**设置视图文字颜色*/
fun TextView.txtColor(colorRes: Int) {
    setTextColor(colorRes.getColorById())
}


/**
 * 任意对象可以通过此方法弹出一个基础提示框
 * @param layoutRes Int            布局资源id
 * @param style Int                dialog风格
 * @param width Int                限定宽度
 * @param height Int               限定高度
 * @param logic Function2          业务逻辑
 */
public fun Any.showTipDialogByAny(
    layoutRes: Int,
    style: Int = BaseDialog.COMMON_DIALOG,                      //dialog风格
    gravity: Int = Gravity.CENTER,
    anim: Int = 0,
    width: Int = 0,
    height: Int = 0,
    show: Boolean = true,
    cancelable: Boolean? = null,
    logic: ((view: View, dialog: Dialog?) -> Unit)? = null
): BuilderDialog {

    // An AppCompatActivity uses its own manager, a Fragment its child manager, a View its
    // context's manager only if that context is directly an AppCompatActivity; any other receiver,
    // including a plain Context, throws IllegalArgumentException.
    val fmManager = when (this) {
        is AppCompatActivity -> {
            supportFragmentManager
        }
        is Fragment -> {
            childFragmentManager
        }
        is View -> {
            (context as? AppCompatActivity)?.supportFragmentManager
        }
        else -> {
            throw  IllegalArgumentException("Find FragmentManager failed!")
        }
    }

    // A View whose context is not an AppCompatActivity yields null here, and requireNonNull then
    // throws with this message.
    val fm = Objects.requireNonNull(fmManager, "FragmentManager is Null!")!!
    val builder = BuilderDialog.create()
        .setContentView(layoutRes)
        .setDialogFM(fm)
        .setDialogWH(width, height)
        .setDialogStyle(style)
        .setDialogAnim(anim)
        .setDialogGravity(gravity)
        .setInitLogic { view, dialog ->
            logic?.invoke(view, dialog)
        }
    // Null leaves the builder's own cancel behavior; a value is applied through both setters.
    if (cancelable != null) {
        builder.setDialogCancelable(cancelable)
        builder.setCancelable(cancelable)
    }

    // With show false the builder comes back unshown, so callers can add settings and call show
    // themselves.
    if (show) builder.show()
    return builder
}

/**
 * The Context is passed on to showTipDialogByAny, so it works only when this Context is an
 * AppCompatActivity; otherwise that call throws.
 */
fun Context.showSelectPhotoDialog(
    toCamera: () -> Unit,
    toPhoto: () -> Unit,
    toCarmeraStr: String = R.string.to_carmera.getStringById(),
    toPhotoStr: String = R.string.to_photo.getStringById()
) {
    (this as? Activity)?.let { closeKeyboard(it) }
    // show = false lets the slide animation and full-width, wrap-height size be set before the
    // single show at the end.
    showTipDialogByAny(
        R.layout.dialog_select_photo,
        gravity = Gravity.BOTTOM,
        show = false
    ) { view, dialog ->
        view.findViewById<TextView>(R.id.photo_cameraTxt).apply {
            // Each option dismisses the dialog before running its callback, and click debounces
            // repeated taps.
            text = toCarmeraStr
            click {
                dialog?.dismiss()
                toCamera()
            }
        }
        view.findViewById<TextView>(R.id.photo_albumTxt).apply {
            text = toPhotoStr
            click {
                dialog?.dismiss()
                toPhoto()
            }
        }
    }
        .setDialogAnim(R.style.picker_view_slide_anim)
        .setDialogWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .show()

}

//时间选着器
private fun getStartData(): Calendar {
    val startDate = Calendar.getInstance()
    // Months are zero-based, so this is January 1, 2000; the time of day stays that of the current
    // moment.
    startDate.set(2000, 0, 1)
    return startDate
}

private fun getEndData(): Calendar {
    val startDate = Calendar.getInstance()
    // The end bound is the same date and time one year after now.
    startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) + 1)
    return startDate
}


/**
 * 加载时间选择器
 */
fun Context.showDateDialog(
    typeArray: BooleanArray = booleanArrayOf(true, true, true, false, false, false),
    nowData: Calendar = Calendar.getInstance(),
    startDate: Calendar = getStartData(),
    endData: Calendar? = getEndData(),
    itemVisibleCount: Int = 5,
    selectResult: Date.() -> Unit
): TimePickerView {
    // Declared before assignment so the layout buttons' lambdas can reach the picker; they run
    // only after build has assigned it.
    var timePickerView: TimePickerView? = null
    timePickerView = TimePickerBuilder(this) { date, v ->
        selectResult(date)
    }
        .setRangDate(startDate, endData)
        .setDate(nowData)
        .setLayoutRes(R.layout.layout_date_select) { view ->
            val cancelTxt = view.findViewById<View>(R.id.date_cancelTxt)
            cancelTxt.click { timePickerView?.dismiss() }
            val downTxt = view.findViewById<View>(R.id.date_downTxt)
            // returnData delivers the current selection to the builder's listener, which calls
            // selectResult, before the picker is dismissed.
            downTxt.click { timePickerView?.returnData(); timePickerView?.dismiss() }
        }
        .setDividerColor(Color.TRANSPARENT)
        .setTextColorCenter(R.color.black.getColorById())
        .setTextColorOut(Color.parseColor("#c2c2c2"))
        .setContentTextSize(17)
        .setLineSpacingMultiplier(2f)
        .setItemVisibleCount(itemVisibleCount)
        .setType(typeArray)
        .setLabel("年", "月", "日", "时", "分", "秒")
        .setDividerColor(Color.TRANSPARENT)
        .build()
    return timePickerView
}


/**
 * 加载选项选择器
 */
fun <T : IPickerViewData> Context.showPickerDialog(
    title: String="",
    @ColorRes cancelColor: Int = R.color.black,
    @ColorRes submitColor: Int = R.color.baseColor,
    show: Boolean = true,
    list: List<T>,
    result: (PickerViewResult<T>) -> Unit
): OptionsPickerView<T> {

    // Declared before assignment so the custom layout's buttons can refer to the picker built
    // below.
    var pickerView: OptionsPickerView<T>? = null
    // Only the first-column index is used: options1 = 2 returns PickerViewResult(2, list[2]); the
    // other two levels are ignored.
    pickerView = OptionsPickerBuilder(this) { options1, option2, options3, v ->
        //返回的分别是三个级别的选中位置
        result(PickerViewResult(options1, list[options1]))
    }.setLayoutRes(R.layout.layout_pickerview_options, object : CustomListener {
        override fun customLayout(v: View) {
            val cancelTxt = v.findViewById<TextView>(R.id.options_cancelTxt)
            cancelTxt.setTextColor(cancelColor.getColorById())
            cancelTxt.click { pickerView?.dismiss() }
            val downTxt = v.findViewById<TextView>(R.id.options_downTxt)
            downTxt.setTextColor(submitColor.getColorById())
            downTxt.click { pickerView?.returnData(); pickerView?.dismiss() }

        }

    })
        .setDividerColor(Color.TRANSPARENT)
        .setTextColorCenter(R.color.black.getColorById())
        .setTextColorOut(Color.parseColor("#c2c2c2"))
        .setContentTextSize(17)
        .setLineSpacingMultiplier(2f)
        .build()

    // The list is set after build; it is the same list the result callback indexes into.
    pickerView?.setPicker(list)
    if (show) pickerView?.show()
    // pickerView was assigned by build above, so the non-null assertion holds.
    return pickerView!!
}
