/*
 * Shows a detail page as a horizontal pager of local images chosen by the "type" extra. The
 * companion ldy() starts the activity with "type" and "title" entries. initView maps the type to a
 * fixed list of drawables with their pixel sizes and hands them to T_LDYAdapter, with the first
 * value from getDdisplay as the width. It then installs the adapter on the ViewPager. Tapping an
 * image advances the pager one page without animation.
 */
package com.syvedex.fc_temporary.view.main

import android.content.Context

import androidx.collection.ArrayMap
import androidx.viewpager.widget.ViewPager

import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.jumpActivity
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_TTTPicLocalBean

//落地页
class T_LDYActivity : T_BaseActivity<T_LDYActivity.T_LDYViewModel>() {
    class T_LDYViewModel : T_ViewModel()

    override fun getContentView(): Int {
        return R.layout.activity_t_ldy_activity
    }

    override fun initView() {
        val type = intent.getIntExtra("type", 0)
        val title = intent.getStringExtra("title")
        // Uses the passed title, or "详情" if it is missing. Types 0 to 3 overwrite it below, while
        // types 4 to 6 keep it.
        setBarTitle(title ?: "详情")

        val list = ArrayList<T_TTTPicLocalBean>()
        // Each entry gives a drawable and its original width and height, which the adapter uses to
        // scale the page to the screen width. An unknown type leaves the list empty, so the pager
        // has no pages.
        when (type) {
            0 -> {
                list.add(
                    T_TTTPicLocalBean(
                        R.drawable.ic_t_ttt_banner1,
                        750,
                        1388
                    )
                )
                setBarTitle("城市运营中心")
            }
            1 -> {
                list.add(
                    T_TTTPicLocalBean(
                        R.drawable.ic_t_ttt_banner2,
                        750,
                        1394
                    )
                )

                setBarTitle("建筑物数据")
            }
            2 -> {
                list.add(
                    T_TTTPicLocalBean(
                        R.drawable.ic_t_ttt_banner4,
                        750,
                        3029
                    )
                )
                setBarTitle("智慧消防")
            }
            3 -> {
                list.add(
                    T_TTTPicLocalBean(
                        R.drawable.ic_t_ttt_banner3,
                        750,
                        3118
                    )
                )
                setBarTitle("安全管家")
            }
            4 -> {
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_a1, 390, 728))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_a2, 750, 1798))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_a3, 390, 838))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_a4, 390, 1049))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_a5, 390, 726))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_a6, 390, 3747))
            }
            5 -> {
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_c1, 750, 1396))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_c2, 750, 1402))
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_c3, 750, 1396))
            }
            6 -> {
                list.add(T_TTTPicLocalBean(R.drawable.ic_t_ttt_j1, 750, 3942))
            }
        }

        val adapterTemp = T_LDYAdapter(
            list,
            layoutInflater,
            getDdisplay(this)[0]
        ).apply {
            // Moves to the page after the tapped one. On the last page, ViewPager clamps the index
            // to the final page, so the view stays put. Any exception is swallowed and printed
            // only in debug builds.
            this.itemClick = { index ->
                try {
                    findViewById<ViewPager>(R.id.ldyVP).setCurrentItem(index + 1, false)
                } catch (e: Exception) {
                    if (isDebug()) {
                        e.printStackTrace()
                    }
                }
            }
        }
        findViewById<ViewPager>(R.id.ldyVP).adapter = adapterTemp
    }

    override fun bindObserver() {

    }

    companion object {
        /**
         * Entry point for other screens. The map keys match the extras read in initView, with type
         * selecting the image set and title used only for types 4 to 6.
         */
        fun ldy(context: Context, type: Int, title: String) {
            jumpActivity(
                context,
                T_LDYActivity::class.java,
                ArrayMap<String, Any>().apply {
                    this["type"] = type
                    this["title"] = title
                })
        }
    }
}
