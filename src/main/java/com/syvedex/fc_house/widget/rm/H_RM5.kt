/*
 * Inflates a layout and fills its text views from a month bean: setTxt writes inspection, hazard,
 * alarm and device lines as HTML with colored numbers, then changeSuggestData shows the
 * rectification suggestion. Every field is reached through safe calls, so a null bean or null
 * nested object gives a zero hazard rate and an empty suggestion, and counts go through formatNum.
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.syvedex.base.extend.isNull
import com.syvedex.base.util.StringUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthInfoBean

class H_RM5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_h_rm5, this)
    }

    fun setData(bean: H_MonthInfoBean?) {
        setTxt(bean)
        changeSuggestData(bean)

    }

    /**
     * 更改建议
     */
    fun changeSuggestData(bean: H_MonthInfoBean?) {
        (findViewById<TextView>(R.id.rm5_suggestTxt)).text = bean?.rectificatSuggest
    }

    private fun setTxt(it: H_MonthInfoBean?) {
        findViewById<TextView>(R.id.rm5_item1_1Txt).text =
            Html.fromHtml("检查任务完成<font color='#0EEBFF'>${formatNum(it?.checkListCount)}</font>项，发现存在隐患<font color='#0EEBFF'>${formatNum(it?.checkBlackspotCount)}</font>处；")
        // Rate is checkBlackspotCount divided by checkItemCount; a null or zero item count yields
        // 0.0 instead of dividing by zero. For example 3 hazards over 40 items gives 0.075, scaled
        // to 7.5 before doubleFro2 formats it.
        val d1 = it?.checkItemCount?.toDouble() ?: 0.0
        val f1 = if (d1 == 0.0) 0.0 else (it?.checkBlackspotCount?.toDouble()
            ?: 0.0) / d1
        // "%%" in the format string emits a literal percent sign after the formatted number.
        val s1 = String.format("%s%%", StringUtil.doubleFro2(f1 * 100))
        findViewById<TextView>(R.id.rm5_item1_2Txt).text =
            Html.fromHtml("检查隐患：共存在<font color='#C41335'>${s1}</font>隐患率；")
        // Fire figures and general alarm figures both come from alarmStatis; only the fire line
        // adds a reset count.
        findViewById<TextView>(R.id.rm5_item2_1Txt).text =
            Html.fromHtml("火警统计：历史报警<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.fireHisCount)}</font>，待处理<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.firePenCount)}</font>，已复位<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.fireReset)}</font>，已处理<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.firePreCount)}</font>")
        findViewById<TextView>(R.id.rm5_item2_2Txt).text =
            Html.fromHtml("报警统计：历史报警<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.hisTotalCount)}</font>，待处理<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.penCount)}</font>，已处理<font color='#0EEBFF'>${formatNum(it?.alarmStatis?.preCount)}</font>")
        findViewById<TextView>(R.id.rm5_item2_3Txt).text =
            Html.fromHtml("设备运行统计：在线<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.online)}</font>，离线<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.offline)}</font>，故障<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.fault)}</font>，低电量<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.lowEle)}</font>")
        findViewById<TextView>(R.id.rm5_item2_4Txt).text =
            Html.fromHtml("故障统计：故障总数<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.faultCount)}</font>，已复位<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.resetCount)}</font>，未复位<font color='#0EEBFF'>${formatNum(it?.deviceRunInfo?.unResetCount)}</font>")
    }

    /**
     * Returns "0" whenever isNull reports true for the value, otherwise passes the string through
     * unchanged.
     */
    private fun formatNum(str: String?) = if (str.isNull()) "0" else str
}
