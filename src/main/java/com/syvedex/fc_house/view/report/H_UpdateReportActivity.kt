/*
 * Screen for editing the suggestion text of one month record. The month id comes from the intent
 * extra, the field is prefilled from the shared B_DataInstance holder, and tapping the button
 * sends non-blank text to the view model. On the success signal the text is written back to
 * B_DataInstance, result 302 is set and the screen finishes.
 */
package com.syvedex.fc_house.view.report

import android.content.Context
import android.content.Intent
import androidx.collection.ArrayMap
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.toStr
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.viewmodel.report.H_UpdateReportViewModel
import kotlinx.android.synthetic.main.activity_h_update_report.*

class H_UpdateReportActivity : H_BaseActivity<H_UpdateReportViewModel>() {
    private var monthId = ""

    /**
     * 获取展示视图
     *
     * @return 展示视图 id
     */
    override fun getContentView(): Int {
        return R.layout.activity_h_update_report
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        setBarTitle("修改建议")
        // A missing extra becomes an empty string, so updateSuggest never receives null.
        monthId = intent.getStringExtra("monthId") ?: ""
        ur_btn.click {
            if (ur_edit.toStr().isNull()) {
                showToast("请输入整改建议")
                return@click
            }
            vm?.updateSuggest(monthId, ur_edit.toStr())
        }
        // A non-String value in the holder becomes null, leaving the field empty.
        ur_edit.setText(B_DataInstance.getInstance().getData() as? String)
    }

    /**
     * 绑定事件观察者
     */
    override fun bindObserver() {
        vm?.updateSuggestSuccess?.changeUI(this) {
            // Saving before finish lets the calling screen read the edited text from the same
            // holder.
            B_DataInstance.getInstance().saveData(ur_edit.toStr())
            val intent = Intent(this, H_ReportMonthActivity::class.java)
            setResult(302, intent)
            finish()
        }
    }

    companion object {
        /**
         * 跳转到修改建议页面
         */
        fun update(context: Context, id: String) {
            val map = ArrayMap<String, Any>()
            map["monthId"] = id
            jumpActivity(context, H_UpdateReportActivity::class.java, map)
        }

        /**
         * 待回调的跳转
         */
        fun getIntent(context: Context, id: String): Intent {
            // Unlike update, this returns the intent so a caller can start it and receive the 302
            // result.
            val intent = Intent(context, H_UpdateReportActivity::class.java)
            intent.putExtra("monthId", id)
            return intent
        }
    }
}
