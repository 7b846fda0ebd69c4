/*
 * A load-more footer for the repair statistics list that inflates one layout and hands
 * BaseLoadMoreView the views for the loading, complete, end and failed states, each looked up by
 * id in that footer. The base class chooses which of them is visible for the current load state.
 */
package com.syvedex.fc_temporary.widget

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.fc_temporary.R

/**
 * description:     报修统计 底部刷新
 */
class T_StatisticsLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.layout_t_statistics_load_more)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.statistics_load_more_loadComplend)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.statistics_load_more_loadEndLayout)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.statistics_load_more_loadFailedLayout)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.statistics_load_more_loadingLayout)
    }
}
