/*
 * A title bar that lays out a status-bar spacer, a back button, a title and a selection dropdown,
 * configured from XML attributes. The constructor reads the attributes, applies them once through
 * setData, and builds an H_ChangePopHelp for barTag. While the view is attached it takes EventBus
 * events: close events rotate the arrow back, and selection events update the label and report the
 * shared selected list to onPopSelected.
 */
package com.syvedex.fc_house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.util.EBUtil
import com.syvedex.base.widget.other.TriangleAnimView
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_ChangePopCloseEB
import com.syvedex.fc_house.content.H_ChangePopSelectedEB
import com.syvedex.fc_house.util.H_ChangePopHelp
import com.syvedex.fc_house.util.H_ElseUtil
import com.syvedex.fc_house.view.H_FatherActivity
import org.greenrobot.eventbus.Subscribe

class H_BarView : LinearLayout {
    var showBackIcon = true
    var showSelectIcon = true
    var selectIsOne = true
    var barTitle: String? = ""
    var barBgColor = getColorById(R.color.baseColor)
    /**
     * Chosen once in the constructor. It sets the popup helper's type, the label length, and which
     * close events rotate this bar's arrow.
     */
    var barTag = 2

    private var popHelp: H_ChangePopHelp? = null

    var onPopSelected: ((list: List<B_BuildInfoBean>) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Must come before any findViewById below, since the child views exist only after
        // inflation.
        View.inflate(context, R.layout.layout_h_bar, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.H_BarView)

        showBackIcon = typedArray.getBoolean(R.styleable.H_BarView_showBackIcon, true)
        showSelectIcon =
            typedArray.getBoolean(R.styleable.H_BarView_showSelectIcon, true)
        selectIsOne =
            typedArray.getBoolean(R.styleable.H_BarView_selectIsOne, true)
        barTitle = typedArray.getString(R.styleable.H_BarView_barTitle)
        barBgColor =
            typedArray.getColor(R.styleable.H_BarView_barBgColor, getColorById(R.color.baseColor))
        barTag = typedArray.getInteger(R.styleable.H_BarView_barTag, 2)

        // Every attribute has been copied into fields above, so the typed array is no longer
        // needed.
        typedArray.recycle()

        // Sizes the spacer view to the status bar height so the bar content sits below it.
        findViewById<View>(R.id.bar_statusBar).layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context))

        // The click does nothing when the host is not an H_FatherActivity.
        findViewById<ImageView>(R.id.bar_backPic).click {
            if (context is H_FatherActivity)
                context.backForBar()
        }

        findViewById<LinearLayout>(R.id.bar_selectLayout).click {
            showPop(this)
        }

        // Only called here, so changing these properties after construction does not update the
        // views.
        setData()

        // Built with the barTag that was just read from XML. Changing barTag later does not
        // rebuild the helper.
        popHelp = H_ChangePopHelp(context, barTag)

        // The label length depends on barTag, and the initial text comes from the shared
        // B_DataInstance selection.
        val barStrLength = H_ElseUtil.getBarSelectedStrLength(barTag)
        findViewById<TextView>(R.id.bar_selectTxt).text =
            B_DataInstance.getInstance().getFormatSelectedDataStr(barStrLength)
    }

    private fun setData() {
        findViewById<LinearLayout>(R.id.bar_rootLayout).setBackgroundColor(barBgColor)

        findViewById<LinearLayout>(R.id.bar_backLayout).visibility =
            if (showBackIcon) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.bar_selectLayout).visibility =
            if (showSelectIcon) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.bar_titleTxt).text = barTitle
    }

    private fun showPop(v: View) {
        popHelp?.showPop(v)

        //箭头动画
        val triangleAnimView = findViewById<TriangleAnimView>(R.id.bar_sjx)
        // Rotates the arrow when the popup opens. onPopClose rotates it again when a close event
        // with this bar's type arrives.
        triangleAnimView.startRotationAnim()
    }

    /**
     * 强制刷新栏的显示数据
     */
    fun refreshData() {
        val selectTxt = findViewById<TextView>(R.id.bar_selectTxt)
        // Uses the no-argument format, unlike the barTag-based length used in the constructor.
        selectTxt.text = B_DataInstance.getInstance().getFormatSelectedDataStr()
    }

    @Subscribe
    fun onPopClose(eb: H_ChangePopCloseEB) {
        // Every close event goes to the helper, but only one whose type equals barTag turns this
        // bar's arrow.
        popHelp?.onPopClose(eb)

        if (eb.type == barTag) {
            val triangleAnimView = findViewById<TriangleAnimView>(R.id.bar_sjx)
            triangleAnimView.startRotationAnim()
        }
    }

    /**
     * 选择完成
     */
    @Subscribe
    fun onPopSelected(eb: H_ChangePopSelectedEB) {
        val selectTxt = findViewById<TextView>(R.id.bar_selectTxt)
        // Shows whatever text the helper returns for the event. If popHelp is null, the text
        // becomes null.
        selectTxt.text = popHelp?.onPopSelected(eb)

        // Passes the shared selection list, not just this event's data, to the callback.
        onPopSelected?.invoke(B_DataInstance.getInstance().getSelectedList())
    }

    override fun onAttachedToWindow() {
        // Events arrive only between attach and detach, and unregistering on detach stops the bus
        // from calling a detached view.
        EBUtil.register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EBUtil.unregister(this)
        super.onDetachedFromWindow()
    }
}
