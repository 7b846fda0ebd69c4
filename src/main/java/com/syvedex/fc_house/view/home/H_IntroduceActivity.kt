/*
 * Builds a scrolling introduction page from a list of image entries, with an optional transparent
 * toolbar and an optional bottom button. start packs the caller's options under keys that initView
 * reads back. initOtherPage then sets up the toolbar spacer and the bottom button, and
 * initPageData adds one image per entry. Tapping an image whose clickValue names one of two
 * service pages opens a new copy of this activity with that page's data. On those pages the bottom
 * button opens a phone-consultation dialog. The nested view model adds nothing, and no data is
 * observed.
 */
package com.syvedex.fc_house.view.home

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.coorchice.library.SuperTextView
import com.syvedex.base.extend.callPhone
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.setAalpha
import com.syvedex.base.extend.show
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.widget.basic.MyNestedScrollView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_ViewChangeBean
import com.syvedex.fc_house.content.changeWH
import com.syvedex.fc_house.util.H_ElseUtil

class H_IntroduceActivity : H_BaseActivity<H_IntroduceActivity.H_IntroduceViewModel>() {
    companion object {
        fun start(
            context: Context, pageName: String, viewList: List<H_ViewChangeBean>,
            title: String, toolBarIsT: Boolean = false, showBottomBtn: Boolean = false, bottomBtnName: String = ""
        ) {
            val map = ArrayMap<String, Any>()
            map["pageName"] = pageName
            map["viewList"] = viewList
            map["title"] = title
            map["toolBarIsT"] = toolBarIsT
            map["showBottomBtn"] = showBottomBtn
            map["bottomBtnName"] = bottomBtnName
            context.jumpActivity(H_IntroduceActivity::class.java, map)
        }
    }

    private var pageName = ""
    private var toolBarIsT = false
    private var showBottomBtn = false
    /**
     * This is only a default; initView replaces it with the launcher's bottomBtnName, or the same
     * string resource when that extra is missing.
     */
    private var bottomBtnName = getStringById(R.string.down)

    override fun getContentView() = R.layout.activity_h_introduce

    override fun initView() {
        setBarTitle(intent.getStringExtra("title") ?: "详情")
        pageName = intent.getStringExtra("pageName") ?: ""
        toolBarIsT = intent.getBooleanExtra("toolBarIsT", false)
        showBottomBtn = intent.getBooleanExtra("showBottomBtn", false)
        bottomBtnName = intent.getStringExtra("bottomBtnName") ?: getStringById(R.string.down)
        // Gives null when no list was stored under "viewList"; initPageData then adds no images.
        val viewList = intent.getParcelableArrayListExtra<H_ViewChangeBean>("viewList")
        initOtherPage()
        initPageData(viewList)
    }

    private fun initOtherPage() {
        // The height covered by the status bar plus the toolbar: for example, 24 px plus 56 px
        // gives 80 px. It is used both as the fade distance and as the spacer height.
        val needHeight =
            getStatusBarHeight() + getDimenById(R.dimen.toolBarHeight).toInt()
        // In transparent mode the spacer is hidden, so content starts under the toolbar, and the
        // toolbar starts fully clear.
        if (toolBarIsT) {
            val empView: View = findViewById(R.id.introduce_empView)
            empView.hidden()
            getBarLayout()?.setAalpha(0)
            val scrollLayout: MyNestedScrollView = findViewById(R.id.introduce_scrollLayout)
            // Fade the transparent toolbar in while scrolling up to its full height
            scrollLayout.setScrolling { y ->
                if (y < needHeight) {
                    // The float division keeps fractions, so y = 40 with needHeight = 80 gives 0.5
                    // × 255 = 127.5, which becomes alpha 127. Integer division would give 0 until
                    // the full height was reached.
                    val alpha = y.toFloat() / needHeight * 255
                    getBarLayout()?.setAalpha(alpha.toInt())
                } else {
                    getBarLayout()?.setAalpha(255)
                }
            }
        } else {
            val empView: View = findViewById(R.id.introduce_empView)
            empView.show()
            // In opaque mode the spacer is shown and sized to needHeight, which pushes the images
            // below the status bar and toolbar.
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, needHeight)
            val empView1: View = findViewById(R.id.introduce_empView)
            empView1.layoutParams = lp
        }
        // The bottom bar is shown only when asked for; its click goes to btnClick, which acts only
        // for the two service page names.
        if (showBottomBtn) {
            val bottomLayout: FrameLayout = findViewById(R.id.introduce_bottomLayout)
            bottomLayout.show()
            val btn: SuperTextView = findViewById(R.id.introduce_btn)
            btn.text = bottomBtnName
            btn.click { btnClick() }
        } else {
            val bottomLayout: FrameLayout = findViewById(R.id.introduce_bottomLayout)
            bottomLayout.hidden()
        }
    }

    private fun initPageData(viewList: java.util.ArrayList<H_ViewChangeBean>?) {
        viewList?.forEach { mData ->
            val imageView = ImageView(this)
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each image
            // spans the screen.
            imageView.layoutParams = LinearLayout.LayoutParams(-1, -2)
            // Images are appended to introduce_layout in list order, so the list order sets the
            // page's top-to-bottom order.
            val introduceLayout: LinearLayout = findViewById(R.id.introduce_layout)
            introduceLayout.addView(imageView)
            // changeWH receives the entry and a click callback; the callback sends the tap to
            // picClick with that same entry.
            imageView.changeWH(mData) {
                picClick(mData)
            }
        }
    }

    private fun btnClick() {
        // pageName is matched against the same service names that picClick passes as pageName, so
        // only pages opened that way get the dialog. For any other name the button does nothing.
        when (pageName) {
            "消防一体化服务",
            "消防技术服务" -> {
                showTipDialogByAny(
                    R.layout.dialog_h_tel
                ) { view, dialog ->
                    val titleTxt: TextView = view.findViewById(R.id.dialog_tel_titleTxt)
                    titleTxt.text = String.format("%s业务咨询", pageName)
                    val canBtn: View = view.findViewById(R.id.dialog_tel_canBtn)
                    canBtn.click { dialog?.dismiss() }
                    val telBtn: View = view.findViewById(R.id.dialog_tel_telBtn)
                    // The call button dials the fixed number and then closes the dialog; the
                    // cancel button only closes it.
                    telBtn.click { callPhone("4000000000"); dialog?.dismiss() }
                }
            }
        }
    }

    private fun picClick(mData: H_ViewChangeBean) {
        // Both branches pass clickValue as both the page name and the title. The technical-service
        // page gets a transparent toolbar and a "联系我们" button, and the integrated-service page
        // gets an opaque toolbar and a "申请服务" button. Any other clickValue ignores the tap.
        when (mData.clickValue) {
            "消防技术服务" -> {
                start(
                    this, mData.clickValue, H_ElseUtil.getIntroduceHomeData2(),
                    mData.clickValue, true, true, "联系我们"
                )
            }
            "消防一体化服务" -> {
                start(
                    this, mData.clickValue, H_ElseUtil.getIntroduceHomeData3(),
                    mData.clickValue, false, true, "申请服务"
                )
            }
        }
    }

    override fun bindObserver() {}


    /**
     * This view model declares no members of its own; it exists only to fill the base activity's
     * type parameter.
     */
    class H_IntroduceViewModel : H_ViewModel()

}
