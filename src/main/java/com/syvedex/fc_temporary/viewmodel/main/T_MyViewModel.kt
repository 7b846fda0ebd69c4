/*
 * Loads the signed-in user's profile and team member list and publishes them to the screen through
 * BaseLiveData fields. It also screens member removal and sends the delete request, and turns
 * scroll offsets into a bar alpha and visibility. When isTourist() is true, no request is made:
 * the user is posted as null and a built-in sample member list is posted instead. Two private
 * flags record whether the user or the member list has ever loaded, so a failed fetch falls back
 * only before the first success. removeCheck only posts a position; the delete request itself is
 * sent by removeMember.
 */
package com.syvedex.fc_temporary.viewmodel.main

import android.view.View
import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.EBMsgBean
import com.syvedex.base.content.NetErrorRespBean
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_DeleteTeamNeedChange3Page
import com.syvedex.fc_temporary.content.T_MemberBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_MyModel
import com.syvedex.fc_temporary.util.T_UserUtil

class T_MyViewModel: T_ViewModel() {
    val setUserData by lazy { BaseLiveData<T_UserInfoBean?>() }
    val setMemberData by lazy { BaseLiveData<List<T_MemberBean>?>() }
    val memberDataError by lazy { BaseLiveData<Void?>() }
    val showRemoveDialog by lazy { BaseLiveData<Int?>() }
    val removeMemberSuccess by lazy { BaseLiveData<Int?>() }
    @Deprecated("不再使用，新用户加入团队成功后必须重新登录才可以")
    val testToRealSuccess by lazy { BaseLiveData<Void?>() }

    /**
     * First is the bar alpha from 0 to 1, second is a View visibility constant.
     */
    val setBarLayoutAlpha by lazy { BaseLiveData<Pair<Float, Int>?>() }

    private val model by lazy { T_MyModel() }

    /**
     * Set only after a successful user fetch; from then on setErrorUserData posts nothing, so a
     * later failure keeps the last good profile on screen.
     */
    private var isSetUserData = false
    /**
     * Set after the first successful member fetch, so later failures no longer fire
     * memberDataError.
     */
    private var isSetMemberListData = false

    /** isTestToReal 用于测试号转正式号，转成后自动刷新用户数据然后再查询成员列表的数据 */
    fun getUserInfo(isTestToReal: Boolean = false) {
        when {
            isTourist() -> { setUserData.postValue(null) }
            else -> {
                http<T_UserInfoBean> {
                    loading { tHttpLoaderNoDialog() }
                    request { model.getUserInfo().waitT() }
                    success {
                        when {
                            // A response without an id is handled like a failure, but it also
                            // posts a generic NetErrorRespBean to networkError.
                            isNull(it?.id) -> {
                                setErrorUserData()
                                networkError.postValue(NetErrorRespBean())
                            }
                            else -> {
                                T_UserUtil.saveUserDataT(it)
                                setUserData.postValue(it)
                                isSetUserData = true
                                // Only after a user loads successfully is the member list reloaded
                                // for isTestToReal.
                                if (isTestToReal) {
                                    getMemberList()
                                    testToRealSuccess.clear()
                                }
                            }
                        }
                    }
                    failed {
                        setErrorUserData()
                    }
                }
            }
        }
    }

    /**
     * Before the first success, this posts the profile cached in T_UserUtil.userJson. If parsing
     * throws, getUserData stays null and null is posted.
     */
    private fun setErrorUserData() {
        when {
            !isSetUserData -> {
                var getUserData: T_UserInfoBean? = null
                try {
                    getUserData = getDefaultGson.fromJson(T_UserUtil.userJson, T_UserInfoBean::class.java)
                } catch (e: Exception) {
                    if (isDebug)
                        e.printStackTrace()
                }
                setUserData.postValue(getUserData)
            }
        }
    }

