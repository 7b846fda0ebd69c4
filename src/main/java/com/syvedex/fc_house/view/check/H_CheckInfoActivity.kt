/*
 * Shows one check task and drives its single action button. initView requests the task by id. The
 * infoDataSuccess callback stores itemBean, builds the tree adapter once, fills the text views and
 * button, then requests the check tree. When canCall holds for "4", "5" or "6", the tree callback
 * enables the button only if no item is empty. Tapping a tree row stores it in B_DataInstance and
 * opens H_CheckCallActivity. A 202 result copies the edited fields back onto that row and saves
 * the whole list, which reloads the task; a B_ChangeCheckListEB event also reloads it.
 */
package com.syvedex.fc_house.view.check

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.debugToast
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_ChangeCheckListEB
import com.syvedex.fc_bridge.content.B_ChangeReportInfoEB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.adapter.H_CheckTreeAdapter
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.content.canCall
import com.syvedex.fc_house.content.getCheckStateStr
import com.syvedex.fc_house.dialog.H_DownDialog
import com.syvedex.fc_house.util.H_DateUtil
import com.syvedex.fc_house.viewmodel.check.H_CheckInfoViewModel
import kotlinx.android.synthetic.main.activity_h_check_info.*
import org.greenrobot.eventbus.Subscribe

/**
 * 接到的任务介绍信息
 */
@Route(path = "/house/H_CheckInfoActivity")
class H_CheckInfoActivity : H_BaseActivity<H_CheckInfoViewModel>() {

    // 是否从检查报告页面进入
    private var fromReportCheckPage = false

    // 检查任务id
    @JvmField
    @Autowired(name = "MESSAGE_CHECK_OR_REPORT_ID")
    var checkId: String? = ""

