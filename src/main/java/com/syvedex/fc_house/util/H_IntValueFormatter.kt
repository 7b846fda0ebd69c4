/*
 * Truncates chart values toward zero for display, so 3.9 shows as "3".
 */
package com.syvedex.fc_house.util

import com.github.mikephil.charting.formatter.ValueFormatter

class H_IntValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
