/*
 * Collects a name, a phone number and a message, and hands the three texts to the view model's
 * submit when the button is pressed. The button stays disabled until the name and message are
 * non-empty and the phone passes StringUtil.checkPhone. Each text watcher calls check with its own
 * field's new text and lets the other two be read from their edits through default arguments. When
 * noAnyData runs, a T_SubmitDialog is shown and any child click in it closes the page.
 */
package com.syvedex.fc_temporary.view.user

import com.alibaba.android.arouter.facade.annotation.Route
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.click
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.toStr
import com.syvedex.base.extend.watcher
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.dialog.T_SubmitDialog
import com.syvedex.fc_temporary.viewmodel.user.T_SubmitViewModel
import kotlinx.android.synthetic.main.activity_t_submit.*

//合作意向提交页面
@Route(path = "/temporary/T_SubmitActivity")
class T_SubmitActivity : T_BaseActivity<T_SubmitViewModel>(){
    // Used only in the counter text, so 12 typed characters show as 12/500.
    private val maxCount = 500

    override fun getContentView(): Int = R.layout.activity_t_submit

    override fun initView() {
        setBarTitle("合作意向")

        // The button starts disabled because all three fields are empty when the page opens.
        viewCanNotClickState()

        submit_nameEdit.watcher {
            textChanged { s, start, before, count ->
                check(s.toString())
            }
        }

        submit_phoneEdit.watcher {
            textChanged { s, start, before, count ->
                check(phone = s.toString())
            }
        }

        submit_contentEdit.watcher {
            textChanged { s, start, before, count ->
                submit_countTxt.text = String.format("%d/%d", s?.length ?: 0,maxCount)
                check(content = s.toString())
            }
        }

        submit_btn.click {
            vm?.submit(submit_nameEdit.toStr(),submit_phoneEdit.toStr(),submit_contentEdit.toStr())
        }
    }

    // Any failing field disables the button and returns at once, so the button is enabled only
    // after the name, phone and content all pass in turn.
    private fun check(name: String = submit_nameEdit.toStr(), phone: String = submit_phoneEdit.toStr(), content: String = submit_contentEdit.toStr()){
        if(name.isNull()){
            viewCanNotClickState()
            return
        }
        if(phone.isNull() || !StringUtil.checkPhone(phone)){
            viewCanNotClickState()
            return
        }
        if(content.isNull()){
            viewCanNotClickState()
            return
        }


        viewCanClickState()
    }

    override fun bindObserver() {

    }

    override fun viewCanClickState() {
        submit_btn.canClick(true)
    }

    override fun viewCanNotClickState() {
        submit_btn.canClick(false)
    }

    override fun noAnyData() {
        val dialog = T_SubmitDialog()
        dialog.setDialogChildClickListener { _, _ ->
            finish()
        }
        dialog.show(supportFragmentManager, "T_SubmitDialog")
    }
}
