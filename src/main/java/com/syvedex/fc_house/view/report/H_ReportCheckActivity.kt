/*
 * Shows one check report loaded by id. It lets managers edit and publish its suggestions, and lets
 * other users sign, confirm or download it as an image. initView wires the click handlers and asks
 * the view model for the report. bindObserver then fills the screen and reacts to update and
 * submit results. setViewState picks the bottom buttons from isManager and signFlag. Saving runs
 * savePic (permission and optional confirm) → startSavePic (expand, wait, capture rc_scrollLayout)
 * → optional compressPic → vm.downReport. doodelPath carries the signature file drawn in
 * showDoodelDialog.
 */
package com.syvedex.fc_house.view.report

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.syvedex.base.dialog.SystemDialog
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.autoShow
import com.syvedex.base.extend.canInput
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.toStr
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.pemissions
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.util.DateUtil
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_ChangeCheckListEB
import com.syvedex.fc_bridge.content.B_ChangeReportEB
import com.syvedex.fc_bridge.content.B_ChangeReportInfoEB
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.adapter.H_ReportCheckAdapter
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_ReportCheckInfoBean
import com.syvedex.fc_house.content.getReportStateStr
import com.syvedex.fc_house.dialog.H_DooleDialog
import com.syvedex.fc_house.dialog.H_DownDialog
import com.syvedex.fc_house.util.H_DateUtil
import com.syvedex.fc_house.util.H_SavePicHelp
import com.syvedex.fc_house.view.check.H_CheckInfoActivity
import com.syvedex.fc_house.viewmodel.report.H_ReportCheckViewModel
import kotlinx.android.synthetic.main.activity_h_report_check.*
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * 检查报告
 */
@Route(path = "/house/H_ReportCheckActivity")
class H_ReportCheckActivity : H_BaseActivity<H_ReportCheckViewModel>() {

