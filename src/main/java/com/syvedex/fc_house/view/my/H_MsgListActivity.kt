package com.syvedex.fc_house.view.my

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.property
import com.syvedex.base.widget.other.StateView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_MessageBean
import com.syvedex.fc_house.content.H_MessageListEB
import com.syvedex.fc_house.viewmodel.my.H_MsgViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * @func 消息中心：报警、故障、检查、报告、异常 五类消息，点击进入该类消息列表
 */
class H_MsgListActivity : H_BaseActivity<H_MsgViewModel>() {

    private var msgAdapter: MsgAdapter? = null
    private var index = 0

    override fun getContentView(): Int = R.layout.activity_h_msg_list

    override fun isNeedEventBus(): Boolean = true

    override fun initView() {
        setBarTitle("消息中心")
        findViewById<StateView>(R.id.ml_stateView).setRefreshBtnClick { reqData() }
        findViewById<SwipeRefreshLayout>(R.id.ml_refreshLayout).property({ reqData(false) })
        msgAdapter = MsgAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = msgAdapter?.getItem(position) ?: return@setOnItemClickListener
                H_MsgInfoActivity.info(this@H_MsgListActivity, item.messageCategory, item.messageTitle)
            }
        }
        findViewById<RecyclerView>(R.id.ml_rv).apply {
            layoutManager = LinearLayoutManager(this@H_MsgListActivity)
            adapter = msgAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load shows the dialog; coming back from a category reloads the unread counts quietly.
        reqData(index == 0)
        index++
    }

    private fun reqData(showDialog: Boolean = true) {
        vm?.getMessageList(showDialog)
    }

    override fun bindObserver() {
        vm?.listSuccess?.changeUI(this) {
            findViewById<SwipeRefreshLayout>(R.id.ml_refreshLayout).isRefreshing = false
            findViewById<StateView>(R.id.ml_stateView).hidden()
            msgAdapter?.setNewInstance(it?.toMutableList())
        }
    }

    override fun noAnyData() {
        findViewById<SwipeRefreshLayout>(R.id.ml_refreshLayout).isRefreshing = false
        findViewById<StateView>(R.id.ml_stateView).empty()
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)
        findViewById<SwipeRefreshLayout>(R.id.ml_refreshLayout).isRefreshing = false
        if (msgAdapter?.data.isNullOrEmpty()) findViewById<StateView>(R.id.ml_stateView).error()
    }

    @Subscribe
    fun onMessageListChange(eb: H_MessageListEB) {
        reqData(false)
    }

    private class MsgAdapter : BaseQuickAdapter<H_MessageBean, BaseViewHolder>(R.layout.item_h_msg_list) {
        override fun convert(holder: BaseViewHolder, item: H_MessageBean) {
            holder.setImageResource(R.id.item_ml_pic, item.messageIcon)
                .setText(R.id.item_ml_titleTxt, item.messageTitle)
                .setText(R.id.item_ml_contentTxt, item.messageContent)
                .setText(R.id.item_ml_timeTxt, item.messageTime)
                .setText(R.id.item_ml_countTxt, if (item.messageUnReadCount > 99) "99+" else item.messageUnReadCount.toString())
                .setGone(R.id.item_ml_countTxt, item.messageUnReadCount <= 0)
        }
    }
}
