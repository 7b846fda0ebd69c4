/*
 * Loads pages of messages and marks single messages as read, turning each network result into a
 * LiveData post for observers. getMessageList formats the returned page with H_MsgModel and posts
 * it to setListSuccess or addListSuccess by state; messageRead posts the caller's list position.
 */
package com.syvedex.fc_house.viewmodel.my

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_MessageItemBean
import com.syvedex.fc_house.http.H_PageBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.my.H_MsgModel

class H_MsgInfoViewModel : H_ViewModel() {

    private val model: H_MsgModel by lazy { H_MsgModel() }

    val setListSuccess: BaseLiveData<List<H_MessageItemBean>> by lazy { BaseLiveData() }
    val addListSuccess: BaseLiveData<List<H_MessageItemBean>> by lazy { BaseLiveData() }
    val messageReadSuccess: BaseLiveData<Int> by lazy { BaseLiveData() }

    /**
     * State 1 posts to setListSuccess and state 2 to addListSuccess; any other value posts
     * nothing. A null or empty page calls noAnyData.clear() or noLoadMoreData.clear() instead of
     * posting.
     */
    fun getMessageList(state: Int, pageNo: Int, type: String?) {
        http<H_PageBean<List<H_MessageItemBean>>> {
            loading { noHttpLoader(state) }
            // A null type is sent as an empty string.
            request { waitH(model.getMessageListByType(pageNo, type ?: "")) }
            success { bean ->
                val mList = bean?.list
                when (state) {
                    1 -> {
                        if (mList == null || mList.isEmpty()) {
                            noAnyData.clear()
                        } else {
                            setListSuccess.postValue(model.formatMessageListData(mList))
                        }
                    }
                    2 -> {
                        if (mList == null || mList.isEmpty()) {
                            noLoadMoreData.clear()
                        } else {
                            addListSuccess.postValue(model.formatMessageListData(mList))
                        }
                    }
                }
            }
        }
    }

    fun messageRead(id: String?, position: Int) {
        // A null id returns before any request, so messageReadSuccess is not posted; this check is
        // what makes id!! below hold.
        if (id.isNull()) {
            L.e("消息标记为已读失败 --->>> 消息ID is Null")
            return
        }
        http<B_NullBean?> {
            loading { noHttpLoader() }
            request { waitH(model.messageRead(id!!)) }
            // Posts the position passed in, not the id.
            success { messageReadSuccess.postValue(position) }
        }
    }
}
