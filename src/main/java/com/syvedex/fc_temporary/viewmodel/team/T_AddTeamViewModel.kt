/*
 * Drives a screen for finding and joining a team. findTeam looks up a team code and posts either
 * the matches or an error, addTeam sends a join request, and addTeamSuccess reloads the stored
 * user info. Each request runs a model call inside the http/request/success blocks and publishes
 * its result through the LiveData fields. Failed input checks return before any request is made.
 */
package com.syvedex.fc_temporary.viewmodel.team

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_MyOrgListBean
import com.syvedex.fc_temporary.content.T_NullBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.team.T_AddTeamModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_AddTeamViewModel : T_ViewModel() {

    //查找到群成功
    val findTeamSuccess by lazy { BaseLiveData<List<T_MyOrgListBean>>() }
    //添加群到群成功
    val addTeamSuccess by lazy { BaseLiveData<Void>() }
    //添加群到群失败
    @Deprecated("暂时不需要")
    val addTeamFailed by lazy { BaseLiveData<String>() }
    //退出界面(用户没有加入团队)
    val backUI by lazy { BaseLiveData<Void>() }
    //添加到（团队）成功
    val addTeatSuccess2 by lazy { BaseLiveData<Void>() }
    private val model by lazy { T_AddTeamModel() }
    //查找群
    fun findTeam(teamCode:String){
        if (teamCode.isNull()){
            showToast("请输入团队编号")
            return
        }
        http<List<T_MyOrgListBean>>{
            request { model.findTeam(teamCode).waitT()                     }
            success {
                // A null or empty list is reported through networkError as a missing team, so
                // findTeamSuccess never receives an empty list.
                if (it == null || it.isEmpty()){
                    networkError.postValue(NetErrorRespBean(msg = "团队不存在"))
                }else{
                    findTeamSuccess.postValue(it)
                }
            }
        }
    }

    fun addTeam(teamId: String?){
        if (teamId.isNull()){
            showToast("请输入团队编号")
            return
        }
        // A code equal to the stored orgCode returns early with an already-a-member error, so no
        // request is sent.
        if (teamId == T_UserUtil.orgCode){
            networkError.postValue(NetErrorRespBean(msg = "您已是该团队成员！"))
            return
        }
        http<T_NullBean>{
            request { //新版本
                // T_UserUtil.isNew() chooses between addTeamNew and addTeam. The teamId!!
                // assertion relies on the isNull check above having returned early.
                if (T_UserUtil.isNew()){
                    model.addTeamNew(teamId!!).waitT()                    }else{
                    model.addTeam(teamId!!).waitT()                     }
            }
            success { addTeamSuccess.clear() }
        }
    }

    fun back(noOrgId : Boolean) {
        // backUI is cleared only when noOrgId is true, while exit is cleared in both cases.
        if (noOrgId) backUI.clear()
        exit.clear()
    }

    fun addTeamSuccess(noOrgId: Boolean){
        // Only when noOrgId is true is the user info fetched and saved before addTeatSuccess2 is
        // cleared; otherwise the call does nothing.
        if (noOrgId){//刷新用户信息
            http<T_UserInfoBean>{
                request {
                    model.userInfo.waitT()
                 }
                success {
                    T_UserUtil.saveUserDataT(it)
                    addTeatSuccess2.clear()
                }
            }
        }
    }
    //输入框输入
    fun onTextChanged(s: CharSequence?) {
        // Posts true when the text is non-null and not judged empty by isNull.
        viewState.postValue(!s?.toString().isNull())
    }
}
