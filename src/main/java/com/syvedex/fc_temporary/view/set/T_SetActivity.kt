/*
 * A settings screen that sends taps on its rows to the name, password, phone, push, about and help
 * screens, and asks for confirmation before logging out. initView wires the click handlers and
 * sets each account row's enabled state and text colour once, depending on whether the user is a
 * tourist. bindObserver reacts to three view-model streams: showTime, hiddenTime and
 * loginOutSuccess. Logout goes from the dialog to vm.loginOut, then on loginOutSuccess to
 * T_UserUtil.loginOut, and the screen then finishes.
 */
package com.syvedex.fc_temporary.view.set

import android.view.View

import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.user.T_UpdateNPActivity
import com.syvedex.fc_temporary.view.user.T_UpdatePwdActivity
import com.syvedex.fc_temporary.viewmodel.set.T_SetViewModel
import kotlinx.android.synthetic.main.activity_t_set.*

class T_SetActivity : T_BaseActivity<T_SetViewModel>() {
    override fun getContentView(): Int {
        return R.layout.activity_t_set
    }

    override fun initView() {
        setBarTitle("设置")

        with(t_set_updateNameLayout) {
            click {
                T_UpdateNPActivity.jump(this@T_SetActivity, 1)
            }
        }

        with(t_set_updatePwdLayout) {
            click {
                T_UpdatePwdActivity.jump(this@T_SetActivity, 1)
            }
        }

        with(t_set_updatePhoneLayout) {
            click {
                // T_UpdatePwdActivity is opened with 1 from the password row and 2 from this row,
                // so the integer picks which of the two uses the screen serves.
                T_UpdatePwdActivity.jump(this@T_SetActivity, 2)
            }
        }

        t_set_updatePushLayout.click {
            jumpActivity(T_PushSetActivity::class.java)
        }

        t_set_updateAboutLayout.click {
            jumpActivity(T_AboutActivity::class.java)
        }

        t_set_updateHelpLayout.click {
            jumpActivity(T_HelpActivity::class.java)
        }
        t_set_updateExitLayout2.click {
            // Only the first callback starts logout; the second is empty, so choosing the other
            // button changes nothing. Because vm is nullable, a missing view model makes
            // confirming do nothing.
            SystemDialog(this@T_SetActivity).showDialog2({
                vm?.loginOut()
            }, {}, "您确定要退出账号吗？", "退出", "取消")
        }


        // Tourist accounts get the account entries disabled and greyed out
        val function = {
            val colorById = getColorById(R.color._91919C)
            with(t_set_updateNameLayout) {
                isEnabled = false
            }
            t_set_updateNameTxt.setTextColor(colorById)

            with(t_set_updatePwdLayout) {
                isEnabled = false
            }
            t_set_updatePwdTxt.setTextColor(colorById)

            with(t_set_updatePhoneLayout) {
                isEnabled = false
            }
            t_set_updatePhoneTxt.setTextColor(colorById)

            with(t_set_updatePushLayout) {
                isEnabled = false
            }
            t_set_pushTxt.setTextColor(colorById)
        }

        // Each branch sets all four rows, push included, so enabled state and colour never depend
        // on layout defaults. Tourists get disabled rows in the grey colour; other users get
        // enabled rows in black.
        if (isTourist()) {
            function.invoke()
        } else {
            val colorById = getColorById(R.color.black)
            with(t_set_updateNameLayout) {
                isEnabled = true
            }
            t_set_updateNameTxt.setTextColor(colorById)

            with(t_set_updatePwdLayout) {
                isEnabled = true
            }
            t_set_updatePwdTxt.setTextColor(colorById)

            with(t_set_updatePhoneLayout) {
                isEnabled = true
            }
            t_set_updatePhoneTxt.setTextColor(colorById)

            with(t_set_updatePushLayout) {
                isEnabled = true
            }
            t_set_pushTxt.setTextColor(colorById)
        }
    }


    override fun bindObserver() {
        vm?.apply {
            // The pair is shown as first, then second, joined by " ~ ", so a start A and end B
            // display as "A ~ B".
            changeUI(showTime, this@T_SetActivity) {
                t_set_updatePushTimePic.visibility = View.VISIBLE
                t_set_updatePushTimeTxt.visibility = View.VISIBLE
                t_set_updatePushTimeTxt.text = "${it?.first} ~ ${it?.second}"
            }
            changeUI(hiddenTime, this@T_SetActivity) {
                // GONE rather than INVISIBLE, so the row gives up its space when no time range
                // applies.
                t_set_updatePushTimePic.visibility = View.GONE
                t_set_updatePushTimeTxt.visibility = View.GONE
            }
            changeUI(loginOutSuccess, this@T_SetActivity) {
                // The activity is still alive when it is passed to T_UserUtil.loginOut; finish
                // runs only after that call returns.
                T_UserUtil.loginOut(this@T_SetActivity, false)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is notified every time the screen returns to the foreground, not only on
        // first start.
        vm?.onResume()
    }
}
