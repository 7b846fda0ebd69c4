/*
 * Shows a paged list of messages of one category and marks a message read when it is tapped. The
 * info helper puts the category and bar title into the intent, and initView reads them back,
 * builds the list and asks the view model for page 1. Results come back through the view model's
 * observed values and the base-class callbacks. A first page replaces the adapter data and later
 * pages are appended, while the empty, end and failure cases drive the state view, the refresh
 * spinner and the load-more footer. The fields pageNo and state are shared by refresh and
 * load-more, and the nested adapter chooses each row's title, icon and visible views from the
 * category.
 */
package com.syvedex.fc_house.view.my

import android.content.Context
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.empty
import com.syvedex.base.extend.error
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.loadMoreComplete
import com.syvedex.base.extend.loadMoreEnable
import com.syvedex.base.extend.loadMoreEnd
import com.syvedex.base.extend.loadMoreFail
import com.syvedex.base.extend.property
import com.syvedex.base.extend.setOnLoadMoreListener
import com.syvedex.base.util.sys.L
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_MPBEmpBean
import com.syvedex.fc_house.content.H_MessageItemBean
import com.syvedex.fc_house.util.H_DateUtil
import com.syvedex.fc_house.util.H_MsgItemClickHelp
import com.syvedex.fc_house.viewmodel.my.H_MsgInfoViewModel
import kotlinx.android.synthetic.main.activity_h_msg_info.*

class H_MsgInfoActivity : H_BaseActivity<H_MsgInfoViewModel>() {
    //消息类型：CHECK 安全检查，REPORT 安全检查报告，ALERT 火警或报警，FAULT，INFO
    private var messageCategory = ""

    /**
     * 当前请求页
     */
    private var pageNo = 1
    // Sent with every request: reqData sets it to 1 for the first page, and the load-more listener
    // sets it to 2.
    private var state = 1
    private var msgAdapter: MsgInfoAdapter? = null

    override fun getContentView(): Int = R.layout.activity_h_msg_info
    override fun initView() {
        // A missing category becomes an empty string, so the adapter's when falls through to its
        // else branch and shows messageVO.title.
        messageCategory = intent.getStringExtra("messageCategory")?:""
        setBarTitle("${intent.getStringExtra("barTitle")}消息")

        // initRV has to run before reqData so that msgAdapter already exists when reqData and the
        // result callbacks use it; the safe calls would otherwise do nothing.
        initRV()
        reqData()
    }

    // isRefresh only decides whether the spinner shows; every call starts again from page 1.
    private fun reqData(isRefresh: Boolean = true) {
        mi_refreshLayout.isRefreshing = isRefresh
        pageNo = 1
        state = 1
        // Load-more stays off while page 1 is loading, and it is turned back on in setListData,
        // noAnyData or reqFailed.
        msgAdapter?.loadMoreEnable(false)
        vm?.getMessageList(state, pageNo, messageCategory)
    }

    override fun bindObserver() {

        vm?.run {

            // A first-page result replaces whatever the adapter showed before.
            setListSuccess.changeUI(this@H_MsgInfoActivity) {
                setListData(it?.toMutableList())
            }

            addListSuccess.changeUI(this@H_MsgInfoActivity) {
                addListData(it!!.toMutableList())
            }

            // The value is the adapter position that the item click passed to messageRead. Setting
            // readStatus to "1" and redrawing that row hides its unread dot.
            messageReadSuccess.changeUI(this@H_MsgInfoActivity) {
                msgAdapter?.getItem(it!!)?.readStatus = "1"
                msgAdapter?.notifyItemChanged(it!!)
                L.i("消息已标记为已读状态")
            }
        }

    }

    private fun setListData(list: MutableList<H_MessageItemBean>?) {
        mi_refreshLayout.isRefreshing = false
        msgAdapter?.setNewInstance(list)
        msgAdapter?.loadMoreEnable(true)
        mi_stateView.hidden()
    }

    private fun addListData(list: MutableList<H_MessageItemBean>) {
        msgAdapter?.addData(list)
        msgAdapter?.loadMoreComplete()
    }

    override fun noAnyData() {
        mi_refreshLayout.isRefreshing = false
        msgAdapter?.loadMoreEnable(true)
        mi_stateView.empty()
    }

    // The server side has no further pages, so the footer shows its end state rather than loading
    // again.
    override fun noLoadMoreData() {
        msgAdapter?.loadMoreEnd()
    }

    override fun reqFailed(msg: String?) {
        super.reqFailed(msg)

        mi_refreshLayout.isRefreshing = false
        msgAdapter?.loadMoreEnable(true)
        // If the adapter exists, the state view is hidden so the rows already loaded stay visible;
        // otherwise the error view is shown.
        if (msgAdapter.isNull()) mi_stateView.error() else mi_stateView.hidden()
    }

