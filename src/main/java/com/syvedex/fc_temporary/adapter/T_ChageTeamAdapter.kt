/*
 * Lists the user's teams, marking the current team and offering a change button on every other
 * one. Pressing the button opens a confirm dialog, and only its confirm click passes the team to
 * the chageTeam callback that the host sets.
 */
package com.syvedex.fc_temporary.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.checkFragmentByTag
import com.syvedex.base.extend.click
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_MyOrgListBean
import com.syvedex.fc_temporary.dialog.T_ConfirmDialog
import com.syvedex.fc_temporary.util.T_UserUtil

/** 切换团队 适配器 */
class T_ChageTeamAdapter :
        BaseQuickAdapter<T_MyOrgListBean, BaseViewHolder>(R.layout.item_t_change_team_list), LoadMoreModule {
    var chageTeam: ((T_MyOrgListBean) -> Unit)? = null
    /**
     * This is read once when the adapter is created, and every row compares its teamCode with this
     * stored value.
     */
    private var orgCode = T_UserUtil.getOrgCode()

    override fun convert(holder: BaseViewHolder, item: T_MyOrgListBean) {
        holder.apply {
            setText(R.id.item_t_change_team_nameTxt, item.teamName)
            setText(R.id.item_t_change_team_countTxt, "团队成员：${item.memberCount}人")
            // The two views exclude each other: a matching teamCode shows the "now" label and
            // hides the change button, and any other team shows the reverse.
            setGone(R.id.item_t_change_team_nowTxt, item.teamCode != orgCode)
            setGone(R.id.item_t_change_team_changeTxt, item.teamCode == orgCode)
            getView<View>(R.id.item_t_change_team_changeTxt).click {
                changeTeam(item)
            }
        }
    }

    /** 切换团队 */
    private fun changeTeam(item: T_MyOrgListBean) {
        val dialogTag: String = T_ConfirmDialog::class.java.simpleName
        // Without an AppCompatActivity context there is no fragment manager to show the dialog, so
        // the tap does nothing.
        val activity = context as? AppCompatActivity ?: return
        // This is called with the same tag the dialog is shown under below.
        activity.checkFragmentByTag(dialogTag)
        val dialog = T_ConfirmDialog.newInstance(
                R.string.t_str_team_change_title,
                R.string.down
        )
        dialog.setDownClickListener { _, _ ->
            chageTeam?.invoke(item)
        }
        dialog.show(activity.supportFragmentManager, dialogTag)
    }
}
