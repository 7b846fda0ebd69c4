/*
 * Shows the push settings screen and keeps its header's system-message indicator in step with
 * whether the app may post notifications. initView wires the header callbacks, reads the
 * permission once and then raises index. onResume reads it again only when index is nonzero, so
 * returning to this screen, for example from system settings, refreshes the indicator.
 */
package com.syvedex.fc_house.view.my

import androidx.core.app.NotificationManagerCompat
import com.syvedex.fc_bridge.B_PushSetHeaderView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.viewmodel.my.H_PushSetViewModel

/**
 * 推送设置
 */
class H_PushSetActivity : H_BaseActivity<H_PushSetViewModel>() {

    /**
     * Stays 0 until initView has run; onResume treats any nonzero value as meaning the first
     * permission read is done.
     */
    private var index = 0

    override fun getContentView(): Int {
        return R.layout.activity_h_push_set
    }

    override fun initView() {
        setBarTitle("推送设置")
        val pushHeaderView = findViewById<B_PushSetHeaderView>(R.id.pushHeaderView)
        pushHeaderView.allPushSwitchClick = {
        }
        pushHeaderView.noTipClick = {
        }
        pushHeaderView.notTimeClick = { startTime, endTime ->
        }
        getNotificationsEnabled()
        index += 1
    }

    override fun onResume() {
        super.onResume()
        if (index != 0) {
            getNotificationsEnabled()
        }
    }

    /**
     * 获取通知权限
     * @return true 已授权
     */
    private fun getNotificationsEnabled(): Boolean {
        // True when the user allows this app's notifications at the system level.
        val isOpened =
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        findViewById<B_PushSetHeaderView>(R.id.pushHeaderView)?.also {
            // The header receives the inverse, so true marks notifications as switched off.
            it.setSystemMsgState(!isOpened)
        }
        return isOpened
    }

    override fun bindObserver() {

    }
}