    override fun reqLoadMoreFailed(msg: String?) {
        super.reqLoadMoreFailed(msg)
        pageNo--
        msgAdapter?.loadMoreFail()
    }

    private fun initRV() {

        // The state view's refresh button and pull-to-refresh both call reqData, which resets to
        // page 1.
        mi_stateView.setRefreshBtnClick { reqData() }

        mi_refreshLayout.property({ reqData() })

        msgAdapter = MsgInfoAdapter(messageCategory).apply {
            setOnItemClickListener { _, _, position ->
                val item = msgAdapter?.getItem(position)
                // Only unread ("0") items are reported as read, but every tapped item, read or
                // not, is passed on to H_MsgItemClickHelp.
                if (item?.readStatus == "0") vm?.messageRead(item.id, position)
                H_MsgItemClickHelp.messageItemClick(this@H_MsgInfoActivity, item)
            }
            setOnLoadMoreListener {
                // The page number is raised before the request. A load-more failure lowers it
                // again, so a retry asks for the same page.
                pageNo++
                state = 2
                vm?.getMessageList(state, pageNo, this@H_MsgInfoActivity.messageCategory)
            }
        }
        mi_rv.apply {
            layoutManager = LinearLayoutManager(this@H_MsgInfoActivity)
            adapter = msgAdapter
        }
    }

    // The category is fixed when the adapter is built, so every row is drawn according to the
    // category the screen was opened with.
    private class MsgInfoAdapter(private val messageCategory: String) : BaseQuickAdapter<H_MessageItemBean, BaseViewHolder>(R.layout.item_h_msg_info), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: H_MessageItemBean) {
            holder.setText(R.id.item_mi_contentTxt, item.messageVO?.messageContent)
            // For ALERT rows the type group is shown with an icon and text, the time goes into
            // item_mi_typeTimeTxt and item_mi_typeDian marks unread items. The other branch does
            // the reverse and marks unread items with item_mi_dian instead.
            if (messageCategory == "ALERT") {//警报
                if (item.isFire()) {//火警
                    holder.setImageResource(R.id.item_mi_typePic, R.drawable.ic_h_msg_hj2)
                        .setText(
                            R.id.item_mi_typeTxt,
                            "火警"
                        )
                } else {//报警
                    holder.setImageResource(R.id.item_mi_typePic, R.drawable.ic_h_msg_bj2)
                        .setText(R.id.item_mi_typeTxt, "报警")
                }

                // pushValue holds JSON that is parsed into H_MPBEmpBean to get the equipment name.
                // A null pushValue falls back to "{}", which gives a bean whose equipmentName is
                // left at its default.
                holder.setText(
                    R.id.item_mi_titleTxt,
                    getDefaultGson.fromJson<H_MPBEmpBean>(
                        item.messageVO?.fireBean?.pushValue?:"{}",
                        object : TypeToken<H_MPBEmpBean>() {}.type
                    ).equipmentName
                )
                    .setText(R.id.item_mi_typeTimeTxt, H_DateUtil.formatDataForDay(item.messageVO?.modifyTime))

                    .setGone(R.id.item_mi_typeGroup, false)
                    .setGone(R.id.item_mi_typeDian, item.readStatus == "1")
                    .setGone(R.id.item_mi_dian, true)
                    .setGone(R.id.item_mi_timeTxt, true)
            } else {
                // CHECK and REPORT put the month string in front of a fixed suffix. FAULT and INFO
                // use the equipment name parsed from pushValue, and any other category uses the
                // message title.
                val titleTxt = when (messageCategory) {
                    "CHECK" -> "${item.messageVO?.yearMonthStr}安全检查"
                    "REPORT" -> "${item.messageVO?.yearMonthStr}安全检查报告"
                    "FAULT",
                    "INFO" -> {
                        getDefaultGson.fromJson<H_MPBEmpBean>(
                            item.messageVO?.fireBean?.pushValue?:"{}",
                            object : TypeToken<H_MPBEmpBean>() {}.type
                        ).equipmentName
                    }
                    else -> item.messageVO?.title
                }

                holder.setText(
                    R.id.item_mi_titleTxt,
                    titleTxt
                )
                    .setText(R.id.item_mi_timeTxt, H_DateUtil.formatDataForDay(item.messageVO?.modifyTime))

                    .setGone(R.id.item_mi_dian, item.readStatus == "1")
                    .setGone(R.id.item_mi_timeTxt, false)
                    .setGone(R.id.item_mi_typeGroup, true)
                    .setGone(R.id.item_mi_typeDian, true)
            }
        }
    }

    companion object {
        fun info(
            context: Context,
            messageCategory: String,
            barTitle: String = ""
        ) {
            // These keys must match the extras that initView reads back.
            val map = ArrayMap<String, Any>()
            map["messageCategory"] = messageCategory
            map["barTitle"] = barTitle
            context.jumpActivity(H_MsgInfoActivity::class.java, map)
        }
    }
}
