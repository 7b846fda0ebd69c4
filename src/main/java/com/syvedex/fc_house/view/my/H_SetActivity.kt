/*
 * Settings home screen with a push settings entry opened by route path. Tourist accounts get that
 * entry disabled and greyed; other accounts get it enabled with black text. Each run of initView
 * sets the entry to one of these two states.
 */
package com.syvedex.fc_house.view.my

import android.widget.FrameLayout
import android.widget.TextView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.common.H_ViewModel

/**
 * 设置首页
 */
class H_SetActivity : H_BaseActivity<H_SetActivity.H_SetViewModel>() {

    override fun getContentView(): Int {
        return R.layout.activity_h_set
    }

    override fun initView() {
        setBarTitle(title = "设置")
        findViewById<FrameLayout>(R.id.set_pushLayout).click {
            // Navigation goes through ARouter by path string, so the target screen is resolved by
            // route, not by class.
            jumpByARouter("/temporary/T_PushSetActivity")
        }
        findViewById<FrameLayout>(R.id.set_helpLayout).click {
        }
        // Both branches set the enabled flag and the text colour together, so the entry's look
        // always matches whether it can be tapped.
        if (isTourist()) {
            touristHandler()
        } else {
            val color = getColorById(R.color.black)
            findViewById<FrameLayout>(R.id.set_pushLayout).apply {
                isEnabled = true
            }
            findViewById<TextView>(R.id.set_pushTxt).apply {
                setTextColor(color)
            }
        }
    }

    override fun bindObserver() {

    }

    /**
     * Serves only as the type argument for the base activity and has no members of its own.
     */
    class H_SetViewModel : H_ViewModel() {

    }

    //游客操作
    private fun touristHandler() {
        // Grey text colour marks the push entry as unavailable for tourists.
        val color = getColorById(R.color._91919C)
        findViewById<FrameLayout>(R.id.set_pushLayout).apply {
            isEnabled = false
        }
        findViewById<TextView>(R.id.set_pushTxt).apply {
            setTextColor(color)
        }
    }
}
