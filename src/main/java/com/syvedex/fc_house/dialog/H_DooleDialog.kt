/*
 * Bottom-docked dialog where the user draws a handwritten signature and saves it as a PNG named
 * after the current user id. init wires the clear and next buttons, then snapshots the background
 * view after layout and hands it to the DoodleView. A DoodleHandler carries the background-ready
 * and save-finished results back to the looper of the thread that ran init, where initSuccess and
 * saveBitmap update the view. The saved path goes to dialogChildClickListener before the dialog
 * closes. onDestroyView drops pending messages and the weak reference.
 */
package com.syvedex.fc_house.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.syvedex.base.dialog.BaseDialog
import com.syvedex.base.extend.click
import com.syvedex.base.extend.showToast
import com.syvedex.base.util.pic.BitmapUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.util.sys.MyFileUtil
import com.syvedex.base.widget.other.DoodleView
import com.syvedex.fc_house.R
import com.syvedex.fc_house.util.H_UserUtil
import java.lang.ref.WeakReference

//手写签名Dialog
class H_DooleDialog : BaseDialog<H_DooleDialog>() {
    companion object {
        /**
         * Message codes: INIT follows setting the background snapshot on the DoodleView, SAVE
         * follows the file write reporting back.
         */
        private const val INIT = 0//初始化
        private const val SAVE = 1//保存
    }

    //文件名
    private val doodelName: String
        get() = "${H_UserUtil.userId}.png"

    //保存的文件地址
    private val doodelPath: String
        get() = MyFileUtil.getPathForPath("/doodel/")

    override fun getContentView(): Int {
        return R.layout.dialog_h_doole
    }

    override fun getDialog(savedInstanceState: Bundle?, theme: Int): Dialog {
        return Dialog(requireContext(), COMMON_DIALOG)
    }

    //不走 父类的 onStart
    override fun childUserFatherStart(): Boolean = false

    override fun onStart() {
        super.onStart()
        val width = getWidthOrHeight(true)
        // Height is half of getWidthOrHeight(false), so a value of 1920 gives a 960-pixel-high
        // window, docked at the bottom with a slide animation.
        val height = getWidthOrHeight(false) / 2

        dialog?.window?.run {
            //位置
            setLayout(width, height)
            setGravity(Gravity.BOTTOM)
            //动画
            setWindowAnimations(com.syvedex.base.R.style.picker_view_slide_anim)
        }
    }

    //线程处理
    internal var handle: DoodleHandler? = null

