/*
 * Lets the user join a team by entering a team number and applying. The submit button starts
 * disabled, each edit of the number field is passed to the view model, and the two can-click
 * overrides toggle the button. On submit, new users first look up teams and pick one in a dialog,
 * while other users apply with the typed number. Results observed from the view model swap in the
 * waiting layout, show failure dialogs, log out, or open the main screen. A bus event carrying the
 * agreement tag also reports success to the view model.
 */
package com.syvedex.fc_temporary.view.team

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.coorchice.library.SuperTextView
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.watcher
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.getBaseColor
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_AgreeAddTeam2EB
import com.syvedex.fc_temporary.content.T_MyOrgListBean
import com.syvedex.fc_temporary.dialog.T_SelectTeamDialog
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.main.T_MainActivity
import com.syvedex.fc_temporary.viewmodel.team.T_AddTeamViewModel

import org.greenrobot.eventbus.Subscribe

/**
 * 加入团队
 */
class T_AddTeamActivity : T_BaseActivity<T_AddTeamViewModel>() {

    /**
     * Read from the "noOrgId" intent extra, false if absent, and passed to the view model both on
     * back press and on the agreement event.
     */
    private var noOrgId = false

    override fun getContentView() = R.layout.activity_t_add_team

    override fun initView() {
        noOrgId = intent.getBooleanExtra("noOrgId", false)
        setBarTitle("加入团队")
        // Only viewCanClickState below re-enables it.
        findViewById<SuperTextView>(R.id.t_add_team_submit).canClick(false)
        findViewById<EditText>(R.id.t_add_team_noEdit).watcher { textChanged { s, _, _, _ -> vm?.onTextChanged(s) } }
        findViewById<SuperTextView>(R.id.t_add_team_submit).click {
            val teamOrgNo = this@T_AddTeamActivity.findViewById<EditText>(R.id.t_add_team_noEdit).text.toString()
            // New users (T_UserUtil.isNew) search first and reach showSelectTeamDialog through
            // findTeamSuccess; other users apply with the raw text.
            if (T_UserUtil.isNew()) vm?.findTeam(teamOrgNo) else vm?.addTeam(teamOrgNo)
        }
        findViewById<SuperTextView>(R.id.t_add_team_backBtn).click { back() }
    }

    // 选择团队后申请加入
    private fun showSelectTeamDialog(dataList: MutableList<T_MyOrgListBean>) {
        T_SelectTeamDialog.newInstance(dataList).apply {
            // The clicked item is cast safely, so a non-T_MyOrgListBean item makes addTeam receive
            // a null id.
            setDialogChildClickListener { _, any ->
                vm?.addTeam((any as? T_MyOrgListBean)?.id)
            }
        }.show(supportFragmentManager, "T_SelectTeamDialog")
    }

    override fun viewCanClickState() = findViewById<SuperTextView>(R.id.t_add_team_submit).canClick(true)

    override fun viewCanNotClickState() = findViewById<SuperTextView>(R.id.t_add_team_submit).canClick(false)

    /**
     * Back press is routed to the view model with noOrgId instead of closing, and backUI then logs
     * the user out.
     */
    override fun onBackPressed() {
        vm?.back(noOrgId)
    }

    override fun bindObserver() {
        vm?.apply {
            findTeamSuccess.changeUI(this@T_AddTeamActivity) {
                // The non-null assertion throws if findTeamSuccess ever posts null.
                showSelectTeamDialog(it!!.toMutableList())
            }
            addTeamSuccess.changeUI(this@T_AddTeamActivity) {
                // Greys the input step label and colours the audit step, then swaps the input
                // layout for the waiting layout.
                findViewById<TextView>(R.id.t_add_team_input_noTxt).setTextColor(getColorById(R.color.b6b6c4))
                findViewById<TextView>(R.id.t_add_team_no_auditTxt).setTextColor(getBaseColor())
                findViewById<LinearLayout>(R.id.t_add_team_inputLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.t_add_team_waitingLayout).visibility = View.VISIBLE
            }
            addTeamFailed.changeUI(this@T_AddTeamActivity) {
                // A null or empty message (by isNull) falls back to the default failure text.
                SystemDialog(this@T_AddTeamActivity).showDialog1({}, if (isNull(it)) "加入失败，请稍后再试！" else it!!, "确定")
            }
            backUI.changeUI(this@T_AddTeamActivity) {
                T_UserUtil.loginOut(this@T_AddTeamActivity, true)
            }
            addTeatSuccess2.changeUI(this@T_AddTeamActivity) {
                // Puts jumpMain=1 in map before opening the main screen, then closes this one.
                jumpActivity(this@T_AddTeamActivity, T_MainActivity::class.java, map.apply { put("jumpMain", 1) })
                finish()
            }
        }
    }

    override fun reqFailed(msg: String?) = SystemDialog(this).showDialog1({}, if (isNull(msg)) "加入失败，请稍后再试！" else msg!!, "确定")

    @Subscribe
    fun onEvent(eb: EBMsgBean<*>) {
        // Only messages whose tag equals T_AgreeAddTeam2EB's simple class name are handled; all
        // others are ignored.
        if (eb.tag == T_AgreeAddTeam2EB::class.java.simpleName) {
            vm?.addTeamSuccess(noOrgId)
        }
    }

    override fun isNeedEventBus() = true

}
