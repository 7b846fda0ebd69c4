/*
 * Supplies ViewPager pages that preview a list of photos and videos. Each page's view is built
 * once in the constructor and kept by position, so instantiateItem only attaches and fills the
 * cached view, and destroyItem only detaches it. Videos get an inflated layout with a cover image,
 * a play button and a player. Photos get a bare ImageView. Images go through the shared image
 * loader, which gets the content uri on Android Q and later and only the file below it.
 */
package com.zp.zphoto_lib.ui

import android.content.Context
import android.os.Build
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.zp.zphoto_lib.R
import com.zp.zphoto_lib.common.ZPhotoHelp
import com.zp.zphoto_lib.content.ZPhotoDetail
import com.zp.zphoto_lib.ui.view.ZPhotoVideoPlayer
import java.io.File

class ZPhotoPreviewAdapter(private val context: Context, private val list: ArrayList<ZPhotoDetail>?) : PagerAdapter() {

    /**
     * Keyed by list index, so its order must match the list; getCount reads the list, but the
     * views come from here.
     */
    var rootLayouts = SparseArray<View>()

    init {
        list?.forEachIndexed { index, it ->
            if (it.isVideo) rootLayouts.put(index, LayoutInflater.from(context).inflate(R.layout.layout_zphoto_preview, null))
            else rootLayouts.put(index, ImageView(context))
        }
    }

    override fun getCount(): Int = (list?.size ?: 0)
    override fun isViewFromObject(v: View, any: Any): Boolean = v == any
    /**
     * Detaches the cached view but keeps it in the array, so revisiting the page reuses the same
     * view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(rootLayouts[position])

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        //创建View
        val view = rootLayouts[position]
        // Adding a view that still has a parent throws, so this relies on destroyItem having
        // removed it before the page is shown again.
        container.addView(view)
        val detail = list?.get(position) ?: ZPhotoDetail("", "", 0.0, false, false, 0, "", 0L)
        val file = File(detail.path)//图片的路径
        if (detail.isVideo) {//如果是video
            val player = view.findViewById<ZPhotoVideoPlayer>(R.id.zphoto_preview_player)
            val playPic = view.findViewById<ImageView>(R.id.zphoto_preview_playPic)
            val pic = view.findViewById<ImageView>(R.id.zphoto_preview_pic)

            //加载封面图片
            when {
                //Android Q  版本
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> ZPhotoHelp.getInstance().imageLoaderListener.loadImg(pic, detail.uri, file)
                //Android Q以下  版本
                else -> ZPhotoHelp.getInstance().imageLoaderListener.loadImg(pic, file)
            }
            player.videoPath = detail.path
            player.videoUri = detail.uri
            player.size_type = 65537

            // Hiding both the play button and the cover leaves only the player visible once
            // playback starts.
            playPic.setOnClickListener {//点击开始播放
                player.play()
                playPic.visibility = View.GONE
                pic.visibility = View.GONE
            }
        } else {//加载图片
            when {
                //Android Q  版本
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> ZPhotoHelp.getInstance().imageLoaderListener.loadImg(view as ImageView, detail.uri, file)
                //Android Q以下  版本
                else -> ZPhotoHelp.getInstance().imageLoaderListener.loadImg(view as ImageView, file)
            }

        }
        // Returning the view itself is what lets isViewFromObject match pages by equality.
        return view
    }
}