    /**
     * Bound to the current thread's looper, so it must be created on a thread that has one, or the
     * !! throws. The dialog is held weakly so queued messages do not keep it alive.
     */
    internal class DoodleHandler(dialog: H_DooleDialog) : Handler(Looper.myLooper()!!) {
        private val weakReference: WeakReference<H_DooleDialog> by lazy { WeakReference(dialog) }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                INIT -> weakReference.get()?.initSuccess() //背景加载完成
                SAVE -> {
                    //保存 bitmap 完成
                    val (path, flag) = msg.obj as Array<*>
                    // The SAVE payload is a two-element array of path and success flag. A path
                    // that is not a String becomes null, while a flag that is not a Boolean throws
                    // here.
                    weakReference.get()?.saveBitmap(path as? String, flag as Boolean)
                }
            }
        }

        fun clear() {
            weakReference.clear()
        }
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // Created first so the clicks and the post below always have a handler to send to.
        handle = DoodleHandler(this)
        //清空
        val clearTxt = requireView().findViewById<TextView>(R.id.dialog_doodleClearTxt)
        clearTxt.click {
            // Clearing and showing the hint again happen only when hasNoDo() returns true.
            if (requireView().findViewById<DoodleView>(R.id.dialog_doodleView)?.hasNoDo() == true) {
                requireView().findViewById<DoodleView>(R.id.dialog_doodleView)?.clearScrawlBoard()
                requireView().findViewById<TextView>(R.id.dialog_doodleHintTxt)?.visibility = View.VISIBLE
            }
        }
        //下一步
        val downTxt = requireView().findViewById<TextView>(R.id.dialog_doodleDownTxt)
        downTxt.click {
            // Saving is refused with a toast when hasNoDo() returns false.
            if (requireView().findViewById<DoodleView>(R.id.dialog_doodleView)?.hasNoDo() == false) {
                "您还没有手写签名！".showToast()
                return@click
            }
            requireView().findViewById<ProgressBar>(R.id.dialog_doodleBar)?.visibility = View.VISIBLE
            // Blocks cancelling while the write is in progress. saveBitmap turns cancelling back
            // on for both outcomes.
            dialog?.setCancelable(false)//不可取消
            //获取截屏
            val bitmap = requireView().findViewById<DoodleView>(R.id.dialog_doodleView)?.getSrawBoardBitmap()
            //文件保存
            if (null != bitmap) {
                // Writes a PNG at quality 80 under the doodel folder. The callback recycles the
                // bitmap and sends the result through the handler, so the view updates run on its
                // looper whatever thread calls back. The result is dropped if handle is already
                // null.
                BitmapUtil.saveBitmap(bitmap, doodelPath, doodelName
                    , Bitmap.CompressFormat.PNG, 80
                ) { path, flag ->
                    //释放资源
                    if (!bitmap.isRecycled) bitmap.recycle()
                    //回调生成是否完成
                    handle?.let {
                        val msg = Message()
                        msg.what = SAVE
                        msg.obj = arrayOf(path, flag)
                        it.sendMessage(msg)
                    }
                }
            } else {
                // A missing bitmap counts as a failed save, which restores cancelling and shows
                // the error toast.
                saveBitmap(null, false)
            }
        }

        // doodle 处理
        requireView().findViewById<DoodleView>(R.id.dialog_doodleView)
            // 开始书写时隐藏提示信息
            ?.startTouch = { requireView().findViewById<TextView>(R.id.dialog_doodleHintTxt)?.visibility = View.GONE }

        // 捕获 背景
        requireView().findViewById<View>(R.id.dialog_doodleBg).post {
            //获取背景
            val bitmap = requireView().findViewById<View>(R.id.dialog_doodleBg).drawToBitmap()
            //设置背景
            requireView().findViewById<DoodleView>(R.id.dialog_doodleView)?.setBackgroud(bitmap)

            // 通知 背景设置完成
            handle?.sendEmptyMessage(INIT)
        }
    }

    //加载完才进行 加载操作
    private fun initSuccess() {
        // The live background view is hidden once its snapshot sits behind the drawing.
        requireView().findViewById<View>(R.id.dialog_doodleBg).visibility = View.GONE
        //提示
        requireView().findViewById<TextView>(R.id.dialog_doodleHintTxt)?.visibility = View.VISIBLE

        L.i("dialog_doodleView init ...")
    }

    //保存完成
    private fun saveBitmap(path: String?, flag: Boolean) {
        dialog?.setCancelable(true)//可取消
        requireView().findViewById<ProgressBar>(R.id.dialog_doodleBar)?.visibility = View.GONE
        // On success the path is passed to dialogChildClickListener with a null first argument,
        // then the dialog is dismissed. On failure it stays open for another try.
        if (flag) {
            L.i("Bitmap 签名已保存 --- $path")
            //回调 文件路径
            dialogChildClickListener?.invoke(null, path)
            //关闭
            dismiss()
        } else {
            "保存失败，请稍后再试！".showToast()
        }
    }

    override fun onDestroyView() {
        // Removing queued INIT and SAVE messages stops handleMessage from reaching initSuccess or
        // saveBitmap, which call requireView and would throw once the view is gone.
        handle?.let {
            it.removeMessages(INIT)
            it.removeMessages(SAVE)
            it.removeCallbacksAndMessages(null)
            it.clear()
        }
        handle = null
        super.onDestroyView()
    }
}
