/*
 * Builds a service description panel whose four text views each carry one underlined, clickable
 * phrase. Initialisation looks up a full string and the phrase inside it, then passes the phrase's
 * range to build, which attaches a ClickableSpan that runs a given lambda. After that, start turns
 * on link handling for the view. The first view opens the shop, the second opens a web page, and
 * the last two open the introduce screen with different content.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStringById
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_bridge.util.B_ZxShopUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.util.H_ElseUtil
import com.syvedex.fc_house.view.home.H_IntroduceActivity
import com.syvedex.fc_house.view.web.H_WebActivity

/**
 * 服务说明，文字中带可点击的链接
 */
class H_RM6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_h_rm6, this)
        initThis()
    }

    private fun initThis() {
        /**
         * 点击打开商城
         */
        val str = getStringById(R.string.h_str_zsfw1)
        val zsShop = getStringById(R.string.h_str_zs_shop)
        // indexOf gives -1 when zsShop does not occur in str, and the span range below relies on
        // the phrase being present. For example, a 4-character phrase found at index 6 gives a
        // span from 6 to 10.
        val start = str.indexOf(zsShop)

        findViewById<TextView>(R.id.rm6_txt1).apply {
            text = SpannableString(str).build(start, start + zsShop.length) {
                B_ZxShopUtil.topZxShopApp(this@H_RM6.context)
            }
            start(this)
        }

        val str1 = getStringById(R.string.h_str_zsfw_info)
        val str2 = getStringById(R.string.h_str_zsfw_info2)
        // This one range is reused by all three info views below, because each of them displays
        // the same str1.
        val start1 = str1.indexOf(str2)

        findViewById<TextView>(R.id.rm6_infoTxt1).apply {
            text = SpannableString(str1).build(start1, start1 + str2.length) {
                H_WebActivity.jump(
                    this@H_RM6.context,
                    "微型消防站",
                    B_URL.serverRoot("https://m.fire-house.example/microFireHouse?isApp=1")
                )
            }
            start(this)
        }

        findViewById<TextView>(R.id.rm6_infoTxt2).apply {
            text = SpannableString(str1).build(start1, start1 + str2.length) {
                H_IntroduceActivity.start(
                    context = this@H_RM6.context,
                    pageName = "消防一体化服务",
                    viewList = H_ElseUtil.getIntroduceHomeData3(),
                    title = "消防一体化服务",
                    showBottomBtn = true,
                    bottomBtnName = "申请服务"
                )
            }
            start(this)
        }
        findViewById<TextView>(R.id.rm6_infoTxt3).apply {
            text = SpannableString(str1).build(start1, start1 + str2.length) {
                H_IntroduceActivity.start(
                    this@H_RM6.context,
                    "消防技术服务",
                    H_ElseUtil.getIntroduceHomeData2(),
                    "消防技术服务",
                    true,
                    true,
                    "联系我们"
                )
            }
            start(this)
        }
    }

    /**
     * Adds one ClickableSpan over [startIndex, endIndex) and returns the same SpannableString, so
     * the result can be assigned straight to text. SPAN_EXCLUSIVE_EXCLUSIVE keeps characters
     * inserted at either edge outside the link.
     */
    private fun SpannableString.build(
        startIndex: Int,
        endIndex: Int,
        clickBlock: () -> Unit,
    ) = this.apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickBlock()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    val familyType =
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                    typeface = familyType
                    isUnderlineText = true
                    textSize = 12f.dip2px().toFloat()
                    color = R.color.ff0000.getColorById()
                }
                // ds.set copies every attribute of the new Paint into ds, replacing whatever super
                // applied. The link ends up sans-serif, underlined, sized by 12f.dip2px() and
                // coloured from R.color.ff0000.
                ds.set(textPaint)
            }
        }, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
    }


    private fun start(text: TextView) {
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick, so
        // no link would respond. highlightColor tints the span while it is pressed, and
        // setTextSize(float) takes sp units.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.highlightColor = Color.parseColor("#B9B9B9")
        text.textSize = 12f
    }

    fun setData(bean: H_MonthInfoBean?) {

    }
}
