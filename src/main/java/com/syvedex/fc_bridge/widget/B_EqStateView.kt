/*
 * Renders a device status strip with an online/offline indicator, a low-battery block and one
 * sensor reading row. The row's icon, colour and wording depend on the sensor type and a status
 * code. setOtherData chooses the row content by type and then calls setOtherState. setOtherState
 * shows or hides the row and treats the spacer according to the battery block's current
 * visibility. Because of that read, setBatteryLowState must run before setOtherData or
 * setOtherState for the spacer to match the battery block.
 */
package com.syvedex.fc_bridge.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.autoShow2
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.hidden2
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_bridge.R

class B_EqStateView : LinearLayout {

    /**
     * The threshold is inclusive: 10 counts as low, 11 does not.
     */
    private val LOW_BATTERY_VALUE: Int = 10

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_b_eq_state, this)
    }

    fun setOnlineOrOfflineState(isOnline: Boolean = true) {
        findViewById<ImageView>(R.id.eq_state_onlinePic).isSelected = isOnline
        if (isOnline) {
            findViewById<TextView>(R.id.eq_state_onlineTxt).apply {
                this.setTextColor(getColorById(R.color.B_00C8AE))
                this.text = "设备在线"
            }
        } else {
            findViewById<TextView>(R.id.eq_state_onlineTxt).apply {
                setTextColor(getColorById(R.color._91919C))
                text = "设备离线"
            }
        }
    }

    fun setBatteryLowState(batteryValue: Int) {
        // -1 is excluded, so an unknown reading never shows the low-battery block; for example, 5
        // shows it and -1 does not.
        val isLowState = batteryValue <= LOW_BATTERY_VALUE && batteryValue != -1
        findViewById<LinearLayout>(R.id.eq_state_batteryLayout).autoShow(isLowState)
    }

    fun setOtherState(show: Boolean) {
        findViewById<LinearLayout>(R.id.eq_state_layout).autoShow2(show)
        // Reads the visibility that setBatteryLowState last set. The spacer gets hidden() while
        // the battery block is visible, and hidden2() otherwise.
        if (findViewById<LinearLayout>(R.id.eq_state_batteryLayout).visibility == View.VISIBLE) {
            findViewById<View>(R.id.eq_state_emptyView).hidden()
        } else {
            findViewById<View>(R.id.eq_state_emptyView).hidden2()
        }
    }

    fun setOtherData(type: String?, value: String?, dataStatus: String?) {
        // Only these four type strings fill the row. A null or any other type leaves the old row
        // content in place and passes false to setOtherState.
        when (type) {
            "AnalogTemperature" -> {

                // The temperature and current rows ignore dataStatus and always show the normal
                // wording and colour. The value is shown as given, after a leading space.
                findViewById<ImageView>(R.id.eq_state_pic).setImageResource(R.drawable.ic_b_liul4)
                findViewById<TextView>(R.id.eq_state_txt).apply {
                    setTextColor(getColorById(R.color.B_00C8AE))
                    text = " ${value}℃"
                }
                findViewById<TextView>(R.id.eq_state_txt2).apply {
                    setTextColor(getColorById(R.color.B_00C8AE))
                    text = "温度正常"
                }
                setOtherState(true)
            }

            "AnalogHighly" -> {
                setLiquidState(value, dataStatus)
                setOtherState(true)
            }

            "AnalogCurrent" -> {

                findViewById<ImageView>(R.id.eq_state_pic).setImageResource(R.drawable.ic_b_liul3)
                findViewById<TextView>(R.id.eq_state_txt).apply {
                    setTextColor(getColorById(R.color.B_00C8AE))
                    text = " ${value}A"
                }
                findViewById<TextView>(R.id.eq_state_txt2).apply {
                    setTextColor(getColorById(R.color.B_00C8AE))
                    text = "电流正常"
                }
                setOtherState(true)
            }

            "AnalogPressureKpa" -> {
                setPressureState(value, dataStatus)
                setOtherState(true)
            }

            else -> setOtherState(false)
        }
    }

    private fun setPressureState(value: String?, dataStatus: String?) {
        // A null or non-numeric value falls back to 0.0, so the row shows zero pressure rather
        // than failing.
        val pressure = if (value.isNull()) 0.0 else value?.toDoubleOrNull() ?: 0.0
        // kPa -> MPa
        val value = StringUtil.doubleFro2(pressure / 1000, "0.000")
        // From here on, value holds the formatted MPa string and shadows the parameter. For
        // example, an input of "1500" becomes 1.5 and is formatted with the pattern "0.000".
        // Status "0" means too low, "2" means too high, and any other code, null included, counts
        // as normal.
        val (picResId, txt1Color, txtValue, txt2Txt) = if (dataStatus == "0") {
            arrayOf(
                R.drawable.ic_b_yl_hong,
                getColorById(R.color.baseColor),
                "$value" + "MPa",
                "压力过低"
            )
        } else if (dataStatus == "2") {
            arrayOf(
                R.drawable.ic_b_yl_hong,
                getColorById(R.color.baseColor),
                "$value" + "MPa",
                "压力过高"
            )
        } else {
            arrayOf(
                R.drawable.ic_b_yl_lv,
                getColorById(R.color.B_00C8AE),
                "$value" + "MPa",
                "压力正常"
            )
        }

        // arrayOf mixes Int and String, so each destructured element is Any and must be cast back.
        // The order icon, colour, text, label must match in all three arrays above.
        findViewById<ImageView>(R.id.eq_state_pic).setImageResource(picResId as Int)
        findViewById<TextView>(R.id.eq_state_txt).apply {
            setTextColor(txt1Color as Int)
            text = txtValue as String?
        }
        findViewById<TextView>(R.id.eq_state_txt2).apply {
            setTextColor(txt1Color as Int)
            text = txt2Txt as String?
        }
    }

    private fun setLiquidState(value: String?, dataStatus: String?) {
        // Uses the same status mapping as setPressureState, but value is not parsed or scaled: it
        // is shown as given with an "M" suffix.
        val (picResId, txt1Color, txtValue, txt2Txt) = if (dataStatus == "0") {
            arrayOf(
                R.drawable.ic_b_yw_hong,
                getColorById(R.color.baseColor),
                "$value" + "M",
                "液位过低"
            )
        } else if (dataStatus == "2") {
            arrayOf(
                R.drawable.ic_b_yw_hong,
                getColorById(R.color.baseColor),
                "$value" + "M",
                "液位过高"
            )
        } else {
            arrayOf(
                R.drawable.ic_b_yw_lv,
                getColorById(R.color.B_00C8AE),
                "$value" + "M",
                "液位正常"
            )
        }

        // Both text lines take the same status colour, so the reading and its label change colour
        // together.
        findViewById<ImageView>(R.id.eq_state_pic).setImageResource(picResId as Int)
        findViewById<TextView>(R.id.eq_state_txt).apply {
            setTextColor(txt1Color as Int)
            text = txtValue as String?
        }
        findViewById<TextView>(R.id.eq_state_txt2).apply {
            setTextColor(txt1Color as Int)
            text = txt2Txt as String?
        }
    }
}
