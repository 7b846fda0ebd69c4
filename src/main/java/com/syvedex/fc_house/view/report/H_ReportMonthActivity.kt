/*
 * Shows one monthly report, loads its data through vm for an optional date, and hands each loaded
 * bean to the rm1–rm7 sections. After every load the buttons are rebuilt from signFlag and whether
 * the user is a manager. Managers can edit the suggestion on another screen or publish the report.
 * Other users can sign with a drawing and download the report. Saving captures rm_scrollLayout as
 * an image after a delay. When signing, the image is then compressed and sent with the signature
 * path through vm.downReport.
 */
package com.syvedex.fc_house.view.report

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.ArrayMap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.pemissions
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_bridge.content.B_ChangeReportEB
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.dialog.H_DooleDialog
import com.syvedex.fc_house.dialog.H_DownDialog
import com.syvedex.fc_house.util.H_SavePicHelp
import com.syvedex.fc_house.viewmodel.report.H_ReportMonthViewModel
import com.syvedex.fc_house.widget.rm.H_RM7

import kotlinx.android.synthetic.main.activity_h_report_month.*

import java.util.Date

@Route(path = "/house/H_ReportMonthActivity")
class H_ReportMonthActivity : H_BaseActivity<H_ReportMonthViewModel>() {

    companion object {
        /**
         * Puts the id under the same key that reportMonthId is injected from, so the opened screen
         * can read it back.
         */
        fun info(context: Context, id: String) {
            val paramMap = ArrayMap<String, Any>()
            paramMap["MESSAGE_CHECK_OR_REPORT_ID"] = id
            context.jumpActivity(
                H_ReportMonthActivity::class.java,
                paramMap
            )
        }
    }

    /**
     * Set twice in initView, first by the ARouter injection and then straight from the intent
     * extra, so the extra wins. It is null when the extra is missing.
     */
    @Autowired(name = "MESSAGE_CHECK_OR_REPORT_ID")
    @JvmField
    var reportMonthId: String? = ""

    /**
     * Only result code 302 is handled, and any other result leaves the bean as it was. The new
     * suggestion is read back from B_DataInstance and becomes an empty string when the stored
     * value is not a String.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 302) {
                //修改了数据
                monthInfoBean?.let {
                    it.rectificatSuggest = if (B_DataInstance.getInstance().getData() is String) {
                        B_DataInstance.getInstance().getData() as String
                    } else {
                        ""
                    }
                }
                // Runs even when monthInfoBean is still null, so rm5 can receive null.
                rm5.changeSuggestData(monthInfoBean)
            }
        }

    override fun getContentView(): Int = R.layout.activity_h_report_month

    override fun initView() {
        setBarTitle("月度报告")
        getBarLayout()?.setBackgroundColor(getColorById(R.color.H_143A5B))
        `H_ReportMonthActivity$$ARouter$$Autowired`().inject(this)
        reportMonthId = intent.getStringExtra("MESSAGE_CHECK_OR_REPORT_ID")

        // Picking a date in rm1 stores it and reloads the report for that date.
        rm1.dateResult = {
            selectedData = it.selectedDate
            vm?.getMonthInfoData(reportMonthId, selectedData)
        }

        // The first load runs before any date is picked, so selectedData is null here.
        vm?.getMonthInfoData(reportMonthId, selectedData)
    }

    override fun bindObserver() {
        vm?.let {
            //获取月报数据
            changeUI(it.infoDataSuccess, this) {
                // Every successful load replaces monthInfoBean and rebuilds the buttons before the
                // sections are refilled.
                setInfoData(it)
            }

            //提交报告结果
            changeUI(it.submitSuccess, this) {
                showSubmitSuccessDialog()
            }

            //下载报告结果
            changeUI(it.downSuccess, this) {
                // Tells B_ChangeReportEB listeners that the report changed before this screen
                // closes.
                EBUtil.postEvent(B_ChangeReportEB())
                showToast("报告已确认")
                finish()
            }
        }
    }

    //region 界面数据

    private var selectedData: Date? = null

    //月报数据
    private var monthInfoBean: H_MonthInfoBean? = null
    private fun setInfoData(t: H_MonthInfoBean) {
        monthInfoBean = t
        setBtnState()

        rm1.setData(t)

        rm2.setData(t)

        rm3.setData(t)

        rm32.setData(t)

        rm4.setData(t)

        rm5.setData(t)

        rm6.setData(t)

        rm7.setData(t)
    }

    //endregion


    //region 按钮状态
    private fun setBtnState() {
        if (B_UserUtil.isManager()) {
            // For managers, "2" hides every button. Any other value, null included, offers edit
            // and publish.
            if (monthInfoBean?.signFlag == "2") {
                rm_btnLayout.hidden()
            } else {
                rm_btnLayout.show()
                rm_btn1.show()
                rm_btn2.show()
                rm_btn3.hidden()
                // The elvis operator binds tighter than ==, so a null flag compares as "" and
                // shows the republish label.
                rm_btn2.text = if (monthInfoBean?.signFlag ?: "" == "0") "确认发布" else "再次发布"
                rm_btn1.click {
                    // The current suggestion is stored so the edit screen can read it. The
                    // launcher callback later replaces it with the edited text.
                    B_DataInstance.getInstance().saveData(monthInfoBean?.rectificatSuggest ?: "")
                    activityResultLauncher.launch(H_UpdateReportActivity.getIntent(this@H_ReportMonthActivity,monthInfoBean?.id ?: ""))
                }
                rm_btn2.click {
                    vm?.submitReport(monthInfoBean?.id)
                }
            }
        } else {
            // Non-managers see no buttons for "0", sign and download for "1", and download only
            // for "2". Null or any other value leaves the buttons as they were.
            when (monthInfoBean?.signFlag) {
                "0" -> {
                    rm_btnLayout.hidden()
                }
                "1" -> {
                    rm_btnLayout.show()
                    rm_btn1.show()
                    rm_btn2.show()
                    rm_btn3.hidden()
                    rm_btn1.text = "确定报告"
                    rm_btn1.click {
                        // Storage permission is checked here before the drawing dialog. savePic
                        // checks it again before saving.
                        pemissions(
                            this, arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) { result ->
                            if (result) {
                                showDoodelDialog()
                            } else {
                                showToast("您必须同意权限申请才能使用！")
                            }
                        }
                    }
                    rm_btn2.text = "下载报告"
                    // A plain download keeps the defaults: a tip, a copy, and no upload
                    // afterwards.
                    rm_btn2.click { savePic() }
                }
                "2" -> {
                    rm_btnLayout.show()
                    rm_btn1.hidden()
                    rm_btn2.hidden()
                    rm_btn3.show()
                    rm_btn3.click { savePic() }
                }
            }
        }
    }

    /**
     * Switches these sections to their capture state just before the screenshot is taken.
     */
    private fun setShowState() {
        rm2.setShowState()
        rm3.setShowState()
        rm32.setShowState()
    }

