/*
 * Shows a list of pictures in a full-window pager with a one-based "current / total" counter, and
 * can offer a long-press sheet that checks storage permission before passing the picture to the
 * dialog's child-click callback. newInstance packs the list, start page, long-press flag and root
 * URL into the arguments. init reads them back, copies the list and builds the pager. The adapter
 * is given one PhotoView per picture, created up front, and loads each image according to its
 * picType. Page selection updates picStartIndex, which changeIndex turns into the counter text,
 * and tapping any page dismisses the dialog.
 */
package com.syvedex.base.photo2

import android.Manifest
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
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.has
import com.syvedex.base.extend.isDebug
import com.syvedex.base.extend.pemissions
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.util.pic.ImageLoad
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.image.PhotoView

class PicInfoDialog2 : BaseDialog<PicInfoDialog2>(), ViewPager.OnPageChangeListener {

    /**
     * Copy of the argument list that backs the adapter; it is cleared and set to null in
     * onDestroyView.
     */
    private var picList: MutableList<PicInfoBean>? = mutableListOf()
    private var vpAdapter: PicPageAdapter? = null
    private var picSize = 0
    /**
     * Starts as the requested page, then follows the selected page so changeIndex can show it.
     */
    private var picStartIndex = 0
    private var needLongClick = false
    /**
     * Zero means not yet measured; the first long press fills it from getDdisplay()[0] and later
     * presses reuse it.
     */
    private var longDialogWidth = 0
    private var picRootUrl = ""
    override fun getContentView(): Int {
        return R.layout.dialog_pic_info
    }

    override fun getDialog(savedInstanceState: Bundle?, i: Int): Dialog {
        return Dialog(requireContext(), COMMON_DIALOG)
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        val list = arguments?.getParcelableArrayList<PicInfoBean>("picList")
        // A missing or empty list shows a toast and dismisses before initVP, so the pager is never
        // built with zero pages.
        if (list.isNullOrEmpty()) {
            showToast("图片数据为空！")
            dismiss()
            return
        }
        picStartIndex = arguments?.getInt("startIndex", 0) ?: 0
        needLongClick = arguments?.getBoolean("needLongClick") ?: false
        picRootUrl = arguments?.getString("picRootUrl") ?: ""
        picList?.addAll(list)
        picSize = picList?.size ?: 0
        initVP()
    }

    private fun initVP() {
        val views = arrayListOf<PhotoView>()
        // Views are matched to pictures by position, so five pictures give five PhotoViews at
        // indices 0 to 4.
        picList!!.forEach {
            views.add(PhotoView(requireContext()))
        }
        vpAdapter = PicPageAdapter(picList!!, views, needLongClick, picRootUrl).apply {
            itemClick = { t, i -> dismiss() }
            itemLongClick = ::picLongClick
        }
        val pager = requireView().findViewById<ViewPager>(R.id.pi_viewPager)
        pager.adapter = vpAdapter
        // The listener is added after the start page is set, so this first page is not reported
        // through onPageSelected; changeIndex is called directly for it instead.
        pager.currentItem = picStartIndex
        pager.addOnPageChangeListener(this)
        changeIndex()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        picStartIndex = position
        changeIndex()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onStart() {
        super.onStart()
        // The window is sized from the first two values getDdisplay returns, anchored to the
        // bottom, and uses the slide animation.
        val displayWidth = requireContext().getDdisplay()
        dialog?.window?.let {
            it.setLayout(displayWidth[0], displayWidth[1])
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.picker_view_slide_anim)
        }
        // Touches outside the window do not close it; tapping a page does.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        picList?.clear()
        picList = null
        super.onDestroyView()
    }


    /**
     * Returning true consumes the long press, so the same gesture does not also fire the page's
     * tap handler and dismiss the viewer.
     */
    fun picLongClick(info: PicInfoBean, pos: Int): Boolean {
        if (longDialogWidth <= 0)
            longDialogWidth = requireContext().getDdisplay()[0]

        // Opens a bottom sheet from layout_pic_long with a cancel item and a save item; both close
        // the sheet.
        showTipDialogByAny(
            R.layout.layout_pic_long,
            0,
            Gravity.BOTTOM,
            R.style.picker_view_slide_anim,
            longDialogWidth,
            0,
            false
        ) { it, dialog ->
            it.findViewById<View>(R.id.lpl_cancelTxt).click {
                dialog?.dismiss()
            }
            it.findViewById<View>(R.id.lpl_saveTxt).click {
                // The permission request starts before the sheet is dismissed.
                startDowload(info, pos)
                dialog?.dismiss()
            }
        }

        return true
    }

