/*
 * Opens T_StartActivity right away with no transition animation and then finishes, so this screen
 * does not stay in the back stack.
 */
package com.syvedex.fc_temporary.view.start

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvedex.base.extend.jumpActivity

/**
 * Silences the lint warning about a custom splash activity.
 */
@SuppressLint("CustomSplashScreen")
class T_SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jump()
    }

    private fun jump() {
        jumpActivity(this@T_SplashActivity, T_StartActivity::class.java)
        overridePendingTransition(0, 0)
        finish()
    }
}
