/*
 * Works out how much blank space is left below a RecyclerView's items and fills it with an empty
 * FrameLayout footer. The footer is handed to a callback that the caller supplies.
 * checkRecyclerViewHeight first calls checkRvHeight, which fills in the usable height and the
 * navigation bar height once and then reuses them. An empty list gets a fixed height built from
 * dimension resources. Otherwise the heights of the laid-out items, plus a 10dp margin each, are
 * added up until they pass the usable height. The view is reached only through a SoftReference;
 * after clear(), fallback heights are used and the callbacks get a null view.
 */
package com.syvedex.fc_temporary.widget.task

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.getToolBarHeight
import com.syvedex.base.extend.getNBHeight
import com.syvedex.base.util.sys.L
import com.syvedex.fc_temporary.R
import java.lang.ref.SoftReference

/**
 * Title : 实际列表项与实际显示的RecyclerView的高度做差，如果列表项高度不够RecyclerView（也就是出现了区域空白），则给RecyclerView添加足够填充空白区域的
 * FooterView
 */
class T_TaskRVFooterViewHelp(private var recyclerView: RecyclerView) {

    /**
     * Lazily wraps the constructor's view, and every later access goes through soft.get(), so each
     * use must allow for a null result.
     */
    private val soft: SoftReference<RecyclerView> by lazy {
        SoftReference(recyclerView)
    }

    /**
     * Receives the footer view (null once the reference is gone), its height in pixels, and
     * whether the list was empty.
     */
    var addFooterView: ((view: View?, height: Int, isEmptyList: Boolean) -> Unit)? = null
    /**
     * Only ever invoked here with null.
     */
    var removeFooterViewChange: ((view: View?) -> Unit)? = null

    /**
     * Zero means not yet computed; once positive, it is kept for later calls.
     */
    private var rvHeight = 0f
    private var navigationBarHeight = 0

    fun checkRecyclerViewHeight(
        headerCount: Int,
        footerCount: Int,
        listCount: Int
    ) { checkRvHeight()

        if (listCount <= 0) {
            // Example: rvHeight 1500, load-more 100, taskListViewHeight 300, top bg 200, 10dp =
            // 30px gives 1500+100+(300-200-30) = 1670, and then navigationBarHeight is added.
            val footViewHeight = (
                    rvHeight +
                            getDimenById(R.dimen.t_task_list_load_more_height) +
                            (getDimenById(R.dimen.t_taskListViewHeight) -
                                    getDimenById(R.dimen.t_task_list_top_bg_height) -
                                    dip2px(10f))).toInt() + navigationBarHeight
          val footView =   getEmptyFooterView(footViewHeight)
            // 空布局需要多加一个margin值
            addFooterView?.invoke(
               footView,
                footViewHeight,
                true
            )
            return
        }
        // Example: listCount 10 and footerCount 1 give 9, then +1 gives 10, so positions
        // headerCount..10 inclusive are measured.
        var currentPos = listCount - footerCount
        if (footerCount > 0)currentPos += 1

        val marginX = dip2px(10f)
        L.i("rvHeight---> $rvHeight")
        L.i("item margin ---> $marginX")
        var nowHeight = 0
        var isAddFootView = true
        // Positions that are not currently laid out give height 0 but still add the margin.
        for (i in headerCount..currentPos) {
            // 获取当前最后已经填充的Item的高度，这里北需要判空，很迷！！！
            val itemHeight =
                soft.get()?.layoutManager?.findViewByPosition(i)?.height
                    ?: 0
            L.i("itemHeight ---> $itemHeight")
            // 加上每一项的Margin
            nowHeight += itemHeight + marginX
            L.e("nowHeight ---> $nowHeight")
            // nowHeight 就是 当前列表占用的总高度
            if (nowHeight > rvHeight) {
                isAddFootView = false
                break
            }
            if (i == currentPos) break
        }


        if (isAddFootView) {
            L.i("rvHeight ---> $rvHeight nowHeight ---> $nowHeight")
            // 需要增加其他高度 则需要增加FootView
            getDimenById(R.dimen.t_taskListViewHeight)
            getDimenById(R.dimen.t_task_list_top_bg_height)
            dip2px(10f)
            // Example: rvHeight 1600 and nowHeight 1000 give 600, plus the navigation bar height.
            val footViewHeight =
                (rvHeight - nowHeight).toInt() + navigationBarHeight
           val footView =   getEmptyFooterView(footViewHeight)
            addFooterView?.invoke(
                footView,
                footViewHeight,
                false
            )

        } else {
            // 此时移除所有的FooterView
            L.i("不需要额外添加FooterView")
            removeFooterViewChange?.invoke(null)
        }
    }

    /***
     *  设置高度
     */
    private fun checkRvHeight(){
        // With no view these values are reassigned on every call, overwriting any earlier computed
        // ones.
        if(soft.get()==null){
            L.e("RecyclerView is Null")
            rvHeight = 1080f
            navigationBarHeight = 170
            return
        }
        // Display height (index 1 of getDdisplay) minus the status bar (20dp if unavailable), the
        // toolbar and the bottom navigation dimension.
        if (rvHeight <= 0f) {
            // 屏幕高度减去状态栏、标题栏和底部导航的高度
            val statusBarHeight =
                getDdisplay(soft.get()?.context!!)!![1] - (soft.get()?.context?.let { getStatusBarHeight(it) }
                    ?: dip2px(20f)) - getToolBarHeight() - getDimenById(R.dimen.t_main_bnv_height)
            rvHeight = statusBarHeight.toFloat()
        }
        if (navigationBarHeight <= 0) {
            // A non-positive result falls back to the same default used when the view is gone.
            navigationBarHeight = getNBHeight(soft.get()?.context!!)
            if (navigationBarHeight <= 0) navigationBarHeight = 170
        }
        L.i("navigationBarHeight ---> $navigationBarHeight")
    }
    private fun getEmptyFooterView(height: Int): View? {
     // Without a live view no footer can be built, so the callbacks receive null.
     soft.get() ?: return null
        val footView = FrameLayout(soft.get()?.context!!)
        // RecyclerView.LayoutParams lets it be attached as a RecyclerView child: full width and
        // the exact computed height.
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        footView.layoutParams = params
        return footView
    }

    fun clear() {
        soft.clear()
    }


}
