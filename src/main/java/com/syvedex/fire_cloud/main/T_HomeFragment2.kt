/*
 * Shows a home screen with a looping banner of four local images, four entry tiles, a profile
 * button and a pull-to-refresh list of hot news. On start, initAll sizes the status-bar spacer,
 * wires the banner, the tiles and the list, then turns on the refresh spinner and asks the view
 * model for news. The news arrives through hotNewsSuccess in bindObserver, which fills hotAdapter
 * and stops the spinner; noAnyData and reqFailed also stop it. The two main tiles decide access
 * from the tourist flag, B_UserUtil role checks and isXx, and the banner's autoplay follows the
 * fragment's resume, pause and view-destroy callbacks.
 */
package com.syvedex.fire_cloud.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.syvedex.base.dsl.QuickAdapter
import com.syvedex.base.dsl.bind
import com.syvedex.base.dsl.itemDecoration
import com.syvedex.base.dsl.layoutManger
import com.syvedex.base.dsl.onRefresh
import com.syvedex.base.dsl.quick
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.click
import com.syvedex.base.extend.dip2px
import com.syvedex.base.extend.getStatusBarHeight
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.isXx
import com.syvedex.base.extend.jumpActivity
import com.syvedex.base.extend.jumpByARouter
import com.syvedex.base.extend.setImage
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.RecyclerViewDivider
import com.syvedex.fc_bridge.content.B_Content
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_bridge.content.showNoPermissionDialog
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_temporary.common.T_BaseFragment
import com.syvedex.fc_temporary.content.T_ZXHotNews
import com.syvedex.fc_temporary.view.main.T_LDYActivity
import com.syvedex.fc_temporary.view.main.T_MyActivity
import com.syvedex.fc_temporary.view.web.T_WebActivity
import com.syvedex.fire_cloud.R

class T_HomeFragment2 : T_BaseFragment<T_Home2ViewModel>() {

    /**
     * Null until initRV runs, so a news result delivered before then is dropped by the safe call
     * in bindObserver.
     */
    private var hotAdapter: QuickAdapter<T_ZXHotNews>? = null

    override fun getContentView(): Int = R.layout.fragment_t_home2

    override fun initAll() {
        // If the host activity is not available, a 20 dp spacer is used instead of the real
        // status-bar height.
        val statusHeight = fragmentActivity?.getStatusBarHeight() ?: dip2px(20f)
        requireView().findViewById<View>(R.id.home2_statusBar).layoutParams = LinearLayout.LayoutParams(-1, statusHeight)


        initBanner()
        initCenterView()
        initRV()


        // Turned on before the first request so the spinner shows during the initial load; every
        // result path below turns it off again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.home2_refreshLayout).isRefreshing = true
        reqData()
    }

    /**
     * Shared by the first load, pull-to-refresh and resetAllData; if vm is null nothing is
     * requested and the spinner stays on.
     */
    fun reqData() {
        vm?.getHotNews()
    }

