/*
 * Shows a list of pictures full screen in a swipeable pager inside a dialog, with a "current /
 * total" counter. newInstance packs the list and start index into the arguments, and init reads
 * them back to build the pager. The page-change listener keeps position and the counter in step as
 * the user swipes. Tapping any page dismisses the dialog, and onDestroyView undoes the full-screen
 * mode that init turned on.
 */
package com.syvedex.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syvedex.base.R
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.click
import com.syvedex.base.extend.setFullScreen
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.image.PhotoView
import java.io.File

/**
 * 全屏图片浏览对话框
 */
class PicInfoDialog : BaseDialog<PicInfoDialog>() {
    /**
     * This is the same list object the adapter reads. It is filled once from the arguments in init
     * and emptied in onDestroyView.
     */
    private val datas = arrayListOf<PicInfoBean>()
    /**
     * Index of the visible page. It starts from the "position" argument and is overwritten on
     * every page selection.
     */
    private var position = 0
    private var changeListener: ViewPager.OnPageChangeListener? = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // The counter is one-based: selecting index 2 of 5 pictures shows "3 / 5".
        override fun onPageSelected(position: Int) {
            this@PicInfoDialog.position = position
            view!!.findViewById<TextView>(R.id.pi_countTxt).text = String.format("%d / %d", position + 1, datas.size)
        }

    }

    override fun getDialog(savedInstanceState: Bundle?, style: Int): Dialog =
        Dialog(requireContext(), COMMON_DIALOG)

    override fun getContentView(): Int = R.layout.dialog_pic_info

    override fun init(view: View, savedInstanceState: Bundle?) {
        (context as? Activity)?.setFullScreen(true)
        // If there is no list, datas stays empty and the counter later reads "1 / 0".
        arguments?.getParcelableArrayList<PicInfoBean>("datas")?.let {
            datas.addAll(it)
        }
        // This falls back to 0 when the arguments or the key are missing.
        position = arguments?.getInt("position") ?: 0
        // The adapter is set before currentItem, so the jump on the next lines has pages to move
        // to.
        this.view!!.findViewById<ViewPager>(R.id.pi_viewPager).adapter = InfoAdapter(datas).apply {
            picClick = { _, _ ->
                dismiss()
            }
        }
        this.view!!.findViewById<ViewPager>(R.id.pi_viewPager).currentItem = position
        // The listener is only added on the next line, so the initial jump never reaches
        // onPageSelected. The counter is therefore written here by hand.
        this.view!!.findViewById<TextView>(R.id.pi_countTxt).text = String.format("%d / %d", position + 1, datas.size)
        this.view!!.findViewById<ViewPager>(R.id.pi_viewPager).addOnPageChangeListener(changeListener!!)
    }
    override fun onStart() {
        super.onStart()
        val width = getWidthOrHeight(true)
        val height = getWidthOrHeight(false)
        // The window takes the computed size, is anchored to the bottom and slides in. Touches
        // outside it do not cancel the dialog.
        dialog?.window?.apply {
            setLayout(width, height)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.picker_view_slide_anim)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * This reverses the setFullScreen(true) call made in init.
     */
    override fun onDestroyView() {
        (context as? Activity)?.setFullScreen(false)
        changeListener = null
        // The adapter holds this same list, so clearing it also empties the pager's source.
        datas.clear()
        super.onDestroyView()
    }

    /**
     * Each page is a new PhotoView that is also returned as the page key. isViewFromObject can
     * therefore compare the view with that object directly.
     */
    private class InfoAdapter(private val datas: List<PicInfoBean>) : PagerAdapter() {
        var picClick: ((bean: PicInfoBean, position: Int) -> Unit)? = null
        override fun getCount(): Int = datas.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = PhotoView(container.context)
            view.enable()
            val bean = datas[position]
            // Local pictures load from the file if it exists, otherwise from uri. If both are
            // unavailable, only an error is logged and the page stays empty. Remote pictures load
            // from picPath.
            if (bean.isLocal) {
                val file = File(bean.picPath)
                if (file.exists()) {
                    ImageLoad.loadImage(view, file)
                } else {
                    if (bean.uri != null) {
                        ImageLoad.loadImage(view, bean.uri!!)
                    } else {
                        L.e("${bean.picPath} 地址不存在 或 ${bean.uri} is Null")
                    }
                }
            } else {
                ImageLoad.loadImage(view, bean.picPath)
            }
            // The callback receives the bean and its index. Here the dialog sets it to dismiss.
            view.click {
                picClick?.invoke(bean, position)
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        /**
         * @param datas 图片集合
         * @param position pager 的位置
         */
        fun newInstance(datas: List<PicInfoBean>, position: Int = 0): PicInfoDialog =
            PicInfoDialog().apply {
                // The list is copied into an ArrayList for the bundle. The keys must match the
                // ones init reads.
                arguments = Bundle().apply {
                    putParcelableArrayList("datas", ArrayList(datas))
                    putInt("position", position)
                }
            }
    }
}
