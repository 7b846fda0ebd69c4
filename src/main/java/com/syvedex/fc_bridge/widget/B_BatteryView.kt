/*
 * Shows a battery percentage as text over a background chosen by level. The layout is inflated in
 * every constructor so that the batteryValue setter can find its child views. A value of -1 makes
 * the widget call hidden2() and stop.
 */
package com.syvedex.fc_bridge.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvedex.base.extend.hidden2
import com.syvedex.base.extend.show
import com.syvedex.fc_bridge.R

class B_BatteryView : FrameLayout {

    //电池容量
    var batteryValue: Int = 100
        set(value) {
            field = value
            // The field is stored before this check, so a later read returns -1 even while the
            // widget is hidden.
            if (batteryValue == -1) {
                hidden2()
                return
            }

            findViewById<TextView>(R.id.battery_txt).text = "$batteryValue"

            // The bands are half-open: 19 gives low, 20 gives mid, 99 gives high, and 100 or more
            // gives full.
            val batteryBgResId = when (batteryValue) {
                in 0 until 20 -> R.drawable.ic_b_battery_low
                in 20 until 50 -> R.drawable.ic_b_battery_mid
                in 50 until 100 -> R.drawable.ic_b_battery_high
                else -> R.drawable.ic_b_battery_full
            }
            findViewById<View>(R.id.battery_bg).setBackgroundResource(batteryBgResId)
            show()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.layout_b_battery, this)
    }
}
