/*
 * Builds a profile header on top of ConstraintLayout: it inflates its layout, keeps its text views
 * in fields, and fills them through setUserDataT and setTeamCount. Tapping the settings icon opens
 * T_SetActivity. The team-change and team-copy taps share one guard: tourists are handed to
 * getUtm().doSth, and new users get a toast, before any action runs. The copy tap reads teamNo,
 * which only a non-tourist setUserDataT call sets, so it copies whatever value that call last
 * stored.
 */
package com.syvedex.fc_temporary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.syvedex.base.extend.click
import com.syvedex.base.extend.copyStr
import com.syvedex.base.extend.getTextValue
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_bridge.u_type.getUtm
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.set.T_SetActivity
import com.syvedex.fc_temporary.view.team.T_ChangeTeamActivity

class T_MyHeaderView : ConstraintLayout {

    /**
     * The shorter constructors chain down to the three-argument one, passing null attrs and a zero
     * style.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating into this view must come first, otherwise the findViewById lookups below would
        // find nothing.
        inflate(context, R.layout.layout_t_my_header_view, this)
        // 设置人员信息
        nameTxt = findViewById(R.id.my_t_nickNameTxt)
        phoneTxt = findViewById(R.id.my_t_phoneTxt)
        teamNameTxt = findViewById(R.id.my_t_teamTxt)
        teamNoTxt = findViewById(R.id.my_t_teamNoTxt)

        // 设置按钮监听
        findViewById<View>(R.id.my_t_setPic).click {
            this.context.jumpActivity(T_SetActivity::class.java)
        }

        findViewById<View>(R.id.my_t_teamChangeLayout).click {
            // Tourists are checked before new users, so a tourist never reaches the new-user
            // toast.
            if (isTourist()) {// 游客
                getUtm().doSth(context, null)
                return@click
            }
            // 新用户
            if (T_UserUtil.isNew()) {
                showToast(R.string.t_str_app_new_no_team)
                return@click
            }
            this.context.jumpActivity(T_ChangeTeamActivity::class.java)
        }

        findViewById<View>(R.id.my_t_teamCopyTxt).click {
            if (isTourist()) {// 游客
                getUtm().doSth(context, null)
                return@click
            }
            // 新用户
            if (T_UserUtil.isNew()) {
                showToast(R.string.t_str_app_new_no_team)
                return@click
            }
            context.copyStr(teamNo)
            showToast(R.string.copy_success)
        }

        teamNameTxt2 = findViewById(R.id.my_t_teamTxt2)
        teamCountTxt = findViewById(R.id.my_t_teamCountTxt)
    }

    /**
     * These are assigned in the constructor body, which runs after these null initializers, so the
     * lookups are not overwritten.
     */
    private var nameTxt: TextView? = null
    private var phoneTxt: TextView? = null
    private var teamNameTxt: TextView? = null
    private var teamNoTxt: TextView? = null
    private var teamNameTxt2: TextView? = null
    private var teamCountTxt: TextView? = null

    private var teamNo = ""
    fun setUserDataT(userInfoBean: T_UserInfoBean?) {
        // Tourists get fixed demo text and return early, leaving teamNo and teamCountTxt
        // untouched.
        if (isTourist()) {// 游客
            nameTxt?.text = "体验用户"
            phoneTxt?.text = "130 0000 0000"
            teamNameTxt?.text = "上海演示团队"
            teamNoTxt?.text = String.format(
                "%s：%s",
                R.string.t_str_team_name.getTextValue(),
                "00000"
            )
            teamNameTxt2?.text = "上海演示团队"
            return
        }
        // New users see their phone number in the name slot instead of a nickname.
        nameTxt?.text = if (T_UserUtil.isNew()) userInfoBean?.phone else userInfoBean?.nickName
        phoneTxt?.text = String.format("%s：%s", R.string.t_str_team_tel.getTextValue(), userInfoBean?.phone)

        // A null orgCode or orgName falls back to "暂无", so the copy tap never copies null.
        teamNo = userInfoBean?.orgCode ?: "暂无"
        var teamName = userInfoBean?.orgName ?: "暂无"
        teamNameTxt?.text = String.format("%s：%s", R.string.t_str_team_now2.getTextValue(), StringUtil.getNeedCountStr(teamName, 15))
        teamNoTxt?.text = String.format("%s：%s", R.string.t_str_team_name.getTextValue(), teamNo)
        // The second name view shows the raw name, without the label or the getNeedCountStr call.
        teamNameTxt2?.text = userInfoBean?.orgName ?: "暂无"
    }

    fun setTeamCount(count: Int) {
        // Negative counts show as zero, so -3 gives "（0人）" while 5 gives "（5人）".
        val count2 = if (count <= 0) 0 else count
        teamCountTxt?.text = String.format("（%d人）", count2)
    }
}
