/*
 * Updates either the user's name or password. submit chooses the path by type and checks the
 * matching edit field. It sends a request through T_UpdateNPModel only if that field passes. Each
 * path calls clear on its own live data when it succeeds, so observers can tell which update
 * finished.
 */
package com.syvedex.fc_temporary.viewmodel.user

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.check
import com.syvedex.base.extend.checkPwd
import com.syvedex.base.widget.basic.ClearEditText
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.user.T_UpdateNPModel

class T_UpdateNPViewModel : T_ViewModel() {
    //回调
    val updateNameSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }
    /**
     * These hold Void, so they carry only the event and no payload.
     */
    val updatePwdSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }
    //model
    private val model: T_UpdateNPModel by lazy { T_UpdateNPModel() }

    //提交
    fun submit(type: Int, nameEdit: ClearEditText?, pwdEdit: ClearEditText?) {
        // Any type other than 1 takes the password branch. A null field or a failed check sends no
        // request.
        if (type == 1) {
            if (nameEdit?.check("姓名") == true) {
                updateName(nameEdit.text.toString())
            }
        } else {
            // && runs checkPwd only after check passes. The earlier ?. test lets pwdEdit be used
            // here without a null check.
            if (pwdEdit?.check("密码") == true && pwdEdit.checkPwd("密码")) {
                updatePwd(pwdEdit.text.toString())
            }
        }
    }

    /**
     * Private. submit is the only caller, and it passes text only after validation.
     */
    private fun updateName(name: String) {
        http {
            request { model.updateNickName(name).waitT() }
            success { updateNameSuccess.clear() }
        }
    }

    private fun updatePwd(pwd: String) {
        http {
            request { model.updatePwd(pwd).waitT() }
            success { updatePwdSuccess.clear() }
        }
    }
}
