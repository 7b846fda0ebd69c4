/*
 * Builds RecyclerView lists in a DSL style. quick or quick2 creates a DslQuickAdapter, attaches it
 * to the view, then runs the caller's block. Inside that block, the extension functions hand each
 * setting (layout manager, decorations, data, headers, refresh, load-more) to the adapter or the
 * RecyclerView. Because init runs before the block, anything the block sets replaces the defaults
 * init installs.
 */
package com.syvedex.base.dsl

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.syvedex.base.extend.dslPro
import com.syvedex.base.widget.other.StateView

/**
 * Example: recyclerView.quick<String>(R.layout.item) { data { listOf("a", "b") } } attaches an
 * adapter showing two rows.
 */
fun <T> RecyclerView.quick(@LayoutRes resId: Int, block: DslQuickAdapter<T>.() -> Unit): DslQuickAdapter<T> {
    val adapter = DslQuickAdapter<T>(this)
    adapter.init(resId)
    adapter.block()
    return adapter
}

fun <T> RecyclerView.quick2(@LayoutRes resId: Int, block: DslQuickAdapter<T>.() -> Unit): DslQuickAdapter<T> {
    // This is the only difference from quick: nested scrolling is turned off before the adapter is
    // built.
    isNestedScrollingEnabled = false
    val adapter = DslQuickAdapter<T>(this)
    adapter.init(resId)
    adapter.block()
    return adapter
}

fun <T> DslQuickAdapter<T>.bind(block: QuickAdapter<T>.() -> Unit) {
    this.bindDataView(block)
}

fun <T> DslQuickAdapter<T>.layoutManger(block: DslQuickAdapter<T>.() -> RecyclerView.LayoutManager) {
    this.bindLayoutManager(block)
}

fun <T> DslQuickAdapter<T>.itemDecoration(block: DslQuickAdapter<T>.() -> List<RecyclerView.ItemDecoration>) {
    this.bindItemDecoration(block)
}


/**
 * toMutableList makes a new list, so later changes to the caller's list do not reach the adapter.
 */
fun <T> DslQuickAdapter<T>.data(block: DslQuickAdapter<T>.() -> List<T>) {
    //设置数据
    adapter?.setNewInstance(block().toMutableList())
}

fun <T> DslQuickAdapter<T>.addHeader(block: DslQuickAdapter<T>.() -> List<View>) {
    block().forEach { view ->
        adapter?.addHeaderView(view)
    }
}

fun <T> DslQuickAdapter<T>.addFooter(block: DslQuickAdapter<T>.() -> List<View>) {
    block().forEach { view ->
        adapter?.addFooterView(view)
    }
}

/**
 * Only the vertical delta is passed on. Each call registers one more listener.
 */
fun <T> DslQuickAdapter<T>.addScrollListener(block: (dy: Int) -> Unit) {
    this.bindScrollListener(block)
}

/**
 * If view is null, no retry action is registered.
 */
fun <T> DslQuickAdapter<T>.stateView(view: StateView?, block: () -> Unit) {
    view?.setRefreshBtnClick {
        block()
    }
}

fun <T> DslQuickAdapter<T>.onRefresh(
    swipeRefreshLayout: SwipeRefreshLayout,
    colorsRes: Int = com.syvedex.base.R.color.baseColor,
    scale: Boolean = false,
    height: Int = 0,
    block: SwipeRefreshLayout.() -> Unit
) {
    // The style is applied first. Each refresh gesture then runs block with the layout as
    // receiver, for example to call setRefreshing(false).
    swipeRefreshLayout.dslPro(colorsRes, scale, height)
    swipeRefreshLayout.setOnRefreshListener {
        swipeRefreshLayout.block()
    }
}

fun <T> DslQuickAdapter<T>.onLoadMore(block: () -> Unit) {
    this.loadMore(block)
}

fun <T> DslQuickAdapter<T>.loadMoreView(block: () -> BaseLoadMoreView) {
    this.setLoadMoreView(block)
}

fun <T> DslQuickAdapter<T>.anim(block: () -> Boolean) {
    block()
}

/**
 * DSL 方式创建的列表适配器
 */
class DslQuickAdapter<T>(private val targetRecyclerView: RecyclerView) : QuickAdapter<T>() {

    /**
     * This always returns this, so the safe calls in the extension functions never skip.
     */
    val adapter: QuickAdapter<T>?
        get() = this

    /**
     * 设置 item 布局并绑定到 RecyclerView
     */
    fun init(@LayoutRes resId: Int) {
        // The item layout is recorded before the adapter is attached to the view.
        itemLayoutId = resId
        // An existing layout manager is kept. LinearLayoutManager is only the default.
        if (targetRecyclerView.layoutManager == null) {
            targetRecyclerView.layoutManager = LinearLayoutManager(targetRecyclerView.context)
        }
        targetRecyclerView.adapter = this
    }

    fun bindDataView(block: QuickAdapter<T>.() -> Unit) {
        this.block()
    }

    fun bindLayoutManager(block: DslQuickAdapter<T>.() -> RecyclerView.LayoutManager) {
        targetRecyclerView.layoutManager = this.block()
    }

    /**
     * Decorations are added on top of any existing ones, so calling this twice stacks them.
     */
    fun bindItemDecoration(block: DslQuickAdapter<T>.() -> List<RecyclerView.ItemDecoration>) {
        this.block().forEach { targetRecyclerView.addItemDecoration(it) }
    }

    fun bindScrollListener(block: (dy: Int) -> Unit) {
        targetRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                block(dy)
            }
        })
    }

    fun loadMore(block: () -> Unit) {
        // Load-more is enabled before the listener is set, so the listener takes effect at once.
        loadMoreModule.isEnableLoadMore = true
        loadMoreModule.setOnLoadMoreListener { block() }
    }

    fun setLoadMoreView(block: () -> BaseLoadMoreView) {
        loadMoreModule.loadMoreView = block()
    }
}
