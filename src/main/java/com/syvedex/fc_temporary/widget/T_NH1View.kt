/*
 * Shows four rows of counts, each with a total, an N figure drawn in a row color and a Y figure
 * written after yesStr, for one of three periods picked by a radio group. setData stores the bean
 * and calls changeData. The radio listener updates checkedId and redraws from the same stored
 * bean, so switching period needs no new data. checkedId is the shared state that picks whether
 * setTodayData, setMonthData or setYearData fills the rows, and each row keeps one color across
 * all three periods.
 */
package com.syvedex.fc_temporary.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.getTextValue
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_NHAlarmCountBean

class T_NH1View:ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // The layout's children are attached to this view itself, so later findViewById calls on
        // this view reach them directly. Kotlin runs the property initializers below after the
        // super call and before this body.
        inflate(context,R.layout.layout_t_nh1,this)
    }

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?): this(context, attrs,0)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // LayoutInflater calls onFinishInflate after inflating this view from XML. By then the
        // constructor has already added the layout's children, so the radio group is found. The
        // new id is saved before the redraw so changeData picks the matching period.
        findViewById<RadioGroup>(R.id.nh_radioGroup).setOnCheckedChangeListener { group, checkedId ->
            this.checkedId = checkedId
            changeData()
        }
    }

    private var alarmCountBean:T_NHAlarmCountBean? = null
    /**
     * Starts as the first radio id, so a setData call before any tap shows today's figures.
     */
    private var checkedId = R.id.nh_radio1
    /**
     * Holds a string resource id, not text; html hands it to getTextValue to produce the label.
     */
    private var noStr = R.string.t_str_wcl_0
    private var yesStr = getStringById(R.string.t_str_ycl_0)

    /**
     * A null bean is stored too. Each total then reads "null", each Y line shows yesStr alone, and
     * each N figure shows "null".
     */
    fun setData(alarmCountBean:T_NHAlarmCountBean?){
        this.alarmCountBean = alarmCountBean
        changeData()
    }

    private fun changeData(){
        // An id that matches none of the three radios leaves every text as it was.
        when(checkedId){
            R.id.nh_radio1 -> setTodayData()
            R.id.nh_radio2 -> setMonthData()
            R.id.nh_radio3 -> setYearData()
        }
    }

    private fun setTodayData(){
        // "%s" turns a null count into the text "null"; a fireCount of 12 shows "12".
        findViewById<TextView>(R.id.nh_zshjCountTxt).text = String.format("%s",alarmCountBean?.fireCount)
        html(findViewById<TextView>(R.id.nh_zshjCountNTxt), noStr, alarmCountBean?.fireCountN,"#C41335")
        // orEmpty keeps a missing Y figure from printing "null". With fireCountY null only yesStr
        // shows; with "4" the text is yesStr followed by "4".
        findViewById<TextView>(R.id.nh_zshjCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.fireCountY.orEmpty())

        findViewById<TextView>(R.id.nh_hjCountTxt).text = String.format("%s",alarmCountBean?.alarmCount)
        html(findViewById<TextView>(R.id.nh_hjCountNTxt), noStr, alarmCountBean?.alarmCountN,"#FDBD06")
        findViewById<TextView>(R.id.nh_hjCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.alarmCountY.orEmpty())

        findViewById<TextView>(R.id.nh_gzCountTxt).text = String.format("%s",alarmCountBean?.faultCount)
        html(findViewById<TextView>(R.id.nh_gzCountNTxt), noStr, alarmCountBean?.faultCountN,"#00479D")
        findViewById<TextView>(R.id.nh_gzCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.faultCountY.orEmpty())

        findViewById<TextView>(R.id.nh_ycCountTxt).text = String.format("%s",alarmCountBean?.thresholdCount)
        html(findViewById<TextView>(R.id.nh_ycCountNTxt), noStr, alarmCountBean?.thresholdCountN,"#E8163F")
        findViewById<TextView>(R.id.nh_ycCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.thresholdCountY.orEmpty())
        // Sets checkedId to the branch just drawn, keeping it equal to the period on screen.
        this.checkedId = R.id.nh_radio1
    }

    private fun setMonthData(){
        // Same steps as setTodayData, reading the month fields into the same TextViews with the
        // same colors.
        findViewById<TextView>(R.id.nh_zshjCountTxt).text = String.format("%s",alarmCountBean?.fireMonthCount)
        html(findViewById<TextView>(R.id.nh_zshjCountNTxt), noStr, alarmCountBean?.fireMonthCountN,"#C41335")
        findViewById<TextView>(R.id.nh_zshjCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.fireMonthCountY.orEmpty())

        findViewById<TextView>(R.id.nh_hjCountTxt).text = String.format("%s",alarmCountBean?.alarmMonthCount)
        html(findViewById<TextView>(R.id.nh_hjCountNTxt), noStr, alarmCountBean?.alarmMonthCountN,"#FDBD06")
        findViewById<TextView>(R.id.nh_hjCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.alarmMonthCountY.orEmpty())

        findViewById<TextView>(R.id.nh_gzCountTxt).text = String.format("%s",alarmCountBean?.faultMonthCount)
        html(findViewById<TextView>(R.id.nh_gzCountNTxt), noStr, alarmCountBean?.faultMonthCountN,"#00479D")
        findViewById<TextView>(R.id.nh_gzCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.faultMonthCountY.orEmpty())

        findViewById<TextView>(R.id.nh_ycCountTxt).text = String.format("%s",alarmCountBean?.thresholdMonthCount)
        html(findViewById<TextView>(R.id.nh_ycCountNTxt), noStr, alarmCountBean?.thresholdMonthCountN,"#E8163F")
        findViewById<TextView>(R.id.nh_ycCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.thresholdMonthCountY.orEmpty())
        this.checkedId = R.id.nh_radio2
    }

    private fun setYearData(){
        // Reads the year fields into the same views and colors used for the other two periods.
        findViewById<TextView>(R.id.nh_zshjCountTxt).text = String.format("%s",alarmCountBean?.fireYearCount)
        html(findViewById<TextView>(R.id.nh_zshjCountNTxt), noStr, alarmCountBean?.fireYearCountN,"#C41335")
        findViewById<TextView>(R.id.nh_zshjCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.fireYearCountY.orEmpty())

        findViewById<TextView>(R.id.nh_hjCountTxt).text = String.format("%s",alarmCountBean?.alarmYearCount)
        html(findViewById<TextView>(R.id.nh_hjCountNTxt), noStr, alarmCountBean?.alarmYearCountN,"#FDBD06")
        findViewById<TextView>(R.id.nh_hjCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.alarmYearCountY.orEmpty())

        findViewById<TextView>(R.id.nh_gzCountTxt).text = String.format("%s",alarmCountBean?.faultYearCount)
        html(findViewById<TextView>(R.id.nh_gzCountNTxt), noStr, alarmCountBean?.faultYearCountN,"#00479D")
        findViewById<TextView>(R.id.nh_gzCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.faultYearCountY.orEmpty())

        findViewById<TextView>(R.id.nh_ycCountTxt).text = String.format("%s",alarmCountBean?.thresholdYearCount)
        html(findViewById<TextView>(R.id.nh_ycCountNTxt), noStr, alarmCountBean?.thresholdYearCountN,"#E8163F")
        findViewById<TextView>(R.id.nh_ycCountYTxt).text = String.format("%s%s",yesStr,alarmCountBean?.thresholdYearCountY.orEmpty())
        this.checkedId = R.id.nh_radio3
    }

    /**
     * Writes the text of value, a non-breaking space, then colorValue in the given color. For
     * example, label text "X", "3" and "#C41335" give "X&nbsp;<font color='#C41335'>3</font>".
     * colorValue goes into the markup unescaped, and a null shows as "null".
     */
    private fun html(textView: TextView, value:Any?,colorValue:String?,color:String):Unit{
        textView.text = Html.fromHtml("${getTextValue(value)}&nbsp;<font color='${color}'>${colorValue}</font>")
    }

}
