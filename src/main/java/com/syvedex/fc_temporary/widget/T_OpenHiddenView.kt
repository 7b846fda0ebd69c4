/*
 * A row that shows an open or collapsed state, where the label text and the icon's selected flag
 * follow isOpen and the icon is selected while collapsed.
 */
package com.syvedex.fc_temporary.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.fc_temporary.R

/**
 * description:    展开和收起状态view
 */
class T_OpenHiddenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var txt: TextView
    private lateinit var pic: ImageView

    /**
     * init only looks up the views and does not call setState, so the text and icon come from the
     * layout until isOpen is first assigned.
     */
    init {
        inflate(context, R.layout.layout_t_open_hidden, this)

        txt = findViewById(R.id.showHiddenTxt)
        pic = findViewById(R.id.showHiddenPic)
    }

    /**
     * 是否打开，默认关闭
     */
    var isOpen = false
        set(value) {
            // setState reads isOpen, so the field is assigned first.
            field = value
            setState()
        }

    private fun setState() {
        if (isOpen) {
            txt.setText(R.string.t_str_trouble_open)
            pic.isSelected = false
        } else {
            txt.setText(R.string.t_str_trouble_hidden)
            pic.isSelected = true
        }
    }
}
