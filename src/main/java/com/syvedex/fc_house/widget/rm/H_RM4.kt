/*
 * Inflates its layout into this LinearLayout and turns the contained RecyclerView into a
 * three-column grid of text cells, each cell showing one string from H_ElseUtil.getTestData(6).
 */
package com.syvedex.fc_house.widget.rm

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.data
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.quick2
import com.syvedex.fc_house.R
import com.syvedex.fc_house.content.H_MonthInfoBean
import com.syvedex.fc_house.util.H_ElseUtil

class H_RM4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in initThis from the RecyclerView's adapter; the !! there throws if quick2
     * leaves no adapter set.
     */
    private lateinit var yAdapter: QuickAdapter<String>

    init {
        // Inflation must come before initThis, since findViewById for rm4_rv finds nothing until
        // the layout is attached.
        inflate(context, R.layout.layout_h_rm4, this)
        initThis()
    }

    private fun initThis() {
        yAdapter = findViewById<RecyclerView>(R.id.rm4_rv).quick2<String>(R.layout.item_h_rm4) {
            layoutManger { GridLayoutManager(context, 3) }
            bind {
                bindView { item, _, holder ->
                    holder.setText(R.id.item_rm4_titleTxt, item)
                }
            }
            data { H_ElseUtil.getTestData(6) }
        }.adapter!!
    }

    fun setData(bean: H_MonthInfoBean?) {
    }
}
