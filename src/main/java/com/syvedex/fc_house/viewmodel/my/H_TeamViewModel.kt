/*
 * Loads the team member list and publishes it through teamListSuccess. getTeamList branches on
 * isTourist(): tourists get a list straight from the model's getUserListByTeamIdT, while other
 * users go through the http request/success chain with getUserListByTeamId. An empty or null reply
 * from the request calls noAnyData.clear() instead of posting.
 */
package com.syvedex.fc_house.viewmodel.my

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_bridge.content.B_MemberBean
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.my.H_MyModel

/**
 *@explain：团队成员管理
 */
class H_TeamViewModel : H_ViewModel() {


    /**
     *获取团队成员数据
     */
    val teamListSuccess by lazy { BaseLiveData<List<B_MemberBean>>() }


    private val model: H_MyModel by lazy { H_MyModel() }

    /**
     * 获取团队成员列表
     */
    fun getTeamList() {
        // 游客模式下获取数据
        fun touristData() {
            // In tourist mode the model's list is posted as-is, even if it is empty, with no
            // request made.
            teamListSuccess.postValue(model.getUserListByTeamIdT())
        }

        if (isTourist()) {
            touristData()
        } else {
            http<List<B_MemberBean>> {
                request { waitH(model.getUserListByTeamId()) }
                success { list ->
                    if (list.isNullOrEmpty()) {
                        // Nothing is posted here, so teamListSuccess observers see no new value
                        // for an empty team.
                        noAnyData.clear()
                    } else {
                        teamListSuccess.postValue(list)
                    }
                }
            }
        }


    }

}
