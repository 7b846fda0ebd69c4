/*
 * Binds building score rows: the name, the organisation name, the score, a risk label with icon,
 * and one of four background layouts chosen by the row's place in the list. Scores are bucketed at
 * 100, 80, 60 and 40, and each bucket sets colours and, below 100, the state text and icon. The
 * organisation name is read once and is refreshed only by changeTeam. addData rebinds the previous
 * last row so that its background follows the new end of the list.
 */
package com.syvedex.fc_temporary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.base.extend.getColorById
import com.syvedex.fc_temporary.content.T_StatisticsItemBean
import com.syvedex.fc_temporary.util.T_UserUtil

/**
 * 描述：统计列表适配器
 */
class T_StatisticsAdapter: BaseQuickAdapter<T_StatisticsItemBean,BaseViewHolder>
    (com.syvedex.fc_temporary.R.layout.item_t_statistics_list),LoadMoreModule{

    /**
     * This is read when the adapter is built; rows keep showing it until changeTeam runs and they
     * are rebound.
     */
    private var orgName = T_UserUtil.orgName

    override fun convert(holder: BaseViewHolder, item: T_StatisticsItemBean) {
        // The score is compared as a Double, so a value such as 99.5 falls into the 80 bucket
        // rather than counting as 100.
        val score = item.score.toDouble()
        holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_nameTxt,item.buildingName)
        holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_companyTxt,orgName)
        holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_scoreTxt,item.score.toString())

        // Only an exact 100 shows the full-score view and hides the risk label layout; every other
        // score shows the label layout.
        if(score == 100.0){
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_100StateView,false)
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_stateLayout,true)
        }else{
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_100StateView,true)
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_stateLayout,false)
        }
        //分割线
        holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_line,holder.layoutPosition >= data.size)

        // Header rows are subtracted so that the index lines up with the data positions setBg
        // compares against.
        setBg(holder,item,holder.layoutPosition - headerLayoutCount)

        // Branches are checked top-down, so each score lands in the first threshold it meets: 85
        // gives 低危, 65 gives 中危, 45 gives 高危 and 30 gives 超高危. At exactly 100 the label layout is
        // hidden, so that branch sets only the score colours.
        when {
            score >= 100 -> {
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_scoreTxt,
                    getColorById(com.syvedex.fc_temporary.R.color._4484f0))
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_fengTxt,
                    getColorById(com.syvedex.fc_temporary.R.color._4484f0))
            }
            score >= 80 -> {
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_scoreTxt,
                    getColorById(com.syvedex.fc_temporary.R.color._00aa72))
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_fengTxt,
                    getColorById(com.syvedex.fc_temporary.R.color._00aa72))

                holder.setImageResource(com.syvedex.fc_temporary.R.id.item_statistics_list_statePic,
                    com.syvedex.fc_temporary.R.drawable.ic_t_statistics_lg)
                holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,"低危")
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,
                    getColorById(com.syvedex.fc_temporary.R.color._00aa72))
            }
            score >= 60 -> {
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_scoreTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.ffa104))
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_fengTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.ffa104))

                holder.setImageResource(com.syvedex.fc_temporary.R.id.item_statistics_list_statePic,
                    com.syvedex.fc_temporary.R.drawable.ic_t_statistics_zw)
                holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,"中危")
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.ffa104))
            }
            // The band from 40 up to under 60 uses the same icon and colour as the lowest band and
            // differs from it only in its text.
            score >= 40 -> {
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_scoreTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.baseColor))
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_fengTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.baseColor))

                holder.setImageResource(com.syvedex.fc_temporary.R.id.item_statistics_list_statePic,
                    com.syvedex.fc_temporary.R.drawable.ic_t_statistics_gwx)
                holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,"高危")
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.baseColor))
            }
            else -> {
                // Reached by scores under 40.
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_scoreTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.baseColor))
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_fengTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.baseColor))

                holder.setImageResource(com.syvedex.fc_temporary.R.id.item_statistics_list_statePic,
                    com.syvedex.fc_temporary.R.drawable.ic_t_statistics_gwx)
                holder.setText(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,"超高危")
                holder.setTextColor(com.syvedex.fc_temporary.R.id.item_statistics_list_stateTxt,
                    getColorById(com.syvedex.fc_temporary.R.color.baseColor))
            }
        }
    }

    /**
     * This only updates the cached name; rows already on screen keep the old text until the list
     * is refreshed.
     */
    fun changeTeam(){ orgName = T_UserUtil.orgName }

    /**
     * A single-row list uses the onlyOne layout. Otherwise position 0 gets the top layout, the
     * last data position gets the bottom layout, and every row between them gets the center
     * layout, with the other layouts hidden. The size check comes first, so a lone row never takes
     * the top layout.
     */
    private fun setBg(holder: BaseViewHolder,item:T_StatisticsItemBean,position: Int){
        if(data.size == 1){
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_onlyOneLayout,false)
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_topLayout,true)
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_centerLayout,true)
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_bottomLayout,true)
        }else{
            holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_onlyOneLayout,true)
            when (position) {
                0 -> {
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_topLayout,false)
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_centerLayout,true)
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_bottomLayout,true)
                }
                data.size - 1 -> {
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_topLayout,true)
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_centerLayout,true)
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_bottomLayout,false)
                }
                else -> {
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_topLayout,true)
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_centerLayout,false)
                    holder.setGone(com.syvedex.fc_temporary.R.id.item_statistics_list_bottomLayout,true)
                }
            }
        }
    }

    /**
     * posStart is the adapter position of the first new row. The row just before it, the old last
     * row, is rebound so that it swaps its bottom background for the center one. E.g. 10 rows and
     * no header give posStart 10, so row 9 is refreshed.
     */
    override fun addData(newData: Collection<T_StatisticsItemBean>) {
        val posStart = data.size + headerLayoutCount
        super.addData(newData)
        notifyItemChanged(posStart -1)
    }
}
