/*
 * Plays a fixed walkthrough of maintenance screens drawn from drawable images in a ViewPager that
 * cannot be swiped. Each page's image is stretched to full width, with a height scaled from the
 * source size. Tapping an image shows a loading dialog for a random delay, then switches to the
 * next page, or back to the first page after the last one. Page changes update the bar title from
 * each picture's title. One shared Handler runs the delayed jumps, and onDestroy clears it.
 */
package com.syvedex.fc_temporary.view.application.trouble

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.MyViewPager
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.common.T_ViewModel
import java.util.Random

class T_TroubleWbActivity : T_BaseActivity<T_TroubleWbActivity.TVM>(), ViewPager.OnPageChangeListener {

    override fun bindObserver() {
    }

    override fun getContentView(): Int = R.layout.activity_t_trouble_wb

    override fun initView() {
        /*vp*/
        vpAdapter = PicAdapter(this)
        // The adapter calls this with position + 1, so each tap targets the following page.
        vpAdapter!!.itemClick = ::showEDialog

        findViewById<MyViewPager>(R.id.trouble_wb_vp).apply {
            // With swiping off, pages change only through the delayed jump in showEDialog.
            this.setCanScroll(false)
            this.addOnPageChangeListener(this@T_TroubleWbActivity)
            this.adapter = vpAdapter
        }
        // This is called by hand so the first page's title is set without waiting for a page
        // change.
        onPageSelected(0)
    }

    /**
     * The handler is created on first use, from initView's thread, and it runs the posted jump on
     * that thread.
     */
    private val handler: Handler by lazy { Handler() }

    private var random: Random? = null

    fun showEDialog(index: Int) {
        if (random == null)
            random = Random()

        showViewDialog(null, true)

        // nextInt(6) yields 0 to 5, which maps to 500 to 1500 ms in 200 ms steps; for example, 3
        // gives 1100 ms.
        val number: Int = random!!.nextInt(6)

        L.i("number ---> $number")

        /*随机睡眠时间*/
        val seepTime = when (number) {
            0 -> 500L
            1 -> 700L
            2 -> 900L
            3 -> 1100L
            4 -> 1300L
            else -> 1500L
        }

        /*延时跳转*/
        handler.postDelayed({
            // With 8 pages, tapping page 7 passes index 8. Then 9 > 8, so the pager wraps to page
            // 0. Tapping page 6 passes 7 and shows page 7.
            if (index + 1 > vpAdapter!!.count) {
                findViewById<MyViewPager>(R.id.trouble_wb_vp).setCurrentItem(0, false)
            } else {
                findViewById<MyViewPager>(R.id.trouble_wb_vp).setCurrentItem(index, false)
            }
            // The dialog closes only after the page has switched, so it covers the jump.
            dissmissDialog()
        }, seepTime)
    }

    override fun onDestroy() {
        // Passing null removes every pending jump, so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /*vp*/
    private var vpAdapter: PicAdapter? = null

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // "维保" is used while the adapter is still null. Otherwise, position must be within the
        // picture list.
        val title = vpAdapter?.getTitle(position)?:"维保"
        setBarTitle(title)
    }

    /**
     * pic is a drawable id, picWidth and picHeight record the source image size, and callHeight is
     * the height shown at screen width.
     */
    data class PicBean(var pic: Int = 0, var picWidth: Int = 0, var picHeight: Int = 0, var callHeight: Int = 0, var title: String = "")
    private class PicAdapter(private var context: Context) : PagerAdapter() {

        var itemClick: ((Int)->Unit)? = null

        /**
         * The list is built on first access, which reads the display width at that time.
         */
        private val list: List<PicBean> by lazy { getPics() }

        override fun getCount(): Int = list.size

        /**
         * instantiateItem returns the inflated view itself as the page key, so an equality check
         * is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val v = LayoutInflater.from(context).inflate(R.layout.item_t_trouble_wb_e, container, false)
            val pic = v.findViewById<ImageView>(R.id.ttwePic)
            // A fixed height of callHeight keeps the image's aspect ratio at full width.
            pic.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, list[position].callHeight)
            pic.setImageResource(list[position].pic)
            pic.click {
                itemClick?.invoke(position + 1)
            }

            // The page view must be added to the container before it is returned as the key.
            container.addView(v)

            return v
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // obj is the view that instantiateItem returned for this position.
            container.removeView(obj as View)
        }

        fun getTitle(position: Int):String{
            return list[position].title
        }

        private fun getPics(): List<PicBean> {
            // The first element of getDdisplay() is used as the screen width.
            val width = context.getDdisplay()[0]

            return ArrayList<PicBean>().apply {
                // Integer math multiplies before dividing. For example, 1080 * 1927 / 750 = 2774,
                // with the fraction dropped.
                val picHeight1 = width * 1927 / 750
                this.add(PicBean(R.drawable.ic_t_wb1, 750, 1927, picHeight1, "维保"))

                /*1790 * width ÷ 750 */
                val picHeight2 = width * 1790 / 750
                this.add(PicBean(R.drawable.ic_t_wb2, 750, 1790, picHeight2, "维保处理"))

                /*1377 * width ÷ 750 */
                val picHeight3 = width * 1377 / 750
                this.add(PicBean(R.drawable.ic_t_wb5, 750, 1377, picHeight3, "维保处理"))

                /*1378 * width ÷ 750 */
                val picHeight4 = width * 1378 / 750
                this.add(PicBean(R.drawable.ic_t_wb6, 750, 1378, picHeight4, "维保处理 "))

                /*1786 * width ÷ 750 */
                val picHeight5 = width * 1786/ 750
                this.add(PicBean(R.drawable.ic_t_wb3, 750, 1786, picHeight5, "维保处理"))

                /*1927 * width ÷ 750 */
                this.add(PicBean(R.drawable.ic_t_wb1, 750, 1927, picHeight1, "维保"))

                /*2579 * width ÷ 750 */
                val picHeight6 = width * 2579 / 750
                this.add(PicBean(R.drawable.ic_t_wb4, 750, 2579, picHeight6, "维保处理 "))

                /*1382 * width ÷ 750 */
                val picHeight7 = width * 1382 / 750
                this.add(PicBean(R.drawable.ic_t_wb7, 750, 1382, picHeight7, "维保评价"))
            }
        }
    }

    /**
     * This is an empty view model that only fills the base activity's type argument.
     */
    class TVM : T_ViewModel()
}
