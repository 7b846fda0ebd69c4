/*
 * Base for crash-screen delegates: the host activity binds itself, then onCreate inflates the
 * crash layout, reads the config and error details from the launching intent, and wires three
 * buttons to the abstract restart, log and clear actions. The activity is held through a
 * SoftReference, so once it is cleared every action sees a null activity.
 */
package com.syvedex.base.crash

import android.app.Activity
import android.os.Bundle
import android.view.View
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.syvedex.base.R
import com.syvedex.base.extend.click
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.setStatusBarTextColorByMIUI_EMUI
import java.lang.ref.SoftReference

abstract class ICarsh {
    private var softReference: SoftReference<Activity>? = null
    protected val activity: Activity?
        get() = softReference?.get()
    protected var config: CaocConfig? = null
    protected var errorLog: String = ""

    fun bindActivity(activity: Activity): ICarsh {
        // Only the first bound activity is kept; later calls return this without replacing it.
        if (softReference == null) softReference = SoftReference(activity)
        return this
    }

    fun onCreate(savedInstanceState: Bundle?) {
        activity?.apply {
            setContentView(R.layout.activity_crash)

            val intent = getIntent()

            setStatusBarTextColorByMIUI_EMUI(true)

            config = CustomActivityOnCrash.getConfigFromIntent(intent)
            errorLog =
                CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity!!, intent)

            // Without a config the actions cannot run, so the screen closes before any buttons are
            // wired.
            if (config == null) {
                finish()
                return
            }

            try {
                findViewById<View>(R.id.crash_cq).click { restartApp() }
                findViewById<View>(R.id.crash_log).click { showLogDialog() }
                findViewById<View>(R.id.crash_clear).click { clearAppData() }
            } catch (e: Exception) {
                if (isDebug()) e.printStackTrace()
                finish()
            }
        }
    }

    abstract fun restartApp()
    abstract fun showLogDialog()
    abstract fun clearAppData()
}
