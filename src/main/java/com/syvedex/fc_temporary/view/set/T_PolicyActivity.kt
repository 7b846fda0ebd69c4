/*
 * Shows the privacy policy screen: initView sets the bar title and fills five TextViews with
 * resource text in which chosen phrases become styled, clickable spans. Each of setTxt2 to setTxt5
 * follows the same path: load a full string and three phrases, find where each phrase starts, mark
 * the first two with a ripple and no underline, make the third a blue underlined link, then pass
 * the result to setTxt. setTxt6 turns a whole string into a link to T_WebActivity and shows it in
 * two views. setTxt is the shared last step that makes the spans respond to touches.
 */
package com.syvedex.fc_temporary.view.set

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getStringById
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.view.web.T_WebActivity

/**
 * @description: 隐私政策
 */
class T_PolicyActivity :
    T_BaseActivity<T_PolicyActivity.T_PolicyViewModel>() {
    /**
     * The layout must contain policy_txt2 through policy_txt6 and policy_txt61, because the
     * helpers below look up those ids.
     */
    override fun getContentView(): Int {
        return R.layout.activity_t_policy
    }

    override fun bindObserver() {

    }

    /**
     * The five helpers do not depend on each other, since each builds its own spannable and writes
     * only to its own views, so their order does not matter.
     */
    override fun initView() {
        setBarTitle("隐私政策")
        setTxt2()
        setTxt3()
        setTxt4()
        setTxt5()
        setTxt6()
    }

    private fun setTxt2() {
        val allStr = getStringById(R.string.t_str_policy_tt2)
        val txtSpannable = SpannableString(allStr)

        val subStr1 = getStringById(R.string.t_str_policy_tt2_1)
        val subStr2 = getStringById(R.string.t_str_policy_tt2_2)
        val subStr3 = getStringById(R.string.t_str_policy_tt2_3)

        // indexOf returns only the first occurrence, so each phrase is expected to appear in the
        // full string, and repeated copies stay plain. For example, with the full string "see A
        // and B" and subStr1 "A", start1 is 4 and the span covers 4 to 5.
        val start1 = allStr.indexOf(subStr1)
        val start2 = allStr.indexOf(subStr2)
        val start3 = allStr.indexOf(subStr3)

        //修改样式
        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start1,
            end = start1 + subStr1.length
        )

        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start2,
            end = start2 + subStr2.length
        )

        // Only this span gets a click action. The phrase text itself is parsed as the URI, so
        // t_str_policy_tt2_3 must be a complete address that an app can open with ACTION_VIEW.
        txtSpannable.click(
            ripple = false,
            underline = true,
            color = R.color.blue,
            start = start3,
            end = start3 + subStr3.length
        ) {
            val intent = Intent().apply {
                action = android.content.Intent.ACTION_VIEW
                data = Uri.parse(subStr3)
            }
            startActivity(intent)
        }
        val tt2 = findViewById<TextView>(R.id.policy_txt2)
        setTxt(tt2, txtSpannable)
    }

    /**
     * Same steps as setTxt2, but with the tt3 strings and policy_txt3. setTxt3 to setTxt5 differ
     * from setTxt2 only in their resource ids.
     */
    private fun setTxt3() {
        val allStr = getStringById(R.string.t_str_policy_tt3)
        val txtSpannable = SpannableString(allStr)

        val subStr1 = getStringById(R.string.t_str_policy_tt3_1)
        val subStr2 = getStringById(R.string.t_str_policy_tt3_2)
        val subStr3 = getStringById(R.string.t_str_policy_tt3_3)

        val start1 = allStr.indexOf(subStr1)
        val start2 = allStr.indexOf(subStr2)
        val start3 = allStr.indexOf(subStr3)

        //修改样式
        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start1,
            end = start1 + subStr1.length
        )

        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start2,
            end = start2 + subStr2.length
        )

        txtSpannable.click(
            ripple = false,
            underline = true,
            color = R.color.blue,
            start = start3,
            end = start3 + subStr3.length
        ) {
            val intent = Intent().apply {
                action = android.content.Intent.ACTION_VIEW
                data = Uri.parse(subStr3)
            }
            startActivity(intent)
        }
        val tt2 = findViewById<TextView>(R.id.policy_txt3)
        setTxt(tt2, txtSpannable)
    }

    /**
     * Same steps as setTxt2, using the tt4 strings and policy_txt4.
     */
    private fun setTxt4() {
        val allStr = getStringById(R.string.t_str_policy_tt4)
        val txtSpannable = SpannableString(allStr)

        val subStr1 = getStringById(R.string.t_str_policy_tt4_1)
        val subStr2 = getStringById(R.string.t_str_policy_tt4_2)
        val subStr3 = getStringById(R.string.t_str_policy_tt4_3)

        val start1 = allStr.indexOf(subStr1)
        val start2 = allStr.indexOf(subStr2)
        val start3 = allStr.indexOf(subStr3)

        //修改样式
        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start1,
            end = start1 + subStr1.length
        )

        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start2,
            end = start2 + subStr2.length
        )

        txtSpannable.click(
            ripple = false,
            underline = true,
            color = R.color.blue,
            start = start3,
            end = start3 + subStr3.length
        ) {
            val intent = Intent().apply {
                action = android.content.Intent.ACTION_VIEW
                data = Uri.parse(subStr3)
            }
            startActivity(intent)
        }
        val tt2 = findViewById<TextView>(R.id.policy_txt4)
        setTxt(tt2, txtSpannable)
    }

    /**
     * Same steps as setTxt2, using the tt5 strings and policy_txt5.
     */
    private fun setTxt5() {
        val allStr = getStringById(R.string.t_str_policy_tt5)
        val txtSpannable = SpannableString(allStr)

        val subStr1 = getStringById(R.string.t_str_policy_tt5_1)
        val subStr2 = getStringById(R.string.t_str_policy_tt5_2)
        val subStr3 = getStringById(R.string.t_str_policy_tt5_3)

        val start1 = allStr.indexOf(subStr1)
        val start2 = allStr.indexOf(subStr2)
        val start3 = allStr.indexOf(subStr3)

        //修改样式
        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start1,
            end = start1 + subStr1.length
        )

        txtSpannable.click(
            ripple = true,
            underline = false,
            start = start2,
            end = start2 + subStr2.length
        )

        txtSpannable.click(
            ripple = false,
            underline = true,
            color = R.color.blue,
            start = start3,
            end = start3 + subStr3.length
        ) {
            val intent = Intent().apply {
                action = android.content.Intent.ACTION_VIEW
                data = Uri.parse(subStr3)
            }
            startActivity(intent)
        }
        val tt2 = findViewById<TextView>(R.id.policy_txt5)
        setTxt(tt2, txtSpannable)
    }

    /**
     * Here the whole string, from 0 to its length, is a single link. Clicking it opens
     * T_WebActivity with the t_str_yszc title and the ZC constant rather than an external URI.
     */
    private fun setTxt6() {
        val allStr = getStringById(R.string.t_str_policy_tt6_1)
        val txtSpannable = SpannableString(allStr)

        //修改样式
        txtSpannable.click(ripple = false, underline = true, color = R.color.blue, start = 0, end = allStr.length) {
            T_WebActivity.jump(this,getStringById(R.string.t_str_yszc),T_WebActivity.ZC)
        }

        val tt2 = findViewById<TextView>(R.id.policy_txt6)
        setTxt(tt2, txtSpannable)

        // The same SpannableString instance is set on a second view, so both views show identical
        // text and open the same page.
        val tt21 = findViewById<TextView>(R.id.policy_txt61)
        setTxt(tt21, txtSpannable)
    }

    /**
     * Every helper ends here, and its spans only become clickable once this method has run on the
     * view.
     */
    private fun setTxt(txt: TextView, spannableString: SpannableString) {
        //不写这条链接无法生效
        txt.movementMethod = LinkMovementMethod.getInstance()
        //点击时的背景色
        txt.highlightColor = getColorById(R.color.ripple_color)
        // The float overload of setTextSize works in sp, so this sets the text to 14sp and
        // overrides any size given in the layout.
        txt.textSize = 14f
        txt.text = spannableString
    }

    /**
     * An empty subclass of T_ViewModel that is used here only as the type argument for
     * T_BaseActivity.
     */
    class T_PolicyViewModel : T_ViewModel()
}
