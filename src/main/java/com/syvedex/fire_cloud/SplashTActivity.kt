/*
 * Activity that always throws IllegalArgumentException right after the superclass onCreate, so it
 * cannot be opened.
 */
package com.syvedex.fire_cloud

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

@Deprecated("不使用")
class SplashTActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw IllegalArgumentException("禁止使用")
    }
}
