/*
 * Shows a four-page onboarding pager that the user can only move through by tapping a button on
 * each page. The activity builds a GuideAdapter and sets its btnClick callback to move the pager
 * forward one page without animation. It sets its jumpClick callback to mark the guide as seen,
 * open the main screen with a jumpMain flag and finish. Swiping is turned off and back presses are
 * only logged, so the buttons are the only way forward. The adapter picks which callback a tap
 * fires from the page position.
 */
package com.syvedex.fc_temporary.view.start

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getAppContext
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.setFullScreen
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyViewPager
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.viewmodel.start.T_GuideViewModel

class T_GuideActivity : T_BaseActivity<T_GuideViewModel>() {
    private lateinit var guideAdapter: GuideAdapter

    override val barState: Boolean get() {
        return false
    }

    override fun getContentView(): Int {
        return R.layout.activity_t_guide
    }

    override fun initView() {
        setFullScreen(this, true)
        guideAdapter = GuideAdapter(LayoutInflater.from(this)).apply {
            // Gets the tapped page's position and shows the next page with no scroll animation;
            // for example, a tap on page 1 shows page 2.
            btnClick = {
                findViewById<MyViewPager>(R.id.t_guide_viewPage).setCurrentItem(it + 1, false)
            }
            // Fired only from the last page. The guide is marked done before navigating, and
            // overridePendingTransition(0, 0) removes the exit animation before finish.
            jumpClick = {
                T_UserUtil.updateGuide()
                jumpByARouter("/app/MainActivity", getMap().apply {
                    put("jumpMain", 1)
                })
                overridePendingTransition(0, 0)
                finish()
            }
        }
        val pager = findViewById<MyViewPager>(R.id.t_guide_viewPage)
        // Swipe paging is off, so pages change only through btnClick.
        pager.setCanScroll(false)
        pager.adapter = guideAdapter
    }

    /**
     * Overridden without calling super, so the back key does not close this screen.
     */
    override fun onBackPressed() {
        L.i("引导页面，用户不能返回")
    }

    override fun bindObserver() {
    }

    /**
     * Keeps four page views that are inflated once and reused as the pager adds and removes pages.
     */
    class GuideAdapter(layoutInflater: LayoutInflater) : PagerAdapter() {
        private val list = arrayListOf<View>()
        /**
         * Worked out on first use as 35% of index 1 of getDdisplay's result. For 2000 that is
         * 700.0, which becomes the int 700 when it is used.
         */
        private val height by lazy { getDdisplay(getAppContext())[1] * 0.35 }
        var jumpClick: (() -> Unit)? = null
        var btnClick: ((position: Int) -> Unit)? = null

        init {
            // Inflated with a null root, so each view gets a parent only when instantiateItem adds
            // it.
            list += layoutInflater.inflate(R.layout.layout_t_guide_item1, null)
            list += layoutInflater.inflate(R.layout.layout_t_guide_item2, null)
            list += layoutInflater.inflate(R.layout.layout_t_guide_item3, null)
            list += layoutInflater.inflate(R.layout.layout_t_guide_item4, null)
        }

        override fun getCount() = list.size

        /**
         * instantiateItem returns the page view itself, so the view and obj are compared by
         * equality.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Only detaches the cached view, so it can be added again when the page returns.
            container.removeView(list[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = list[position]
            val btn = view.findViewById<View>(R.id.t_guideBtn)
            if (position == 0) {
                // On the first page the button sits at the top end, 35% of the screen height down
                (btn.layoutParams as FrameLayout.LayoutParams).run {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = height.toInt()
                    btn.layoutParams = this
                }
            }
            // The listener is attached again each time the page is instantiated and captures this
            // call's position.
            btn.click {
                when (position) {
                    // With four pages, position 3 ends the guide and positions 0 to 2 move
                    // forward.
                    count - 1 -> jumpClick?.invoke()
                    else -> btnClick?.invoke(position)
                }
            }
            container.addView(view)
            return view
        }
    }
}
