/*
 * Base RecyclerView scroll listener that turns raw callbacks into open hooks for subclasses to
 * override. Each onScrolled adds dy to a running vertical offset. It passes that offset either to
 * onScrolling or, when needScrollingState is false, to onScrollDown or onScrollUp by direction.
 * State changes go to onScrollStateChanged2 first, then to a start, settling or stop hook. On
 * idle, the list is also checked for having reached an end. The offset counts only scrolling seen
 * since this listener instance was created.
 */
package com.syvedex.base.widget.basic

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.util.sys.L

/**
 * @Description: RV滚动监听
 * @params: needScrollingState 是否需要监听RV滚动状态
 */
abstract class RVScrollListener(private val needScrollingState: Boolean = true) : RecyclerView.OnScrollListener() {

    /**
     * Positive values mean the content has moved toward later items. RecyclerView reports no
     * offset of its own here.
     */
    private var verticalOffset = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        verticalOffset += dy
        if (needScrollingState) {
            onScrolling(recyclerView, dy, verticalOffset)
        } else {
            // A dy of 0, which RecyclerView sends after a layout change, goes to onScrollUp.
            if (dy > 0) {
                onScrollDown(recyclerView, dy, verticalOffset)
            } else {
                onScrollUp(recyclerView, dy, verticalOffset)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Receives every state, before the hook for that specific state.
        onScrollStateChanged2(recyclerView,newState)
        when (newState) {
            //停止滚动
            RecyclerView.SCROLL_STATE_IDLE -> {
                stopScroll(recyclerView)
                // canScrollVertically(1) is false once the list cannot move further down. A list
                // shorter than its viewport passes both checks, so scrollToBottom and then
                // scrollToTop both fire.
                if (!recyclerView.canScrollVertically(1)) {
                    scrollToBottom(recyclerView)
                }

                if (!recyclerView.canScrollVertically(-1)) {
                    scrollToTop(recyclerView)
                }
            }

            //正在滚动
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                startScroll(recyclerView)
            }

            //滑动后自己停止
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // SETTLING follows a fling after the finger lifts, or a programmatic smooth
                // scroll.
                onScrollByiInertia(recyclerView)
            }
        }
    }

    /**
     * 估算竖直方向已滚动的距离
     */
    private fun getScollYDistance(recyclerView: RecyclerView): Int {
        // Throws ClassCastException unless the layout manager is a LinearLayoutManager.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = linearLayoutManager.findViewByPosition(position)
        val itemHeight = firstVisiableChildView!!.height
        // The estimate assumes every item has the first visible item's height. For position 5,
        // height 100 and top -30, it returns 530.
        return position * itemHeight - firstVisiableChildView.top
    }


    open fun onScrollDown(recyclerView: RecyclerView, dy: Int, verticalOffset: Int) {}

    open fun onScrollUp(recyclerView: RecyclerView, dy: Int, verticalOffset: Int) {}

    /**
     * The default start, settle, stop, top and bottom hooks only call L.i with a label, so
     * overriding one replaces that call.
     */
    open fun startScroll(recyclerView: RecyclerView) {
        L.i("开始滚动")
    }

    open fun onScrollByiInertia(recyclerView: RecyclerView) {
        L.i("由于惯性或手指拖动 滚动")
    }

    open fun stopScroll(recyclerView: RecyclerView) {
        L.i("停止滚动")
    }

    open fun scrollToTop(recyclerView: RecyclerView){
        L.i("滚动至顶部")
    }

    open fun scrollToBottom(recyclerView: RecyclerView){
        L.i("滚动至底部")
    }

    open fun onScrollStateChanged2(recyclerView: RecyclerView,newState: Int){}

    open fun onScrolling(recyclerView: RecyclerView,dy:Int,verticalOffset:Int){}

}
