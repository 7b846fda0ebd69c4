/*
 * Loads the user's team list and switches the active team through T_ChangeTeamModel, publishing
 * outcomes on lazily created BaseLiveData fields that observers watch. getMyOrgList posts a
 * successful list to setOrgData, and changeTeam signals changeSuccess once its request succeeds.
 */
package com.syvedex.fc_temporary.viewmodel.team

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_MyOrgListBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.team.T_ChangeTeamModel

class T_ChangeTeamViewModel : T_ViewModel() {

    private val model by lazy { T_ChangeTeamModel() }

    val setOrgData by lazy { BaseLiveData<List<T_MyOrgListBean>>() }

    /**
     * Set after the first successful list load and never reset, so later failures leave the shown
     * list alone instead of touching noAnyData.
     */
    private var hasTeamListData = false

    fun getMyOrgList(page: Int, state: Int = 1) {
        http {

            loading { tHttpLoaderNoDialog() }
            request { waitT(model.getTeamList()) }

            success {
                hasTeamListData = true
                setOrgData.postValue(it)
            }

            failed {
                if (!hasTeamListData) {
                    noAnyData.clear()
                }
            }
        }
    }

    val changeSuccess by lazy { BaseLiveData<Void>() }
    fun changeTeam(id: String?) {
        // When the id check fails, this logs and returns before any request is sent.
        if (id.isNull()) {
            L.e("切换团队 id is null!")
            return
        }
        http {

            request { waitT(model.changeTeam(id!!)) }

            success {
                // changeSuccess carries no value, so calling clear on it is the only success
                // signal.
                changeSuccess.clear()
            }
        }
    }
}
