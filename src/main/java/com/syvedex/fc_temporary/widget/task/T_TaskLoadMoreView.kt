/*
 * Supplies the task list's load-more footer to the adapter library's BaseLoadMoreView, which
 * inflates the root layout and shows one of the four state views returned here, depending on the
 * loading state.
 */
package com.syvedex.fc_temporary.widget.task

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syvedex.fc_temporary.R

/**
 * 任务列表使用的上拉加载控件
 */
class T_TaskLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.layout_t_task_load_more)
    }

    /**
     * Each getter finds its view by id inside layout_t_task_load_more, so all four ids must exist
     * in that layout.
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.task_load_more_completeLayout)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.task_load_more_loadEndLayout)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.task_load_more_loadFailedLayout)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.task_load_more_loadingLayout)
    }
}
