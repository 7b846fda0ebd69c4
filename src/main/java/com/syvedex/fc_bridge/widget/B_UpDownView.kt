/*
 * Shows up to four slots, each an upper value text over a lower label. Colours come from XML
 * attributes read once in the constructor, with resource defaults when an attribute is absent.
 * Each setLxOrWxData call picks the first or second colour pair by isOK. setDatas fills slots from
 * a list in order and hides the unused ones. Every data setter re-shows its own slot, so a later
 * call with a longer list brings hidden slots back.
 */
package com.syvedex.fc_bridge.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvedex.base.extend.getColorById
import com.syvedex.fc_bridge.R
import com.syvedex.fc_bridge.content.B_DevValBean

class B_UpDownView : LinearLayout {

    /**
     * The constructor replaces all four defaults. downTxtColor2 starts equal to downTxtColor1 but
     * is then read from its own attribute, falling back to _91919C.
     */
    var upTxtColor1 = getColorById(R.color.black)
    var upTxtColor2 = getColorById(R.color.baseColor)
    var downTxtColor1 = getColorById(R.color._91919C)
    var downTxtColor2 = downTxtColor1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_b_up_down, this)
        val typeArr = context.obtainStyledAttributes(attrs, R.styleable.B_UpDownView)
        upTxtColor1 = typeArr.getColor(R.styleable.B_UpDownView_upTxtColor1, getColorById(R.color.black))
        upTxtColor2 = typeArr.getColor(R.styleable.B_UpDownView_upTxtColor2, getColorById(R.color.baseColor))
        downTxtColor1 = typeArr.getColor(R.styleable.B_UpDownView_downTxtColor1, getColorById(R.color._91919C))
        downTxtColor2 = typeArr.getColor(R.styleable.B_UpDownView_downTxtColor2, getColorById(R.color._91919C))
        // The TypedArray is recycled after the four reads and must not be read after this line.
        typeArr.recycle()
    }

    /**
     * Each label is downTxt plus the slot number, because String + Int concatenates: downTxt "W"
     * gives "W1" to "W4". unit is appended after each value.
     */
    fun setDatas(list: List<B_DevValBean>, downTxt: String, unit: String) {
        when(list.size) {
            1 -> {
                setL1OrW1Data(list[0].value + unit, downTxt + 1)
                // 4 is View.INVISIBLE, so unused slots stay hidden but keep their space in the
                // layout.
                setL2OrW2State(4)
                setL3OrW3State(4)
                setL4OrW4State(4)
            }
            2 -> {
                setL1OrW1Data(list[0].value + unit, downTxt + 1)
                setL2OrW2Data(list[1].value + unit, downTxt + 2)
                setL3OrW3State(4)
                setL4OrW4State(4)
            }
            3 -> {
                setL1OrW1Data(list[0].value + unit, downTxt + 1)
                setL2OrW2Data(list[1].value + unit, downTxt + 2)
                setL3OrW3Data(list[2].value + unit, downTxt + 3)
                setL4OrW4State(4)
            }
            else -> {
                setL1OrW1Data(list[0].value + unit, downTxt + 1)
                setL2OrW2Data(list[1].value + unit, downTxt + 2)
                setL3OrW3Data(list[2].value + unit, downTxt + 3)
                setL4OrW4Data(list[3].value + unit, downTxt + 4)
            }
        }
    }

    /**
     * isOK true uses upTxtColor1 and downTxtColor1; false uses the second pair. The slot is made
     * visible at the end, which undoes an earlier setL1OrW1State(4).
     */
    fun setL1OrW1Data(upTxt: String, downTxt: String, isOK: Boolean = true) {
        findViewById<TextView>(R.id.ud_upTxt1).text = upTxt
        findViewById<TextView>(R.id.ud_downTxt1).text = downTxt
        findViewById<TextView>(R.id.ud_upTxt1).setTextColor(if (isOK) upTxtColor1 else upTxtColor2)
        findViewById<TextView>(R.id.ud_downTxt1).setTextColor(if (isOK) downTxtColor1 else downTxtColor2)
        setL1OrW1State()
    }

    /**
     * Takes a View visibility constant; with no argument the slot is made visible.
     */
    fun setL1OrW1State(viewState: Int = View.VISIBLE) {
        findViewById<ConstraintLayout>(R.id.up_udTxt1Layout).visibility = viewState
    }

    fun setL2OrW2Data(upTxt: String, downTxt: String, isOK: Boolean = true) {
        findViewById<TextView>(R.id.ud_upTxt2).text = upTxt
        findViewById<TextView>(R.id.ud_downTxt2).text = downTxt
        findViewById<TextView>(R.id.ud_upTxt2).setTextColor(if (isOK) upTxtColor1 else upTxtColor2)
        findViewById<TextView>(R.id.ud_downTxt2).setTextColor(if (isOK) downTxtColor1 else downTxtColor2)
        setL2OrW2State()
    }

    fun setL2OrW2State(viewState: Int = View.VISIBLE) {
        findViewById<ConstraintLayout>(R.id.up_udTxt2Layout).visibility = viewState
    }

    fun setL3OrW3Data(upTxt: String, downTxt: String, isOK: Boolean = true) {
        findViewById<TextView>(R.id.ud_upTxt3).text = upTxt
        findViewById<TextView>(R.id.ud_downTxt3).text = downTxt
        findViewById<TextView>(R.id.ud_upTxt3).setTextColor(if (isOK) upTxtColor1 else upTxtColor2)
        findViewById<TextView>(R.id.ud_downTxt3).setTextColor(if (isOK) downTxtColor1 else downTxtColor2)
        setL3OrW3State()
    }

    fun setL3OrW3State(viewState: Int = View.VISIBLE) {
        findViewById<ConstraintLayout>(R.id.up_udTxt3Layout).visibility = viewState
    }

    fun setL4OrW4Data(upTxt: String, downTxt: String, isOK: Boolean = true) {
        findViewById<TextView>(R.id.ud_upTxt4).text = upTxt
        findViewById<TextView>(R.id.ud_downTxt4).text = downTxt
        findViewById<TextView>(R.id.ud_upTxt4).setTextColor(if (isOK) upTxtColor1 else upTxtColor2)
        findViewById<TextView>(R.id.ud_downTxt4).setTextColor(if (isOK) downTxtColor1 else downTxtColor2)
        setL4OrW4State()
    }

    /**
     * setDatas passes 4 here for lists of one to three entries. setL4OrW4Data calls it with the
     * default to show the slot.
     */
    fun setL4OrW4State(viewState: Int = View.VISIBLE) {
        findViewById<ConstraintLayout>(R.id.up_udTxt4Layout).visibility = viewState
    }
}
