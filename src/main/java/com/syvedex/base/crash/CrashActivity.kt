/*
 * Crash screen that hands itself and its saved state to the carshManager.carsh delegate, if set.
 */
package com.syvedex.base.crash

import android.app.Activity
import android.os.Bundle

class CrashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        carshManager.carsh?.bindActivity(this)?.onCreate(savedInstanceState)
    }
}
