/*
 * A side navigation bar with three radio options that tracks the selected option as type 1, 2 or
 * 3, enlarges the selected option's text, and reports each change through typeItemClick. The
 * layout is inflated in init, while the selection listener is attached in onFinishInflate, which
 * the framework calls after this view is inflated from XML. onSticky and onDefault switch the
 * bar's background and divider line between a pinned look and a normal look.
 */
package com.syvedex.fc_temporary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.fc_temporary.R

/**
 * description:    左边导航栏
 */
class T_NH2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_t_nh2, this)
    }

    /**
     * Starts at 1 before any selection change, and only the radio listener below changes it.
     */
    var type = 1
        private set

    var typeItemClick: ((type: Int) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        val group = findViewById<RadioGroup>(R.id.nh2_group)
        // An id outside the three options, such as -1 when the group's check is cleared, matches
        // no branch. In that case type keeps its previous value and the callback still receives
        // that value.
        group.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.nh2_radio1 -> {
                    type = 1
                    findViewById<RadioButton>(R.id.nh2_radio1).textSize = 15F
                    findViewById<RadioButton>(R.id.nh2_radio2).textSize = 13F
                    findViewById<RadioButton>(R.id.nh2_radio3).textSize = 13F
                }

                R.id.nh2_radio2 -> {
                    type = 2
                    findViewById<RadioButton>(R.id.nh2_radio1).textSize = 13F
                    findViewById<RadioButton>(R.id.nh2_radio2).textSize = 15F
                    findViewById<RadioButton>(R.id.nh2_radio3).textSize = 13F
                }

                R.id.nh2_radio3 -> {
                    type = 3
                    findViewById<RadioButton>(R.id.nh2_radio1).textSize = 13F
                    findViewById<RadioButton>(R.id.nh2_radio2).textSize = 13F
                    findViewById<RadioButton>(R.id.nh2_radio3).textSize = 15F
                }
            }
            typeItemClick?.invoke(type)
        }
    }

    fun onSticky() {
        findViewById<FrameLayout>(R.id.nh2_rootLayout).setBackgroundColor(getColorById(R.color.white))
        findViewById<View>(R.id.nh2_line).show()
    }

    fun onDefault() {
        findViewById<FrameLayout>(R.id.nh2_rootLayout).setBackgroundColor(getColorById(R.color.bg_color))
        findViewById<View>(R.id.nh2_line).hidden()
    }
}
