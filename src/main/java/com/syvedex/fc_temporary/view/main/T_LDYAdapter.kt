/*
 * Feeds a ViewPager with one pre-inflated page view per image entry, and reuses the same view
 * whenever the pager re-creates a position. Each page's image is full width, with a height scaled
 * from the entry's original size. Taps are reported through itemClick with the page position.
 */
package com.syvedex.fc_temporary.view.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.syvedex.base.extend.click
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.content.T_TTTPicLocalBean

class T_LDYAdapter(
    private val list: List<T_TTTPicLocalBean>,
    private val inflater: LayoutInflater, private val displayWidth: Int
) : PagerAdapter() {
    private fun getItemData(position: Int) = list[position]

    /**
     * Built once in init, one per list entry. getCount relies on it matching the list, and
     * destroyItem only detaches the view so it can be added again.
     */
    private val views = ArrayList<View>()

    var itemClick: ((Int) -> Unit)? = null

    init {
        list.forEach {
            views.add(inflater.inflate(R.layout.item_t_vp_ldy, null))
        }
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        val autoImageView = view.findViewById<ImageView>(R.id.item_vp_ldy_imageView)
        autoImageView.click {
            itemClick?.invoke(position)
        }
        val itemData = getItemData(position)
        // Keeps the aspect ratio: with a width of 1080 and a 750×1388 image, the height is
        // 1080*1388/750, about 1998.
        val realHeight = displayWidth * itemData.realHeight / itemData.realWidth
        autoImageView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            realHeight
        )
        autoImageView.setImageResource(itemData.res)
        container.addView(view)
        return view
    }

}
