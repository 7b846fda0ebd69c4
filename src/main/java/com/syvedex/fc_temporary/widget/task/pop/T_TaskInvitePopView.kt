/*
 * Shows a positioned popup with its group view hidden and two choices: the add-team area posts
 * T_TaskInvitePopEB(0) and the invite area posts T_TaskInvitePopEB(1), and each then dismisses.
 * Closing is reported from onDismiss, so T_TaskInvitePopCloseEB(true) follows the choice event and
 * is also sent when the popup closes without a choice.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.lxj.xpopup.core.PositionPopupView
import com.syvedex.base.extend.click
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskInvitePopCloseEB
import com.syvedex.fc_temporary.content.T_TaskInvitePopEB

/**
 * 任务页面创建团队点击弹窗
 */
class T_TaskInvitePopView(context: Context) : PositionPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_t_task_invite
    }

    override fun onCreate() {
        findViewById<Group>(R.id.pop_task_invite_group).visibility = View.GONE
        findViewById<View>(R.id.pop_task_invite_addTeamLayout).click {
            EBUtil.postEvent(T_TaskInvitePopEB(0))
            dismiss()
        }
        findViewById<View>(R.id.pop_task_invite_inviteLayout).click {
            EBUtil.postEvent(T_TaskInvitePopEB(1))
            dismiss()
        }
    }

    override fun onDismiss() {
        EBUtil.postEvent(T_TaskInvitePopCloseEB(true))
        super.onDismiss()
    }
}
