/*
 * Shows a hazard detail screen: it sets the bar title, fills a three-column picture grid from test
 * data and a vertical list from its adapter, and wires two buttons. The first button opens a web
 * page in T_JsNativeActivity and closes this screen. The second opens T_TroubleFixActivity while
 * this screen stays open. The screen finishes when a T_TroubleFix event reaches onTroubleFix
 * through EventBus.
 */
package com.syvedex.fc_temporary.view.application.trouble

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_PicAdapter
import com.syvedex.fc_temporary.adapter.T_TroubleLineAdapter
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_TroubleFix
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.view.web.T_JsNativeActivity
import com.syvedex.fc_temporary.viewmodel.application.trouble.T_TroubleInfoViewModel
import org.greenrobot.eventbus.Subscribe

/**
 * 隐患详情
 *
 * */
class T_TroubleInfoActivity : T_BaseActivity<T_TroubleInfoViewModel>() {

    override fun isNeedEventBus(): Boolean = true

    override fun bindObserver() {
    }

    override fun getContentView(): Int = R.layout.activity_t_trouble_info

    override fun initView() {
        setBarTitle("隐患详情")

        initRV()

        /*预约*/
        findViewById<SuperTextView>(R.id.trouble_info_yyBtn).click {
            T_JsNativeActivity.startLoading(this@T_TroubleInfoActivity,"http://203.0.113.10:8004/#/AlarmDetail?alarmId=4633939845826215936&status=%E6%95%85%E9%9A%9C&eqName=%E7%8B%AC%E7%AB%8B%E5%BC%8F%E5%85%89%E7%94%B5%E6%84%9F%E7%83%9F%E7%81%AB%E7%81%BE%E6%8E%A2%E6%B5%8B%E6%8A%A5%E8%AD%A6%E5%99%A8&orgType=0")
            // Finishing right after starting the web screen drops this screen from the back stack,
            // so going back from the web page does not return here.
            finish()
        }

        /*更新*/
        findViewById<SuperTextView>(R.id.trouble_info_updateBtn).click {
            // This screen is not finished here, unlike the other button; it closes only when a
            // T_TroubleFix event arrives.
            jumpActivity(T_TroubleFixActivity::class.java)
        }
    }

    private var picAdapter: T_PicAdapter? = null

    private var lineAdapter: T_TroubleLineAdapter? = null

    private fun initRV() {
        /*图片*/
        val itemWidth = getDdisplay()[0] - getDimenById(R.dimen.default_padding) * 2 - (100f).dip2px()
        // The float width is truncated to Int before it reaches the adapter.
        picAdapter = T_PicAdapter(false, itemWidth.toInt(), 0, 3, 0, 0, 0, false, false, 0, 0)
        findViewById<RecyclerView>(R.id.trouble_info_picRV).apply {
            this.layoutManager = GridLayoutManager(this@T_TroubleInfoActivity, 3)
            this.adapter = picAdapter
        }
        // The test data is copied into a new mutable list before it is handed to the adapter.
        picAdapter?.setDataAndAddPic(T_ElseUtil.getTestTroublePicData().toMutableList())

        lineAdapter = T_TroubleLineAdapter()
        findViewById<RecyclerView>(R.id.trouble_info_lineView).apply {
            this.layoutManager = LinearLayoutManager(this@T_TroubleInfoActivity)
            this.adapter = lineAdapter
        }
        lineAdapter?.setData()

    }

    /**
     * This handler receives every posted T_TroubleFix while the screen is subscribed, whatever its
     * contents.
     */
    @Subscribe
    fun onTroubleFix(eb: T_TroubleFix) {
        finish()
    }
}
