/*
 * Shows a fixed list of help questions as rows that expand and collapse. initView sets up the list
 * with a divider and hands the adapter ten title and answer pairs. Each row's open or closed state
 * lives on its own bean. Tapping a row's title layout flips that state and redraws only that row.
 * convert then shows or hides the answer and swaps the arrow icon to match. The view model holds
 * no state.
 */
package com.syvedex.fc_temporary.view.set

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.show
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel

class T_HelpActivity : T_BaseActivity<T_HelpActivity.T_HelpViewModel>() {

    /**
     * Stays null until initView creates it, which is why the later call uses a safe call.
     */
    private var helpAdapter: HelpAdapter? = null
    override fun getContentView(): Int = R.layout.activity_t_help

    override fun initView() {
        setBarTitle("帮助")
        helpAdapter = HelpAdapter()
        findViewById<RecyclerView>(R.id.help_recyclerView).run {
            layoutManager = LinearLayoutManager(this@T_HelpActivity)
            // Each divider is drawn with the default_padding_5 dimension and the bg_color colour.
            addItemDecoration(RecyclerViewDivider(this@T_HelpActivity, 0,
                R.dimen.default_padding_5,
                R.color.bg_color
            ))
            adapter = helpAdapter
        }
        // The adapter keeps this mutable list, so the click handler changes these same bean
        // objects in place.
        helpAdapter?.setNewInstance(getHelpData().toMutableList())
    }

    /**
     * Titles are written inline and answers come from string resources. The order of entries here
     * is the order of the rows on screen.
     */
    private fun getHelpData(): List<T_HelpBean> {
        return mutableListOf(
            T_HelpBean(title = "火警怎么操作？", content =getString(R.string.t_str_help1)),
            T_HelpBean(title = "故障怎么处理？", content =getString(R.string.t_str_help2)),
            T_HelpBean(title = "维保怎么处理？", content =getString(R.string.t_str_help3)),
            T_HelpBean(title = "消防巡检怎么处理？", content =getString(R.string.t_str_help4)),
            T_HelpBean(title = "防火检查怎么处理？", content =getString(R.string.t_str_help5)),
            T_HelpBean(title = "智能烟感监控怎么查看？", content =getString(R.string.t_str_help6)),
            T_HelpBean(title = "风系统监控怎么处理？", content =getString(R.string.t_str_help7)),
            T_HelpBean(title = "电气安全怎么处理？", content =getString(R.string.t_str_help8)),
            T_HelpBean(title = "视频监控怎么操作？", content =getString(R.string.t_str_help9)),
            T_HelpBean(title = "水系统怎么操作？", content =getString(R.string.t_str_help10))
        )
    }

    override fun bindObserver() {
    }

    /**
     * isShow starts false, so every row opens collapsed. The fields are mutable so the click
     * handler can flip isShow.
     */
    private class T_HelpBean(var title:String="",var content:String="",var isShow:Boolean=false)

    private class HelpAdapter:BaseQuickAdapter<T_HelpBean, BaseViewHolder>(R.layout.item_t_help) {
        init {
            // Only views registered here trigger the child click listener, so tapping the answer
            // text itself does nothing.
            addChildClickViewIds(R.id.item_help_titleLayout)
            // Toggle the expanded state of the tapped item
            setOnItemChildClickListener { adapter, view, position ->
                val data = getItem(position)
                // Flipping the flag alone changes nothing on screen until the row is rebound.
                data.isShow = !data.isShow
                // Redrawing only this position reruns convert for just this row.
                notifyItemChanged(position)
            }
        }
        /**
         * Both branches set visibility and the icon because holders are reused. Setting only one
         * of them would let a recycled row keep the previous item's state.
         */
        override fun convert(holder: BaseViewHolder, item: T_HelpBean) {
            val contentTxt = holder.getView<TextView>(R.id.item_help_contentTxt)
            holder.setText(R.id.item_help_titleTxt,item.title)
            contentTxt.text = item.content
            if (item.isShow){
                contentTxt.show()
                holder.setImageResource(R.id.item_help_jtPic,R.drawable.ic_t_jt_help2)
            }else{
                contentTxt.hidden()
                holder.setImageResource(R.id.item_help_jtPic,R.drawable.ic_t_jt_help1)
            }
        }

    }

    class T_HelpViewModel : T_ViewModel() {
    }
}
