/*
 * Carries a Bluetooth status code from the constants below; -1 means unset.
 */
package com.syvedex.base.ble

data class BLEChangeEB(var state: Int = -1) {

    companion object {
        const val OFF = 0
        const val ON = 1
        const val START = 2
        const val FINISHED = 3
    }
}
