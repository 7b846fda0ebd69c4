/*
 * A drop-down shadow popup offering four task categories (all, bj, jc, db), each row showing a
 * count from taskCountBean and highlighted through isSelected when it matches type, where 0 to 3
 * map to those rows in order. onCreate binds the views, fills the counts and marks the row for the
 * starting type. Tapping a row that is not already selected moves the highlight, updates type,
 * posts a T_TaskAllPopEB with the new type and the row's label, then dismisses. Every dismissal
 * first posts a T_TaskAllPopCloseEB.
 */
package com.syvedex.fc_temporary.widget.task.pop

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getStringById
import com.syvedex.base.util.EBUtil
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TaskAllPopCloseEB
import com.syvedex.fc_temporary.content.T_TaskAllPopEB
import com.syvedex.fc_temporary.content.T_TaskCountBean

/**
 * 工单分类列表弹出框
 */
class T_TaskAllPopView(
    context: Context,
    private var type: Int = 1,
    private var taskCountBean: T_TaskCountBean?
) : PartShadowPopupView(context) {

    /**
     * Each row keeps its layout, count text and label text; all twelve stay null until onCreate
     * binds them, so the state setters must not run before it.
     */
    private var allLayout: LinearLayout? = null
    private var allCountTxt: TextView? = null
    private var allTxt: TextView? = null

    private var bjLayout: LinearLayout? = null
    private var bjCountTxt: TextView? = null
    private var bjTxt: TextView? = null

    private var jcLayout: LinearLayout? = null
    private var jcCountTxt: TextView? = null
    private var jcTxt: TextView? = null

    private var dbLayout: LinearLayout? = null
    private var dbCountTxt: TextView? = null
    private var dbTxt: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_t_task_all
    }

    override fun onCreate() {
        allLayout = findViewById(R.id.pop_task_all_allLayout)
        allCountTxt = findViewById(R.id.pop_task_all_allCountTxt)
        allTxt = findViewById(R.id.pop_task_all_allTxt)
        // Tapping the row that is already selected does nothing, and the popup stays open.
        allLayout?.click {
            if (type != 0) {
                // setAllState must run before the event is built because it rewrites type, so the
                // event carries the new value; for example, with type 1, tapping here sets type to
                // 0 and posts (0, all label).
                setAllState()
                EBUtil.postEvent(T_TaskAllPopEB(type, getStringById(R.string.t_str_task_all)))
                dismiss()
            }
        }

        bjLayout = findViewById(R.id.pop_task_all_bjLayout)
        bjCountTxt = findViewById(R.id.pop_task_all_bjCountTxt)
        bjTxt = findViewById(R.id.pop_task_all_bjTxt)

        bjLayout?.click {
            if (type != 1) {
                setBjState()
                EBUtil.postEvent(T_TaskAllPopEB(type, getStringById(R.string.t_str_task_bj)))
                dismiss()
            }
        }

        jcLayout = findViewById(R.id.pop_task_all_jcLayout)
        jcCountTxt = findViewById(R.id.pop_task_all_jcCountTxt)
        jcTxt = findViewById(R.id.pop_task_all_jcTxt)

        jcLayout?.click {
            if (type != 2) {
                setJcState()
                EBUtil.postEvent(T_TaskAllPopEB(type, getStringById(R.string.t_str_task_jc)))
                dismiss()
            }
        }

        dbLayout = findViewById(R.id.pop_task_all_dbLayout)
        dbCountTxt = findViewById(R.id.pop_task_all_dbCountTxt)
        dbTxt = findViewById(R.id.pop_task_all_dbTxt)
        dbLayout?.click {
            if (type != 3) {
                setDbState()
                EBUtil.postEvent(T_TaskAllPopEB(type, getStringById(R.string.t_str_task_db)))
                dismiss()
            }
        }

        // 在初始化时，显示每个 number 的值
        allCountTxt?.text = String.format("%d", taskCountBean?.op ?: 0)
        // When taskCountBean is null, this count and the other three fall back to 0.
        bjCountTxt?.text = String.format("%d", taskCountBean?.warn ?: 0)
        jcCountTxt?.text = String.format("%d", taskCountBean?.monitor ?: 0)
        dbCountTxt?.text = String.format("%d", taskCountBean?.other ?: 0)

        // A starting type outside 0..3 leaves every row unselected, and then a tap on any row
        // passes its guard.
        when (type) {
            0 -> setAllState()
            1 -> setBjState()
            2 -> setJcState()
            3 -> setDbState()
        }
    }

    /**
     * This runs for every close path, including after a selection, so listeners get the selection
     * event first and the close event after it.
     */
    override fun dismiss() {
        EBUtil.postEvent(T_TaskAllPopCloseEB(true))
        super.dismiss()
    }

    /**
     * Each state setter clears the other three rows, selects all three views of its own row and
     * sets type last, so exactly one row is marked and type matches it.
     */
    private fun setAllState() {
        allLayout?.isSelected = true
        allCountTxt?.isSelected = true
        allTxt?.isSelected = true

        bjLayout?.isSelected = false
        bjCountTxt?.isSelected = false
        bjTxt?.isSelected = false

        jcLayout?.isSelected = false
        jcCountTxt?.isSelected = false
        jcTxt?.isSelected = false

        dbLayout?.isSelected = false
        dbCountTxt?.isSelected = false
        dbTxt?.isSelected = false

        type = 0
    }

    /**
     * Same as setAllState but for the bj row, and it sets type to 1.
     */
    private fun setBjState() {
        allLayout?.isSelected = false
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false

        bjLayout?.isSelected = true
        bjCountTxt?.isSelected = true
        bjTxt?.isSelected = true

        jcLayout?.isSelected = false
        jcCountTxt?.isSelected = false
        jcTxt?.isSelected = false

        dbLayout?.isSelected = false
        dbCountTxt?.isSelected = false
        dbTxt?.isSelected = false

        type = 1
    }

    /**
     * Same as setAllState but for the jc row, and it sets type to 2.
     */
    private fun setJcState() {
        allLayout?.isSelected = false
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false

        bjLayout?.isSelected = false
        bjCountTxt?.isSelected = false
        bjTxt?.isSelected = false

        jcLayout?.isSelected = true
        jcCountTxt?.isSelected = true
        jcTxt?.isSelected = true

        dbLayout?.isSelected = false
        dbCountTxt?.isSelected = false
        dbTxt?.isSelected = false

        type = 2
    }

    /**
     * Same as setAllState but for the db row, and it sets type to 3.
     */
    private fun setDbState() {
        allLayout?.isSelected = false
        allCountTxt?.isSelected = false
        allTxt?.isSelected = false

        bjLayout?.isSelected = false
        bjCountTxt?.isSelected = false
        bjTxt?.isSelected = false

        jcLayout?.isSelected = false
        jcCountTxt?.isSelected = false
        jcTxt?.isSelected = false

        dbLayout?.isSelected = true
        dbCountTxt?.isSelected = true
        dbTxt?.isSelected = true

        type = 3
    }

}