    override fun bindObserver() {
        // Replaces the whole list with each successful result rather than appending to it.
        vm?.hotNewsSuccess?.changeUI(this) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.home2_refreshLayout).isRefreshing = false
            hotAdapter?.setNewInstance(it)
        }
    }

    override fun noAnyData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.home2_refreshLayout).isRefreshing = false
    }

    /**
     * Stops the spinner first, then leaves the failure message to the base class.
     */
    override fun reqFailed(msg: String?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.home2_refreshLayout).isRefreshing = false
        super.reqFailed(msg)
    }

    /**
     * Banner data are drawable resource ids; a click passes the banner position (0 to 3) and an
     * empty title to T_LDYActivity.ldy.
     */
    private fun initBanner() {
        val intList = arrayListOf(
            R.drawable.ic_t_home2_banner1,
            R.drawable.ic_t_home2_banner2,
            R.drawable.ic_t_home2_banner3,
            R.drawable.ic_t_home2_banner4
        )
        requireView().findViewById<Banner<Int, CMMAdapter>>(R.id.home2_banner).setAdapter(CMMAdapter(intList))
            .setIndicator(requireView().findViewById<CircleIndicator>(R.id.home2_bannerIndicator), false)
            .setOnBannerListener { data, position ->
                T_LDYActivity.ldy(requireContext(), position, "")
            }
    }

    /**
     * Goes straight to H_FatherActivity only when a saved company name and id exist and that id is
     * still found in B_DataInstance. A saved id that is missing opens the select page with
     * isRemove = true, and no saved company opens it with the default map.
     */
    private fun jumpToHousePage() {
        val company = B_UserUtil.getSelectedCompanyName()
        val companyId = B_UserUtil.getSelectedCompanyId()
        if (!company.isNull() && !companyId.isNull()) {
            val has = B_DataInstance.getInstance().has(companyId)
            if (has) {
                L.i("安全管家之前已选中之前的项目，直接使用之前选中的数据。。。")
                jumpByARouter("/house/H_FatherActivity")
            } else {
                L.e("安全管家之前已选中之前的项目，但是 与 后台返回的数据 不符合。。。")
                jumpByARouter("/house/H_SelectActivity", B_Content.getSelectPageMap(isRemove = true))
            }
        } else {
            jumpByARouter("/house/H_SelectActivity", B_Content.getSelectPageMap())
        }
    }

    private fun initCenterView() {
        requireView().findViewById<ShapeableImageView>(R.id.home2_pic1).click {
            // A tourist goes in only when isXx is false; a tourist with isXx true skips the next
            // branch as well and gets the no-permission dialog.
            if (isTourist() && !isXx()) {
                L.i("游客直接进入 安全管家。。。")
                jumpToHousePage()
            } else if (!B_UserUtil.isHS() && !isXx()) {
                // With no keeper sign type yet, permission is requested from the host; this does
                // nothing if the host is not MainActivity.
                if (B_UserUtil.getKeeperSignType().isNull()) {
                    (fragmentActivity as? MainActivity)?.getAppPermission(true)
                } else {
                    if (B_UserUtil.isManager()) jumpToHousePage()
                    else if (B_UserUtil.canJumpHM()) jumpToHousePage()
                    else requireContext().showNoPermissionDialog(R.string.b_str_app_no_permission_aqgj)
                }
            } else {
                // Reached whenever isHS or isXx is true.
                L.e("客户平台/建材项目 不能访问安全管家 ...")
                requireContext().showNoPermissionDialog(R.string.b_str_app_no_permission_aqgj)
            }
        }
        // Unlike the first tile, tourists and isHS users enter here without any further check.
        requireView().findViewById<ShapeableImageView>(R.id.home2_pic2).click {
            if (isTourist()) {
                L.i("游客直接进入 智慧消防 。。。")
                jumpByARouter("/temporary/T_MainActivity")
            } else if (B_UserUtil.isHS()) {
                L.i("客户平台 直接访问智慧消防 ...")
                jumpByARouter("/temporary/T_MainActivity")
            } else {
                if (B_UserUtil.getKeeperSignType().isNull()) (fragmentActivity as? MainActivity)?.getAppPermission(
                    true
                )
                else {
                    // A user who has a sign type needs canJumpFC; otherwise the fire-protection
                    // no-permission text is shown.
                    if (B_UserUtil.canJumpFC()) jumpByARouter("/temporary/T_MainActivity")
                    else requireContext().showNoPermissionDialog(R.string.b_str_app_no_permission_zhxf)
                }
            }
        }
        // Uses fixed index 5, outside the 0 to 3 range the banner passes to the same method.
        requireView().findViewById<ShapeableImageView>(R.id.home2_pic3).click {
            T_LDYActivity.ldy(requireContext(), 5, "城市运营中心")
        }
        requireView().findViewById<ShapeableImageView>(R.id.home2_pic4).click {
            T_LDYActivity.ldy(requireContext(), 6, "建筑物数据")
        }
        requireView().findViewById<ImageView>(R.id.home2_myPic).click {
            this@T_HomeFragment2.jumpActivity(T_MyActivity::class.java)
        }


        // Hidden when the view is set up, so the click listener below only fires if the row is
        // shown again.
        requireView().findViewById<LinearLayout>(R.id.home2_lookAll).hidden()




        requireView().findViewById<LinearLayout>(R.id.home2_lookAll).click {
            T_WebActivity.jump(requireContext(), "热门新闻", B_URL.serverRoot("https://m.news-portal.example/news-list?$pigu"))
        }
    }

    private fun initRV() {
        // hotAdapter holds the adapter created by the quick DSL so that bindObserver can fill it
        // later.
        hotAdapter = requireView().findViewById<RecyclerView>(R.id.home2_newsRv).quick<T_ZXHotNews>(R.layout.item_t_home2_news) {
            // A pull on the list's refresh layout runs the same request as the first load.
            onRefresh(requireView().findViewById<SwipeRefreshLayout>(R.id.home2_refreshLayout)) {
                reqData()
            }
            layoutManger {
                LinearLayoutManager(requireContext())
            }
            itemDecoration {
                arrayListOf(RecyclerViewDivider.getDefaultDivider(requireContext()))
            }
            bind {
                // The thumbnail URL is built from the item's thumbnail path and passed through
                // B_URL.serverRoot before loading.
                bindView { i: T_ZXHotNews, position: Int, b: BaseViewHolder ->
                    b.setText(R.id.item_t_home2_titleTxt, i.title).setText(
                        R.id.item_t_home2_dateTxt,
                        "示例资讯   ${i.created}"
                    ).setImage(
                        R.id.item_t_home2_pic, B_URL.serverRoot("http://cdn.news-portal.example/${i.thumbnail}")
                    )
                }
                // For example, item id 42 gives news-info?newsID=42&isHeader=0&isFooter=0 before
                // serverRoot is applied.
                itemClick { item, _, _ ->
                    T_WebActivity.jump(
                        requireContext(),
                        "详情",
                        B_URL.serverRoot("https://m.news-portal.example/news-info?newsID=${item.id}&$pigu")
                    )
                }
            }
        }.adapter
    }

    /**
     * Each item is a drawable resource id, which is set directly on the holder's ImageView.
     */
    private class CMMAdapter(list: List<Int>) :
        BannerImageAdapter<Int>(list) {

        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.setImageResource(data)
        }
    }

    /**
     * Autoplay runs only while the fragment is resumed and is stopped again in onPause.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<Banner<Int, CMMAdapter>>(R.id.home2_banner).start()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<Banner<Int, CMMAdapter>>(R.id.home2_banner).stop()
    }

    override fun onDestroyView() {
        // Runs before super so the banner is released while its view can still be found through
        // requireView.
        requireView().findViewById<Banner<Int, CMMAdapter>>(R.id.home2_banner).destroy()
        super.onDestroyView()
    }

    override fun isLazy(): Boolean = true

    /**
     * Reloading the news is the only data this fragment resets.
     */
    override fun resetAllData() {
        reqData()
    }

    /**
     * Query suffix added to both news page URLs; as a property initializer it is set before
     * initAll runs.
     */
    val pigu = "isHeader=0&isFooter=0"
}