    fun getMemberList() {
        when {
            isTourist() -> {
                // The TypeToken keeps the generic List<T_MemberBean> type, which Gson needs so
                // that result holds member objects.
                val bean = getDefaultGson.fromJson<T_CommonBean<List<T_MemberBean>>>("""
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "userId": "1", 
      "phone": "19999999999", 
      "nickname": "演示用户1", 
      "type": 1, 
      "isNew": true,
      "username": "alpha", 
      "timeDisturbOpen": 2, 
      "timeStart": null, 
      "timeEnd": null
    },
    {
      "userId": "2", 
      "phone": "18888888888", 
      "nickname": "演示用户2", 
      "type": 1, 
      "isNew": true,
      "username": "bravo", 
      "timeDisturbOpen": 1, 
      "timeStart": "01:00", 
      "timeEnd": "01:59"
    },
    {
      "userId": "3", 
      "phone": "17777777777", 
      "nickname": "演示用户3", 
      "type": 0, 
      "isNew": true,
      "username": "131", 
      "timeDisturbOpen": 2, 
      "timeStart": null, 
      "timeEnd": null
    }, 
    {
      "userId": "4", 
      "phone": "16666666666", 
      "nickname": "演示用户4", 
      "type": 0, 
      "isNew": true,
      "username": "bravo", 
      "timeDisturbOpen": 1, 
      "timeStart": "01:00", 
      "timeEnd": "01:59"
    }
  ], 
  "message": null
}        
    """, object : TypeToken<T_CommonBean<List<T_MemberBean>>>() {}.type)
                setMemberData.postValue(bean.result)
            }
            else -> {
                http {
                    loading { tHttpLoaderNoDialog() }
                    request { model.getUserListByTeamId().waitT() }
                    success {
                        setMemberData.postValue(it)
                        isSetMemberListData = true
                    }
                    failed {
                        // The error is signalled only if no list has ever been shown; otherwise
                        // the stale list stays.
                        if (!isSetMemberListData)
                            memberDataError.clear()
                    }
                }
            }
        }
    }

    fun removeCheck(item: T_MemberBean?, position: Int) {
        when {
            // Comparison is by phone number. A null item gives a null phone, which matches only
            // when T_UserUtil.phone is also null.
            item?.phone == T_UserUtil.phone -> {
                showToast("自己不能移除自己")
            }
            else -> {
                showRemoveDialog.postValue(position)
            }
        }
    }

    fun removeMember(id: String?, removePosition: Int) {
        when {
            // Ids for which isNull is true are ignored. The id!! below relies on this branch
            // having filtered out null.
            isNull(id) -> {  }
            else -> {
                http {
                    request { model.delUserByTeam(id!!).waitT() }
                    // The position is echoed back so the observer knows which row was removed.
                    success { removeMemberSuccess.postValue(removePosition) }
                }
            }
        }
    }

    /**
     * Unlike getUserInfo, this success path does not check the id; it saves and posts whatever
     * arrives. It then reloads members and posts a T_DeleteTeamNeedChange3Page event keyed by its
     * class's simple name.
     */
    fun getDataAgainByDeleteTeam() {
        http {
            loading { tHttpLoaderNoDialog() }
            request { model.getUserInfo().waitT() }
            success {
                T_UserUtil.saveUserDataT(it)
                setUserData.postValue(it)
                isSetUserData = true
                getMemberList()
                EBUtil.postEvent(EBMsgBean(
                    T_DeleteTeamNeedChange3Page::class.java.simpleName,
                    T_DeleteTeamNeedChange3Page()
                ))
            }
        }
    }

    /**
     * The scroll offset is mapped to a fade. For example, with headerViewAlphaHeight 200, dy 50
     * gives alpha 0.25 VISIBLE and dy 300 gives 1 VISIBLE. A dy of 0 or less gives 0 and GONE.
     */
    fun onScrolling(dy: Int, headerViewAlphaHeight: Float, headerViewAnimHeight: Float) {
        when {
            dy <= 0 -> setBarLayoutAlpha.postValue(Pair(0f, View.GONE))
            // This let posts the partial alpha as a side effect and returns non-null so that the
            // branch matches. Its body is empty on purpose.
            dy.toFloat().let {
                if (it <= headerViewAlphaHeight) {
                    setBarLayoutAlpha.postValue(Pair(it / headerViewAlphaHeight, View.VISIBLE))
                    true
                } else
                    null
            } != null -> {

            }
            else -> setBarLayoutAlpha.postValue(Pair(1f, View.VISIBLE))
        }
    }
}