    // 需要注册eventBus
    override fun isNeedEventBus(): Boolean {
        // The taskChange subscriber further down depends on this activity being registered with
        // EventBus.
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_h_check_info
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.common_menu, menu)
        // Reuses the shared common menu and only changes the title of its menu_common item;
        // nothing is retitled if that item is not found.
        menu?.findItem(R.id.menu_common)?.title = "检查进度"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The schedule page opens only after itemBean has loaded with a non-null id, and the !!
        // calls below depend on that check; super is called in every case.
        if (!itemBean?.id.isNull()) {
            H_CheckScheduleActivity.history(this, itemBean!!.id, itemBean!!.taskDate)
        }
        return super.onMenuItemClick(item)
    }

    override fun initView() {
        setBarTitle("检查任务")
        // The id is read straight from the intent extra under the same key info2 uses, replacing
        // any injected value. checkId!! later throws if the extra was missing.
        checkId = intent.getStringExtra("MESSAGE_CHECK_OR_REPORT_ID")
        fromReportCheckPage = intent.getBooleanExtra(
            "fromReportCheckPage",
            false
        )
        // The button starts disabled. setBtnState enables it for statuses "0" to "3"; for "4" and
        // "5" it stays disabled until checkData runs after the tree loads.
        ci_btn.canClick(false)
        vm?.getCheckInfo(checkId!!)
    }

    override fun bindObserver() {
        vm?.let {

            // This runs after every getCheckInfo, including reloads after saving an item or
            // receiving an event. Text, button state and the tree are refreshed each time, but
            // initRV builds the adapter only on the first call.
            it.infoDataSuccess.changeUI(this) { item ->
                itemBean = item
                initRV()
                setData()
                // 开始获取检查内容
                vm?.getCheckTreeInfo(itemBean?.planId, itemBean?.id)
            }

            it.treeListSuccess.changeUI(this) {
                // 获取检查列表树成功
            }

            // initRV has already run before the tree is requested, so the adapter exists when this
            // list replaces its contents.
            it.checkTreeInfoSuccess.changeUI(this) { list ->
                // 初始化adapter并设置内容
                checkAdapter?.setNewInstance(list?.toMutableList())

                // 接待和签收状态开启检查是否可点击
                if (itemBean.canCall("6")
                    || itemBean.canCall("5")
                    || itemBean.canCall("4")
                ) {
                    checkData()
                }
            }

            // The whole task is reloaded rather than just the tree, so the status and button are
            // recomputed and the tree is fetched again through infoDataSuccess.
            it.saveItemSuccess.changeUI(this) {
                // 条目数据提交成功，拿到最新检查树信息
                vm?.getCheckInfo(checkId!!)
            }

            it.submitSuccess.changeUI(this) {
                showSuccessDialog()
            }
        }
    }

    // 没有数据
    override fun noAnyData() {
        debugToast("获取检查内容失败，请稍后再试！")
    }

    // 更新页面状态
    private fun setData() {
        ci_stateTxt.text = itemBean.getCheckStateStr()
        ci_oneDayTxt.autoShow(itemBean.canCall("4") && H_DateUtil.getDateCall(itemBean?.taskDate))
        ci_titleTxt.text = B_DataInstance.instance.getSelectedCompanyName()
        ci_contentTxt.text = String.format("检查任务：%s", itemBean?.name)
        ci_timeTxt.text =
            String.format("任务时间：%s", H_DateUtil.getDateStartTimeAndEndTimeStr(itemBean?.taskDate))
        ci_nameTxt.text = String.format("检查管家：%s", itemBean?.keeperName)

        // 更新按钮状态
        setBtnState()
    }

    // 传入block的操作在检查bean（itemBean）及其id不为空时执行
    // 否则提示，数据加载中
    private fun notNull(block: (mContext: Context) -> Unit) {
        // Both checks are needed because the bean can exist while its id is still null; in either
        // case the block is skipped.
        if (itemBean != null && !itemBean?.id.isNull()) {
            block.invoke(this)
        } else {
            showToast("数据加载中，请稍后...")
            L.e("itemBean isNull or itemBean.id isNull")
        }
    }

    // 新增检查计划
    private fun toAddCheckPage() {
        // This is only called inside notNull, which has already confirmed that itemBean and its id
        // are non-null.
        H_AddCheckActivity.check(
            this,
            itemBean!!.id,
            itemBean!!.propertyCompanyId,
            itemBean!!.name,
            itemBean!!.taskDate,
            itemBean!!.taskStatus
        )
    }

    // 检查任务详情
    private var itemBean: H_CheckItemBean? = null

    // 只有管家才可以进行检查操作
    private var isManager: Boolean = true

    // 根据状态设置按钮状态及点击后的动作
    private fun setBtnState() {
        // 判断是否为管家角色
        isManager = B_UserUtil.isManager()

        // Example: with status "2", a manager sees "修改预约", which opens H_AddCheckActivity, while
        // other roles get no button; with status "1", every role gets a button.
        when (itemBean?.taskStatus) {
            // 未获取到状态
            null -> {
                ci_btnLayout.hidden()
            }
            // 待下单，已下单
            "0", "2" -> {
                if (isManager) {
                    ci_btnLayout.show()
                    ci_btn.text = if (itemBean?.taskStatus == "2") "修改预约" else "检查预约"
                    ci_btn.click {
                        notNull {
                            // 去生成检查计划
                            toAddCheckPage()
                        }
                    }
                    ci_btn.canClick(true)
                } else {
                    ci_btnLayout.hidden()
                }
            }
            // 1 已预约
            "1" -> {
                // This branch applies to every role, so the layout is always shown.
                ci_btnLayout.show()
                ci_btn.text = if (isManager) {
                    // 管家可以修改预约
                    "修改预约"
                } else {
                    // 其他角色可修改或确认预约
                    "修改/确认预约"
                }
                ci_btn.canClick(true)
                ci_btn.click {
                    notNull {
                        // 去生成检查计划
                        toAddCheckPage()
                    }
                }
            }
            // 3 预约中 「现场签到」
            "3" -> {
                if (isManager) {
                    ci_btnLayout.show()
                    // 签收：现场签到
                    ci_btn.text = "现场签到"
                    ci_btn.canClick(true)
                    ci_btn.click {
                        notNull {
                            // Here `it` is the Context that notNull passes in, which is this
                            // activity.
                            H_CheckInActivity.sign(it, itemBean!!.id, itemBean!!.buildingId, true)
                        }
                    }
                } else {
                    ci_btnLayout.hidden()
                }
            }
            // 4 待检查
            "4" -> {
                // 全列表检查完成才可点击
                if (isManager) {
                    ci_btnLayout.show()
                    ci_btn.text = "检查完成"
                    // Unlike the earlier branches, canClick is not set here, so whether the button
                    // is enabled comes only from checkData. The full adapter list is submitted.
                    ci_btn.click {
                        vm?.submitCheckAll(itemBean?.id, checkAdapter?.data)
                    }
                } else {
                    ci_btnLayout.hidden()
                }
            }
            // 5 检查中 接待和检查完成
            "5" -> {
                // 从报告页面过来或者管家角色才有按钮
                if (fromReportCheckPage || isManager) {
                    ci_btnLayout.show()
                    ci_btn.text = "检查完成"
                    ci_btn.click {
                        vm?.submitCheckAll(itemBean?.id, checkAdapter?.data)
                    }
                } else {
                    ci_btnLayout.hidden()
                }
            }
            // 6 检查完成
            "6" -> {
                ci_btnLayout.hidden()
            }
            // 未知状态
            else -> {
                ci_btnLayout.hidden()
            }
        }
    }

    /**
     * Created once by initRV and reused across task reloads, so row state survives between saves.
     */
    private var checkAdapter: H_CheckTreeAdapter? = null

    private fun initRV() {
        // 数据仅获取一次，此后通过点击列表条目保存修改
        if (checkAdapter == null) {
            // The adapter receives the itemBean that is loaded at the moment it is created.
            checkAdapter = H_CheckTreeAdapter(itemBean).apply {
                setOnItemClickListener { _, _, position ->

                    // 列表条目点击事件

                    clickPosition = position
                    // clickPosition is recorded above so the result callback can find this same
                    // row after H_CheckCallActivity returns.
                    val selectedItem = checkAdapter?.getItem(position)
                    // 保存数据到instance，在跳转后页面获取使用
                    B_DataInstance.instance.saveData(selectedItem)

                    // 从activityResultLauncher启动跳转
                    activityResultLauncher.launch(
                        H_CheckCallActivity.getIntent(
                            this@H_CheckInfoActivity,
                            (itemBean.canCall("4") || itemBean.canCall("5")) && isManager,
                            itemBean.canCall("6")
                        )
                    )
                }
            }
            // These lines run only with the first adapter, so later reloads do not reset the
            // list's layout.
            ci_rv.layoutManager = LinearLayoutManager(this)
            ci_rv.adapter = checkAdapter
        }
    }

    /**
     * Index of the last tapped row; it is read only by the result callback.
     */
    private var clickPosition = 0

    // 推荐写法，registerForActivityResult不要放在作用域内
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

        // 数据回传
        if (result.resultCode == 202) {
            // Only result code 202 is handled. The edited data comes back through the
            // B_DataInstance singleton, not the result Intent. If the stored object is not an
            // H_CheckSubmitBean, bean is null and the copied fields become null, with checkRecord
            // falling back to "".
            val bean: H_CheckSubmitBean? =
                B_DataInstance.instance.getData() as? H_CheckSubmitBean
            L.i("activityResultLauncher：bean ---> $bean")
            val selectedItemBean = checkAdapter?.getItem(clickPosition)
            // 更新新数据
            selectedItemBean.apply {
                // The row inside the adapter is changed in place, so the checkAdapter?.data passed
                // to saveCheckItem already contains the edit.
                this?.picUrls = bean?.picUrls
                this?.pointList = bean?.pointList
                this?.checkRecord = bean?.checkRecord ?: ""
            }
            // 保存检查项
            vm?.saveCheckItem(itemBean?.id, checkAdapter?.data)
        }
    }

    // 显示提交成功弹框
    private fun showSuccessDialog() {
        // 显示弹窗
        val downDialog: H_DownDialog = H_DownDialog.newInstance(2)
        // Tapping any child of the dialog posts the refresh events and then closes this page.
        downDialog.setDialogChildClickListener { _, _ ->
            // 刷新检查任务列表
            EBUtil.postEvent(B_ChangeCheckListEB())
            L.i("重新获取检查任务列表数据。。。")
            // The report detail page is told to refresh only when this page was opened from it.
            if (fromReportCheckPage) {
                // 刷新detail页面
                EBUtil.postEvent(B_ChangeReportInfoEB())
                L.i("重新获取检查报告详情页面数据。。。")
            }
            finish()
        }
        downDialog.show(supportFragmentManager, "H_DownDialog")
    }

    // 检查遍历
    private fun checkData() {
        // Example: with three rows where the second reports isEmpty() true, canClick becomes false
        // and the button is disabled. With an empty list or no adapter, the button is enabled.
        var canClick = true
        checkAdapter?.data?.size?.let { size ->
            for (index in 0 until size) {
                val item = checkAdapter?.getItem(index)
                if (item?.isEmpty() == true) {
                    canClick = false
                }
            }
        }
        ci_btn.canClick(canClick)
    }

    // 接收推送，请求数据
    @Subscribe
    fun taskChange(@Suppress("UNUSED_PARAMETER") eb: B_ChangeCheckListEB) {
        // Pushes reload the task the same way a saved item does, so the status, button and tree
        // all refresh.
        L.i("收到推送，重新获取检查详情数据。。。")
        debugToast("收到推送，重新获取检查任务详情数据")
        // 重新获取详情数据
        vm?.getCheckInfo(checkId!!)
    }

    companion object {
        // 跳转到检查任务详情页面
        fun info2(context: Context, checkId: String, fromReportCheckPage: Boolean = false) {
            // These keys must match the ones initView reads; fromReportCheckPage defaults to
            // false.
            val map = ArrayMap<String, Any>().apply {
                put("MESSAGE_CHECK_OR_REPORT_ID", checkId)
                put("fromReportCheckPage", fromReportCheckPage)
            }
            context.jumpActivity(H_CheckInfoActivity::class.java, map)
        }
    }

}
