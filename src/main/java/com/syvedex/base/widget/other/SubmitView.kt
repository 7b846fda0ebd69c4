/*
 * Wraps an inflated submit-button layout and exposes its inner SuperTextView as btn. The bgColor
 * and title setters push their values onto btn. The initial values are not applied, because
 * property initializers don't call setters, so the button shows the layout's own look until a
 * property is assigned.
 */
package com.syvedex.base.widget.other

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.coorchice.library.SuperTextView
import com.syvedex.base.R
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getTextValue

class SubmitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds a color resource id rather than a resolved color. The setter resolves the id through
     * getColorById before setting it as the button's solid fill.
     */
    var bgColor = R.color.baseColor
        set(value) {
            btn.setSolid(getColorById(value))
            field = value
        }


    var title: Any = "确定"
        set(value) {
            btn.text = value.getTextValue("确定")
            field = value
        }


    /**
     * Assigned in init, after the property initializers have run. Only setter calls made after
     * construction can reach it.
     */
    var btn: SuperTextView

    init {
        inflate(context, R.layout.layout_submit_btn, this)
        btn = findViewById(R.id.submit_btn)
    }
}
