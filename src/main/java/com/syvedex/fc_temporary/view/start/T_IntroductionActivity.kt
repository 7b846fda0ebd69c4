/*
 * Shows an introduction pager made of two full-screen image pages and a last page that holds an
 * action button, with a row of dots marking the current page. initView picks one of two image sets
 * depending on isFullScreen and builds the page list. It then gives the list to
 * IntroductionAdapter, creates one dot per page and registers this activity as the page-change
 * listener. The button on the last page marks the introduction as seen and passes the click to
 * onIntroductionClick. bindObserver handles four observed navigation events by opening the
 * matching screen and finishing. dianIndex holds the enabled dot so that onPageSelected can move
 * that state.
 */
package com.syvedex.fc_temporary.view.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.coorchice.library.SuperTextView
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.isFullScreen
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.showToast
import com.syvedex.base.widget.basic.MyViewPager
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.fc_temporary.view.team.T_AddTeamActivity
import com.syvedex.fc_temporary.viewmodel.start.T_GuideViewModel

class T_IntroductionActivity : T_BaseActivity<T_GuideViewModel>(), ViewPager.OnPageChangeListener {
    private lateinit var introductionAdapter: IntroductionAdapter
    /**
     * Page views in display order. Both the adapter and the number of dots come from this list, so
     * it must be full before either is built.
     */
    private val list = arrayListOf<View>()
    /**
     * Index of the enabled dot. It starts at 0 to match the first page.
     */
    private var dianIndex = 0

    override val barState: Boolean get() {
        return false
    }

    override fun getContentView(): Int {
        // Reuses the guide layout, which provides both the pager and the dot row.
        return R.layout.activity_t_guide
    }

    override fun initView() {
        // Set visible explicitly so that the shared layout's dot row appears on this screen.
        findViewById<LinearLayout>(R.id.t_guide_dianLayout).visibility = View.VISIBLE
        // Inside apply, this is the inflated introduction view, so findViewById and
        // setBackgroundResource act on that view rather than on the activity.
        LayoutInflater.from(this).inflate(R.layout.layout_t_introduction, null).apply {
            val btn = findViewById<SuperTextView>(R.id.t_introductionBtn)
            // Each branch picks its own artwork. Only the non-full-screen branch also sets the
            // button's bottom margin to 80dp.
            if (isFullScreen(this@T_IntroductionActivity)) {
                list += getVPView(R.drawable.ic_t_i1q)
                list += getVPView(R.drawable.ic_t_i2q)
                setBackgroundResource(R.drawable.ic_t_i3q)
            } else {
                list += getVPView(R.drawable.ic_t_i1)
                list += getVPView(R.drawable.ic_t_i2)
                setBackgroundResource(R.drawable.ic_t_i3)
                (btn.layoutParams as FrameLayout.LayoutParams).run {
                    bottomMargin = dip2px(80f)
                    btn.layoutParams = this
                }
            }
            // Saves the introduction flag before passing on the click, so the flag is already
            // stored when a navigation event follows.
            findViewById<View>(R.id.t_introductionBtn).click {
                T_UserUtil.updateIntroduction()
                vm?.onIntroductionClick()
            }
            // Added after the two image pages, which makes it the third and last page.
            list += this
        }
        introductionAdapter = IntroductionAdapter(list)
        findViewById<MyViewPager>(R.id.t_guide_viewPage).adapter = introductionAdapter
        // Must run after the list is complete. With three pages it adds three dots and enables the
        // one at dianIndex.
        setVPIndicator(list.size)
        findViewById<MyViewPager>(R.id.t_guide_viewPage).addOnPageChangeListener(this)
    }

    private fun setVPIndicator(size: Int) {
        val radius = getDimenById(R.dimen.t_guide_dian_radius).toInt()
        repeat(size) {
            val dian = View(this@T_IntroductionActivity)
            dian.setBackgroundResource(R.drawable.t_guide_dian_selector)
            // Every dot starts disabled, so afterwards only the dot at dianIndex is enabled.
            dian.isEnabled = false
            val lp = LinearLayout.LayoutParams(radius, radius)
            // Every dot, the first one included, gets a 5dp left margin.
            lp.leftMargin = dip2px(5f)
            findViewById<LinearLayout>(R.id.t_guide_dianLayout).addView(dian, lp)
        }
        findViewById<LinearLayout>(R.id.t_guide_dianLayout).getChildAt(dianIndex).isEnabled = true
    }

    /**
     * Builds an image page that fills the pager and shows the given drawable as its background.
     */
    private fun getVPView(bgRes: Int): View {
        val view = View(this)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setBackgroundResource(bgRes)
        return view
    }

    override fun bindObserver() {
        // Each handler opens its destination and then calls finish, so this screen is closed
        // whichever destination is chosen.
        vm?.apply {
            toAddTeamPage.changeUI(this@T_IntroductionActivity) {
                showToast("您还未加入任何团队，请先去加入团队！")
                // Sends noOrgId = true in the extras map.
                jumpActivity(this@T_IntroductionActivity, T_AddTeamActivity::class.java, ArrayMap<String, Any>().apply {
                    put("noOrgId", true)
                })
                finish()
            }
            toGuidePage.changeUI(this@T_IntroductionActivity) {
                jumpActivity(this@T_IntroductionActivity, T_GuideActivity::class.java)
                finish()
            }
            toLoginPage.changeUI(this@T_IntroductionActivity) {
                jumpByARouter("/temporary/T_LoginActivity")
                finish()
            }
            toMainPage.changeUI(this@T_IntroductionActivity) {
                jumpByARouter("/app/MainActivity")
                finish()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Moves the enabled state from the old dot to the new one. For example, going from page 0 to
     * page 1 disables dot 0, enables dot 1 and stores 1.
     */
    override fun onPageSelected(position: Int) {
        findViewById<LinearLayout>(R.id.t_guide_dianLayout).getChildAt(dianIndex).isEnabled = false
        findViewById<LinearLayout>(R.id.t_guide_dianLayout).getChildAt(position).isEnabled = true
        dianIndex = position
    }

    /**
     * Serves a ready-made list of views as pages and never changes their contents.
     */
    private class IntroductionAdapter(private val list: List<View>) : PagerAdapter() {
        override fun getCount() = list.size
        override fun isViewFromObject(view: View, obj: Any) = view == obj
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(list[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = list[position]
            container.addView(view)
            return view
        }
    }

}