    fun startDowload(info: PicInfoBean, pos: Int) {
        pemissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            // When permission is granted, the picture goes to dialogChildClickListener with a null
            // first argument, and any saving is left to that listener. When it is refused, only a
            // toast is shown.
            if (it)
                dialogChildClickListener?.invoke(null, info)
            else
                showToast("SD卡${getStringById(R.string.msg_permission_error)}")
        }
    }

    private fun changeIndex() {
        // Shows a one-based index, for example start page 2 of 5 pictures gives "3 / 5".
        requireView().findViewById<TextView>(R.id.pi_countTxt).text =
            String.format("%d / %d", picStartIndex + 1, picSize)
    }

    companion object {
        fun newInstance(
            picList: List<PicInfoBean>, startIndex: Int,
            needLongClick: Boolean = false, picRootUrl: String? = null
        ): PicInfoDialog2 {
            val args = Bundle()
            // The caller's list is copied into an ArrayList, so any List type is accepted.
            args.putParcelableArrayList("picList", ArrayList(picList))
            args.putInt("startIndex", startIndex)
            args.putBoolean("needLongClick", needLongClick)
            args.putString("picRootUrl", picRootUrl)
            val fragment = PicInfoDialog2()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Views are not created here but taken from picViews by position, so each page reuses the same
     * PhotoView every time it is shown again.
     */
    private class PicPageAdapter(
        private val picList: List<PicInfoBean>,
        private val picViews: List<PhotoView>,
        private val needLongClick: Boolean,
        private val picRootUrl: String
    ) : PagerAdapter() {

        var itemClick: ((PicInfoBean, Int) -> Unit)? = null
        var itemLongClick: ((PicInfoBean, Int) -> Boolean)? = null

        override fun getCount(): Int {
            return picList.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the view stored for this position rather than obj; both are the same object,
            // because instantiateItem returns picViews[position].
            container.removeView(picViews[position])
        }

        override fun finishUpdate(container: ViewGroup) {
            // Any exception from the base finishUpdate is logged and swallowed, and its stack
            // trace is printed only in debug builds.
            try {
                super.finishUpdate(container)
            } catch (ex: Exception) {
                L.e("Catch the NullPointerException in PagerAdapter.finishUpdate")
                if (isDebug())
                    ex.printStackTrace()
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val picInfo = picList[position]
            val view = picViews[position]
            // The reused view is set up again on every instantiation: enabled, with rotation
            // turned off and a fresh tap handler.
            view.enable()
            view.disableRotate()//不允许旋转
            view.click {
                itemClick?.invoke(picInfo, position)
            }
            // A long-press handler is set only when this picture allows download and the dialog
            // was opened with needLongClick.
            if (picInfo.picCanDownload && needLongClick)
                view.setOnLongClickListener {
                    itemLongClick?.invoke(picInfo, position) ?: true
                }
            container.addView(view)
            // A picType of 1 loads a resource, 2 a file and 3 a uri; any other value treats
            // picPath as a path string.
            when (picInfo.picType) {
                1 -> {//资源文件
                    view.setImageResource(picInfo.picRes)
                }
                2 -> {//本地文件
                    ImageLoad.loadImage(view, picInfo.picFile)
                }
                3 -> {//uri
                    ImageLoad.loadImage(view, picInfo.picUri)
                }
                else -> {//网络文件
                    // Paths for which has(picPath, "http") is true are loaded unchanged. Any other
                    // path gets picRootUrl prepended, so root R and path a.jpg load R + "a.jpg".
                    if (has(picInfo.picPath, "http")) {
                        ImageLoad.loadImage(view, picInfo.picPath)
                    } else {
                        ImageLoad.loadImage(view, picRootUrl + picInfo.picPath)
                    }
                }
            }
            return view
        }
    }

}