    companion object {
        /**
         * The id travels under the same extra key that initView and the generated injector read,
         * so all three must stay in step.
         */
        fun report(context: Context, reportCheckId: String) {
            val map = ArrayMap<String, Any>()
            map["MESSAGE_CHECK_OR_REPORT_ID"] = reportCheckId
            context.jumpActivity(H_ReportCheckActivity::class.java, map)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_h_report_check
    }

    @JvmField
    var reportCheckId: String? = ""

    /**
     * True while the adapter shows all rows; toggled by the more button, reset to false by each
     * new list, and forced true by startSavePic so the capture holds every row.
     */
    private var showMore: Boolean = false
    /**
     * Overwritten from B_UserUtil in initView, so the default only holds before that.
     */
    private var isManager: Boolean = true

    @SuppressLint("CutPasteId")
    override fun initView() {
        setBarTitle("检查报告")
        `H_ReportCheckActivity$$ARouter$$Autowired`().inject(this)
        reportCheckId = intent.getStringExtra("MESSAGE_CHECK_OR_REPORT_ID")
        isManager = B_UserUtil.isManager()
        rc_moreLayout.click {
            // Taps are ignored until report info has loaded.
            if (infoBean == null) {
                return@click
            }
            // Example: with showMore false, setAllData runs, the label becomes h_str_sq, then
            // showMore flips to true.
            if (showMore) {
                rcAdapter?.setFoldData()
                rc_moreTxt.setText(R.string.h_str_zkgd)
            } else {
                rcAdapter?.setAllData()
                rc_moreTxt.setText(R.string.h_str_sq)
            }
            showMore = !showMore
        }
        //跳转检查详情界面
        rc_editLayout.click {
            // Only the report's taskId is passed on to the check detail screen; nothing happens
            // before info loads.
            infoBean?.let {
                L.i("taskId --->>> ${it.taskId}")
                val bean = H_CheckItemBean()
                bean.id = it.taskId
                bean.name = it.reportName
                bean.taskDate = it.startDate
                bean.taskStatus = "5"
                H_CheckInfoActivity.info2(this@H_ReportCheckActivity, bean.id, true)
            }
        }
        initRV()
        // The signature image becomes a square whose side is getDdisplay()[0] minus four
        // default_padding; e.g. 1080 and 16 give 1016 px.
        val w = getDdisplay()[0] - getDimenById(R.dimen.default_padding) * 4
        val pxh = w.toInt()
        rc_signPic2.layoutParams = FrameLayout.LayoutParams(pxh, pxh)
        // First load; onChange repeats this call whenever B_ChangeReportInfoEB arrives.
        vm?.getReportInfoData(reportCheckId)
    }

    override fun bindObserver() {
        vm?.let {
            it.infoSuccess.changeUI(this) { result ->
                infoBean = result
                // A null result or an empty id shows a non-cancelable dialog whose button closes
                // the screen, so setData never runs on bad data.
                if (infoBean == null || infoBean?.id.isNull()) {
                    SystemDialog(this, isOutCancel = false)
                            .showDialog1({ finish() }, "报告数据异常，请联系管理员！", "我知道了")
                } else {
                    setData()
                    setViewState()
                }
            }
            it.listSuccess.changeUI(this) { result ->
                val pr = result!!.second
                showMore = false
                rc_moreTxt.setText(if (showMore) R.string.h_str_sq else R.string.h_str_zkgd)
                rc_moreLayout.autoShow(pr >= 0)
                rc_moreSpace.autoShow(pr >= 0)
                rcAdapter?.setData(result.first, pr)
            }
            it.updateSuccess.changeUI(this) {
                showSubmitSuccessDialog()
            }
            // A true result shows the success dialog; false or null posts B_ChangeCheckListEB,
            // confirms by toast and closes. B_ChangeReportEB is posted in both cases.
            it.submitSuccess.changeUI(this) { result ->
                EBUtil.postEvent(B_ChangeReportEB())
                if (result == true) {
                    showSubmitSuccessDialog()
                } else {
                    EBUtil.postEvent(B_ChangeCheckListEB())
                    showToast("已确认检查报告！")
                    finish()
                }
            }
        }
    }

    /**
     * Last loaded report; null until infoSuccess delivers, replaced on each reload.
     */
    var infoBean: H_ReportCheckInfoBean? = null

    @SuppressLint("SetTextI18n")
    private fun setData() {
        rc_titleTxt.text = infoBean?.reportName
        rc_stateTxt.text = infoBean?.getReportStateStr()
        rc_nameTxt.text = "检查项目：${infoBean?.buildingName}"
        rc_taskTxt.text = "检查任务：${infoBean?.reportName}"
        rc_timeTxt.text = "任务时间：${H_DateUtil.getDateStartTimeAndEndTimeStr(infoBean?.startDate)} "
        rc_peopleTxt.text = "检查管家：${infoBean?.keeperName}"
        // modifyTime is treated as milliseconds and divided by 1000 before formatting; a missing
        // or non-numeric value falls back to now. The same string is reused as the signature time.
        val stime = infoBean?.modifyTime?.toLongOrNull() ?: System.currentTimeMillis()
        val timeStr = DateUtil.timeDateStamp(stime / 1000)
        rc_downTimeTxt.text = "完成时间：${timeStr}"
        rc_headTxt.text = "负责人：${infoBean?.propertyName}"

        //整改建议替换换行标记
        if (infoBean?.suggestDesc.isNull()) {
            if (infoBean?.suggestList.isNullOrEmpty()) {
                rc_edit.setText("一切正常，继续保持！")
            } else {
                val sb = StringBuilder()
                // Two items give "1. A\nx\n2. B\ny\n", title line then description line per item.
                infoBean?.suggestList?.forEachIndexed { index, item ->
                    sb.append("${index + 1}. ").append(item.title).append("\n").append(item.suggestDesc).append("\n")
                }
                rc_edit.setText(sb.toString())
            }
        } else {
            rc_edit.setText(infoBean?.suggestDesc?.replace("\\n", "\n"))
        }

        // Only signFlag "2" shows the stored signature with the completion time.
        if (infoBean?.signFlag == "2") {
            rc_signLayout2.show()
            rc_signTimeTxt.text = timeStr
            ImageLoad.loadImage(rc_signPic2, infoBean?.sign)
        } else {
            rc_signLayout2.hidden()
        }
    }

    private fun setViewState() {
        // Managers: with signFlag "2" the report is read-only and the button downloads; otherwise
        // the suggestion box is editable, enlarged to 350 dp, and the button publishes it.
        if (isManager) {//报告加载 -- ======= 有管理权限
            if (infoBean?.signFlag == "2") {
                rc_editLayout.hidden()
                rc_edit.canInput(false)
                rc_canEditTxt.hidden()
                rc_btnLayout.show()
                rc_btn.text = "下载报告"
                // isDowload routes through savePic's confirm dialog; toast and album copy keep
                // their defaults.
                rc_btn.click { savePic(isDowload = true) }
            } else {//建议完全可以编辑 ，显示编辑框和底部提交 btn
                rc_editLayout.show()
                rc_edit.canInput(true)
                rc_eidtLayout.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, dip2px(350f))//设置编辑框的高度
                rc_btnLayout.show()
                rc_btn.text = if (infoBean?.signFlag == "0") "确定发布" else "再次发布"
                // Empty text is rejected before any request; success returns through
                // updateSuccess.
                rc_btn.click {
                    if (rc_edit.toStr().isNull()) {
                        showToast("整改建议不能为空！")
                        return@click
                    }
                    vm?.updateSuggest(infoBean?.id, rc_edit.toStr())
                }
                rc_canEditTxt.show()
            }
        } else {//报告加载 -- ======= 无管理权限
            rc_editLayout.hidden()
            rc_canEditTxt.hidden()
            rc_edit.canInput(false)
            // Non-managers: "0" hides the buttons, "1" offers signing and a saved copy, "2" only
            // downloads; any other value changes nothing here.
            when (infoBean?.signFlag) {
                "0" -> {//不可提交
                    rc_btnLayout.hidden()
                }
                "1" -> {//可看建议 、提交 ，
                    rc_btnLayout.show()
                    rc_btn.text = "确定报告"
                    rc_btn.click {
                        this.pemissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) { b ->
                            if (b) {
                                // The signature dialog leads on to the confirm-mode save.
                                showDoodelDialog()
                            } else {
                                showToast("您必须同意权限申请才能使用！")
                            }
                        }
                    }
                    rc_btn2.show()
                    // savePic(true) sets isDowload, so a confirm dialog comes first.
                    rc_btn2.click { savePic(true) }
                }
                "2" -> {
                    rc_btnLayout.show()
                    rc_btn.text = "下载报告"
                    rc_btn.click { savePic(true) }
                    rc_btn2.hidden()
                }
            }
        }
    }

    private var rcAdapter: H_ReportCheckAdapter? = null

    override fun onDestroy() {
        // Removes the pending delayed capture so its callback cannot touch views after
        // destruction.
        handler?.removeCallbacksAndMessages(null)
        rcAdapter?.clear()
        super.onDestroy()
    }

    private fun initRV() {
        rcAdapter = H_ReportCheckAdapter()
        rc_rv.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@H_ReportCheckActivity)
            adapter = rcAdapter
        }
    }


    /**
     * Path of the drawn signature file; empty until the user signs, and sent with every downReport
     * call.
     */
    private var doodelPath: String = ""


    /**
     * Any child click in the dialog closes this screen.
     */
    private fun showSubmitSuccessDialog() {
        EBUtil.postEvent(B_ChangeReportEB())
        val dialog = H_DownDialog.newInstance(3)
        dialog.setDialogChildClickListener { _, _ ->
            finish()
        }
        dialog.show(supportFragmentManager, "H_DownDialog")
    }

    private fun showNoCanSubmitDialog() {
        H_DownDialog.newInstance(4)
                .show(supportFragmentManager, "H_DownDialog")
    }

    fun showDoodelDialog() {
        val signLayout = findViewById<View>(R.id.rc_signLayout2)
        val signPic = findViewById<ImageView>(R.id.rc_signPic2)
        val dialog = H_DooleDialog()
        dialog.setDialogChildClickListener { _, data ->
            doodelPath = data as String
            signLayout.show()
            Glide.with(this@H_ReportCheckActivity)
                    .load(File(doodelPath))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(signPic)
            // Captures without confirm, toast or album copy, in confirm mode, so the image is
            // compressed and sent with the signature.
            savePic(isDowload = false, showToast = false, needCopyToAlbum = false, isDownReportState = true)
        }
        dialog.show(supportFragmentManager, "H_DooleDialog")
    }


    /**
     * Storage permission is required on every path; isDowload only adds a confirm dialog before
     * startSavePic.
     */
    private fun savePic(isDowload: Boolean = false, showToast: Boolean = true, needCopyToAlbum: Boolean = true, isDownReportState: Boolean = false) {
        pemissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) { b ->
            if (b) {
                if (isDowload) {
                    SystemDialog(this, isOutCancel = false).showDialog1({
                        startSavePic(showToast, needCopyToAlbum, isDownReportState)
                    }, getStringById(R.string.h_str_save_hint), "继续")
                } else {
                    startSavePic(showToast, needCopyToAlbum, isDownReportState)
                }
            } else {
                showToast("您必须同意权限申请才能使用！")
            }
        }
    }

    private var handler: Handler? = null
    var savePicCount: Int = 0
    fun startSavePic(showToast: Boolean = true, needCopyToAlbum: Boolean = true, isDown: Boolean = false) {
        // Shows a progress dialog; each branch of the save callback dismisses it, directly or
        // after compressPic.
        showViewDialog(null, false)
        if (handler == null) {
            // Created on the current thread's looper; myLooper() is null on a thread without one,
            // so this must run on the main thread.
            handler = Handler(Looper.myLooper()!!)
        }
        // Hides the more row and expands all rows for the capture; the row and state text come
        // back in the save callback.
        rc_moreLayout.hidden()
        rc_moreSpace.hidden()
        if (!showMore) {
            rcAdapter?.setAllData()
            rc_moreTxt.setText(R.string.h_str_sq)
            showMore = !showMore
        }

        // In confirm mode the state label reads 已完成 only while the image is taken.
        if (isDown) {
            rc_stateTxt.text = "已完成"
        }
        // savePicCount counts finished saves: the first capture waits 2500 ms, each later one 500
        // ms.
        var delayMills = 2500L
        if (savePicCount > 0) {
            delayMills = 500L
        }
        handler?.postDelayed({
            H_SavePicHelp.savePicForCheckAndMonthReport(0, this, rc_scrollLayout, showToast, needCopyToAlbum) { _, filePath ->
                rc_moreLayout.show()
                rc_moreSpace.show()
                rc_stateTxt.text = infoBean?.getReportStateStr()
                savePicCount++
                if (isDown) {
                    if (filePath.isNull()) {
                        dissmissDialog()
                        vm?.downReport(infoBean?.id, doodelPath, null)
                    } else {
                        compressPic(filePath!!)
                    }
                } else {
                    dissmissDialog()
                }

            }
        }, delayMills)

    }

    fun compressPic(filePath: String) {
        // Closes the progress dialog once compression finishes, then sends the id, the signature
        // path and the compressed path.
        H_SavePicHelp.compressPicForReport(this, filePath) { _, absolutePath ->
            dissmissDialog()
            vm?.downReport(infoBean?.id, doodelPath, absolutePath)
        }
    }

    @Subscribe
    fun onChange(eb: B_ChangeReportInfoEB) {
        L.i("B_ChangeReportInfoEB --->>> 重新获取检查报告数据")
        vm?.getReportInfoData(reportCheckId)
    }


    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun reqFailed(msg: String?) {
        // Failures are logged and shown to the user.
        L.i("http", msg)
        // An empty or null message falls back to a generic retry text.
        showToast(if (msg.isNullOrEmpty()) "请求失败，请稍后重试！" else msg)
    }
}
