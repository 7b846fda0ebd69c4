/*
 * Shows a clamped integer counter made of a minus text, a value text and a plus text inflated from
 * a layout into this container. setValue clamps a number into minNum..maxNum, shows it and updates
 * the selected state of both buttons. Clicks then step the shown number and report it through
 * addClick, jianClick or numClick. The shown text is the shared state: onClick and getRealNum
 * parse it back, while the value field is written only by setValue.
 */
package com.syvedex.base.widget.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.R

class NumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val addTxt: TextView
    private val jianTxt: TextView
    private val valueTxt: TextView

    /**
     * Written only by setValue; clicks change the shown text, not this field.
     */
    private var value: Int = 1
    /**
     * Changing either bound does not re-clamp the number already shown; call setValue afterwards
     * to apply it.
     */
    var maxNum: Int = 999
    var minNum: Int = 1

    /**
     * 数字点击事件
     */
    var numClick: ((value: Int) -> Unit)? = null
    var addClick: ((value: Int) -> Unit)? = null
    var jianClick: ((value: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.layout_num_view, this)
        addTxt = findViewById(R.id.num_addTxt)
        jianTxt = findViewById(R.id.num_jianTxt)
        valueTxt = findViewById(R.id.num_valueTxt)
        addTxt.setOnClickListener(this)
        jianTxt.setOnClickListener(this)
        valueTxt.setOnClickListener(this)

        // Runs after the three views are found, since setValue writes to them; with the default
        // bounds it shows 1, with minus unselected and plus selected.
        setValue(1)
    }

    /**
     * 对外公开 设置当前值，超出范围时取最小值或最大值
     */
    fun setValue(value: Int) {
        // A button stays selected while it can still move the number: at or below minNum only plus
        // is selected, so setValue(0) shows 1.
        if (value <= minNum) {//--
            jianTxt.isSelected = false
            addTxt.isSelected = true
            this.value = minNum
        } else
            if (value >= maxNum) {//++
                addTxt.isSelected = false
                jianTxt.isSelected = true
                this.value = maxNum
            } else {//++ --
                jianTxt.isSelected = true
                addTxt.isSelected = true
                this.value = value
            }
        valueTxt.text = this.value.toString()
    }

    /**
     * 不可用，当前值请使用 getRealNum()
     */
    fun getValue(): Int {
        throw IllegalArgumentException("Please user \"NumView-getRealNum()\"")
    }

    override fun onClick(v: View?) {
        // Parses the shown text, so each click continues from whatever setValue or an earlier
        // click displayed.
        var num = valueTxt.text.toString().toInt()
        when (v?.id) {
            R.id.num_addTxt -> {
                // Steps first, then clamps: at 998 with maxNum 999 the result is 999 and plus is
                // deselected.
                num++
                if (num >= maxNum) {
                    num = maxNum
                    v?.isSelected = false
                } else {
                    v?.isSelected = true
                }

                valueTxt.text = "$num"
                jianTxt.isSelected = num > minNum
                addClick?.invoke(num)
            }
            R.id.num_jianTxt -> {
                // Tests the would-be result before decrementing: from 2 with minNum 1 it lands on
                // 1 and minus is deselected, and a number already below minNum snaps up to minNum.
                if (num - 1 <= minNum) {
                    num = minNum
                    v?.isSelected = false
                } else {
                    num--
                    v?.isSelected = true
                }

                valueTxt.text = "$num"
                addTxt.isSelected = num < maxNum
                jianClick?.invoke(num)
            }
            R.id.num_valueTxt -> {
                numClick?.invoke(num)
            }
        }
    }

    fun getRealNum(): Int {
        return valueTxt.text.toString().toInt()
    }
}
