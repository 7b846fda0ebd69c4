/*
 * Fills a row of four stacked text lines, inflated from one layout. It shows either one task with
 * an optional room name, or up to four alarm entries. Both setters set the visibility of every
 * line on each call, so a reused row keeps no lines from earlier data. Every line that is shown
 * gets the same skin text color through skinTextColor.
 */
package com.syvedex.fc_temporary.widget.task

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.skinTextColor
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_AlarmListBean

class T_ItemTaskListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The four lines in display order; they are looked up once in init and read by both setters.
     */
    private var txt1: TextView? = null
    private var txt2: TextView? = null
    private var txt3: TextView? = null
    private var txt4: TextView? = null

    init {
        View.inflate(context, R.layout.layout_t_item_task_list_view, this)

        txt1 = findViewById(R.id.item_task_list_view_txt1)
        txt2 = findViewById(R.id.item_task_list_view_txt2)
        txt3 = findViewById(R.id.item_task_list_view_txt3)
        txt4 = findViewById(R.id.item_task_list_view_txt4)
    }

    /**
     * @param content 任务内容
     * @param roomName 带有房间名称
     */
    fun setDataT(content: String?, roomName: String? = null) {
        // Only roomName is checked for null, so a null content is shown as the text "null" by the
        // string template.
        txt1?.visibility = VISIBLE
        txt1?.text = "$content"
        txt1?.skinTextColor(R.color._91919C)

        // txt2 is hidden when isNull reports roomName as absent; otherwise it shows the room name
        // on the second line.
        if (isNull(roomName)) {
            txt2?.visibility = GONE
        } else {
            txt2?.visibility = VISIBLE
            txt2?.text = "$roomName"
            txt2?.skinTextColor(R.color._91919C)
        }

        txt3?.visibility = GONE
        txt4?.visibility = GONE
    }

    /**
     * Shows one line per entry for at most four entries and hides the lines beyond the entry
     * count.
     */
    fun setData(data: MutableList<T_AlarmListBean>?, isHj: Boolean?) {
        // Switching on data?.size puts a null list in the same branch as an empty one.
        when (data?.size) {
            null, 0 -> {
                txt1?.visibility = VISIBLE
                // A fixed placeholder message takes the place of the entries when the list is null
                // or empty.
                txt1?.text = "暂无相关数据"

                if(isHj == true){
                    txt1?.skinTextColor(R.color._91919C)
                }else{
                    txt1?.skinTextColor(R.color._91919C)
                }


                txt2?.visibility = GONE
                txt3?.visibility = GONE
                txt4?.visibility = GONE
            }
            1 -> {
                txt1?.visibility = VISIBLE
                // Each line is descript followed directly by comment with no separator; for
                // example, descript "A" and comment "B" show as "AB".
                txt1?.text = "${data[0].descript}${data[0].comment}"

                if(isHj == true){
                    txt1?.skinTextColor(R.color._91919C)
                }else{
                    txt1?.skinTextColor(R.color._91919C)
                }

                txt2?.visibility = GONE
                txt3?.visibility = GONE
                txt4?.visibility = GONE
            }
            2 -> {
                txt1?.visibility = VISIBLE
                txt2?.visibility = VISIBLE

                txt1?.text = "${data[0].descript}${data[0].comment}"
                txt2?.text = "${data[1].descript}${data[1].comment}"

                if(isHj == true){
                    txt1?.skinTextColor(R.color._91919C)
                    txt2?.skinTextColor(R.color._91919C)
                }else{
                    txt1?.skinTextColor(R.color._91919C)
                    txt2?.skinTextColor(R.color._91919C)
                }

                txt3?.visibility = GONE
                txt4?.visibility = GONE
            }
            // Three entries fill txt1 to txt3 in list order, and only txt4 is hidden.
            3 -> {
                txt1?.visibility = VISIBLE
                txt2?.visibility = VISIBLE
                txt3?.visibility = VISIBLE

                txt1?.text = "${data[0].descript}${data[0].comment}"
                txt2?.text = "${data[1].descript}${data[1].comment}"
                txt3?.text = "${data[2].descript}${data[2].comment}"

                if(isHj == true){
                    txt1?.skinTextColor(R.color._91919C)
                    txt2?.skinTextColor(R.color._91919C)
                    txt3?.skinTextColor(R.color._91919C)
                }else{
                    txt1?.skinTextColor(R.color._91919C)
                    txt2?.skinTextColor(R.color._91919C)
                    txt3?.skinTextColor(R.color._91919C)
                }

                txt4?.visibility = GONE
            }
            else -> {
                txt1?.visibility = VISIBLE
                txt2?.visibility = VISIBLE
                txt3?.visibility = VISIBLE
                txt4?.visibility = VISIBLE

                // The !! cannot fail here because a null size was already taken by the first
                // branch.
                txt1?.text = "${data!![0].descript}${data[0].comment}"
                txt2?.text = "${data[1].descript}${data[1].comment}"
                txt3?.text = "${data[2].descript}${data[2].comment}"
                txt4?.text = "${data[3].descript}${data[3].comment}"

                if(isHj == true){
                    txt1?.skinTextColor(R.color._91919C)
                    txt2?.skinTextColor(R.color._91919C)
                    txt3?.skinTextColor(R.color._91919C)
                    txt4?.skinTextColor(R.color._91919C)
                }else{
                    txt1?.skinTextColor(R.color._91919C)
                    txt2?.skinTextColor(R.color._91919C)
                    txt3?.skinTextColor(R.color._91919C)
                    txt4?.skinTextColor(R.color._91919C)
                }

            }
        }
    }
}
