/*
 * A card-style LinearLayout that inflates its own layout and shows a title, a right-side icon and
 * three counts. Styled attributes are read once in init into the fields, then initV copies them
 * into the child views. Callers later push the count strings through setData. The title colour is
 * kept twice: as an int for the main count text and as a "#rrggbb" string passed to html for the
 * unprocessed-count line.
 */
package com.syvedex.fc_house.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStringById
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.html
import kotlinx.android.synthetic.main.layout_h_home_data.view.*

class H_HomeDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Icon, title, colour and padding start with these defaults and are replaced in init by the
    // XML attributes or the same fallbacks.
    @DrawableRes
    private var rightIcon: Int = R.drawable.ic_h_home_bj
    private var title: String = "火警"
    @ColorInt
    private var titleColor = getColorById(R.color.black)
    private var titleColorStr: String = "#000000"
    private var rightIconPadding: Float = 0f

    init {
        inflate(context, R.layout.layout_h_home_data, this)
        //自定义属性
        val array = context.obtainStyledAttributes(attrs, R.styleable.H_HomeDataView)
        array.run {
            rightIcon = getResourceId(R.styleable.H_HomeDataView_rightIcon, R.drawable.ic_h_home_bj)
            rightIconPadding = getDimension(R.styleable.H_HomeDataView_rightIconPadding, 0f)
            title = getString(R.styleable.H_HomeDataView_title) ?: "火警"
            titleColor = getColor(R.styleable.H_HomeDataView_titleColor, getColorById(R.color.black))
            // Masking with 0xffffff drops the alpha byte before hex formatting, e.g. 0xFFFF0000
            // becomes "#ff0000".
            titleColorStr = "#${Integer.toHexString(titleColor and 0xffffff)}"
            // The typed array is recycled once all attributes are read and must not be touched
            // after this.
            recycle()
        }
        // Runs after the attribute block so the child views receive the XML values, not the field
        // defaults.
        initV()
    }

    fun setData(count: String?, countNo: String?, countY: String?) {
        hhd_countTxt.text = count
        // The html helper receives the string template, the count and the title colour string.
        html(hhd_countNTxt, R.string.h_str_wcl_0, countNo, titleColorStr)
        // A null countY leaves only the prefix text.
        hhd_countYTxt.text = "${getStringById(R.string.h_str_ycl_0)}${countY.orEmpty()}"
    }

    private fun initV() {
        hhd_countTxt.text = "0"
        hhd_countTxt.setTextColor(titleColor)
        hhd_titleTxt.text = title
        hhd_pic.setImageResource(rightIcon)
        // Padding is applied only for a positive dimension, and the float pixel value is truncated
        // to Int on all four sides.
        if (rightIconPadding > 0)
            hhd_pic.setPadding(rightIconPadding.toInt(), rightIconPadding.toInt(), rightIconPadding.toInt(), rightIconPadding.toInt())
    }

}