    //endregion

    //region 提交报告之后的操作

    /**
     * 提交成功
     */
    private fun showSubmitSuccessDialog() {
        EBUtil.postEvent(B_ChangeReportEB())
        H_DownDialog.newInstance(3).apply {
            // Any child click in the dialog closes this screen.
            setDialogChildClickListener { action, any ->
                finish()
            }
            show(supportFragmentManager, "H_DownDialog")
        }
    }
    //endregion

    //region 保存图片
    var doodelPath = ""

    /**
     * 展示涂鸦框
     */
    internal fun showDoodelDialog() {
        val rm7 = findViewById<H_RM7>(R.id.rm7)
        H_DooleDialog().apply {
            setDialogChildClickListener { action, any ->
                doodelPath = any as String
                rm7.setSingnData(doodelPath)
                // Saves with no tip and no copy, and marks the save as a download so the result
                // goes on to downReport.
                savePic(false, false, true)
            }
            show(supportFragmentManager, "H_DooleDialog")
        }
    }

    /**
     * 保存图片
     */
    private fun savePic(showTip: Boolean = true, needCopy: Boolean = true, isDown: Boolean = false) {
        pemissions(
            this, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) { result ->
            if (result) {
                startSavePic(showTip, needCopy, isDown)
            } else {
                showToast("您必须同意权限申请才能使用！")
            }
        }
    }

    override fun onDestroy() {
        // Drops pending delayed captures so none runs after the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private var handler: Handler? = null
    var savePicCount = 0
    /**
     * The handler is created lazily on the calling thread's looper. That thread must have a
     * looper, or the !! throws.
     */
    private fun startSavePic(showTip: Boolean = true, needCopy: Boolean = true, isDown: Boolean = false) {
        if (handler == null) {
            handler = Handler(Looper.myLooper()!!)
        }
        // A blocking loading dialog stays up until one of the callback branches dismisses it.
        showViewDialog(null, false)
        setShowState()
        // The delay depends on savePicCount, which only grows inside the save callback. The first
        // save waits 2500 ms. Once one save has completed, later saves wait 500 ms. For example, a
        // first download waits 2500 ms, and signing afterwards waits 500 ms.
        handler?.postDelayed({
            H_SavePicHelp.savePicForCheckAndMonthReport(
                1,
                this@H_ReportMonthActivity,
                rm_scrollLayout, showTip, needCopy
            ) { _, path ->
                savePicCount++
                if (isDown) {
                    // If no image path comes back, the report is still sent with the signature
                    // path and a null archive path.
                    if (isNull(path)) {
                        dissmissDialog()
                        vm?.downReport(reportMonthId, doodelPath, null)
                    } else {
                        // A real path is compressed first, and compressPic dismisses the loading
                        // dialog and uploads.
                        compressPic(path!!)
                    }
                } else {
                    // A plain download only ends the loading state and sends nothing.
                    dissmissDialog()
                }
            }
        }, if (savePicCount <= 0) 2500 else 500)
    }

    /**
     * 压缩图片
     */
    internal fun compressPic(filePath: String) {
        H_SavePicHelp.compressPicForReport(
            this,
            filePath
        ) { isSuccess, zipPath ->
            dissmissDialog()
            // Called whatever isSuccess says, so zipPath is passed on as the compression step
            // returned it.
            vm?.downReport(reportMonthId, doodelPath, zipPath)
        }
    }


    //endregion
}
