/*
 * Edits either the user's name or the password on one screen, chosen by the type extra that jump
 * puts in the intent. initView reads the type, titles the bar and shows only the matching edit.
 * The save menu item closes the keyboard and passes the type and both edits to the view model's
 * submit. bindObserver reacts to the view model: a name success shows a toast, calls
 * T_UserUtil.getUserAgainByEB and closes. A password success shows a dialog that outside touches
 * don't dismiss, and its button logs the user out and closes the page.
 */
package com.syvedex.fc_temporary.view.user

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.collection.ArrayMap

import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.closeKeyboard
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.user.T_UpdateNPViewModel
import kotlinx.android.synthetic.main.activity_t_update_n_p.*

//修改姓名和密码
class T_UpdateNPActivity : T_BaseActivity<T_UpdateNPViewModel>() {
    // Defaults to 1 (name mode) and is overwritten from the intent in initView; any value other
    // than 1 is treated as password mode.
    private var type = 1

    companion object {
        const val BY_NAME = 1
        const val BY_PWD = 2

        fun jump(context: Context, type: Int = 1) {
            context.jumpActivity(T_UpdateNPActivity::class.java, ArrayMap<String, Any>().apply {
                put("type", type)
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(com.syvedex.base.R.menu.common_menu, menu)
        menu?.findItem(com.syvedex.base.R.id.menu_common)?.title = "保存"
        return true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            com.syvedex.base.R.id.menu_common -> {
                closeKeyboard()
                vm?.submit(type,t_update_np_nameEdit,t_update_np_pwdEdit)
            }
        }
        return super.onMenuItemClick(item)
    }

    override fun getContentView(): Int = R.layout.activity_t_update_n_p

    override fun initView() {
        type = intent.getIntExtra("type", 1)
        setBarTitle(if (type == 1) "修改姓名" else "修改密码")
        setVisibility()
    }

    private fun setVisibility(){
        // The current nickname is set as the hint, not the text, so the field starts empty.
        t_update_np_nameEdit.hint = T_UserUtil.nickName
        t_update_np_nameEdit.visibility = if(type == 1) View.VISIBLE else View.GONE
        t_update_np_pwdEdit.visibility = if(type == 1) View.GONE else View.VISIBLE
    }

    override fun bindObserver() {
        vm?.run {
            updateNameSuccess.changeUI(this@T_UpdateNPActivity){
                "姓名修改成功".showToast()
                T_UserUtil.getUserAgainByEB()
                finish()
            }

            updatePwdSuccess.changeUI(this@T_UpdateNPActivity){
                SystemDialog(this@T_UpdateNPActivity, canceledOnTouchOutside = false).showDialog1({
                    T_UserUtil.loginOut(this@T_UpdateNPActivity,true)
                    finish()
                },"修改成功！为了您账号的安全，请您重新登录！","我知道了")
            }
        }
    }

}
