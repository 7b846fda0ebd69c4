/*
 * Runs a hazard-rectification form with a note field and live character counter, a three-column
 * picture grid seeded with sample pictures, and a submit button that posts a T_TroubleFix(true)
 * event and closes the screen. The grid's add tile calls showSelectPhotoDialog, whose bottom
 * dialog opens either the camera or the gallery through PictureSelector. Both routes deliver their
 * picks to showResult, which fills in missing sizes, logs each item and hands name and path pairs
 * to picAdapter. The photo delegation built in initRV also forwards its results to picAdapter, so
 * both sources end in setSelectResultData.
 */
package com.syvedex.fc_temporary.view.application.trouble

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.syvedex.base.content.PhotoResultBean
import com.syvedex.base.extend.closeKeyboard
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getColorById
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.extend.watcher
import com.syvedex.base.photo.PhotoDelegation
import com.syvedex.base.util.EBUtil
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.other.LoadDialog
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_PicAdapter
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_TroubleFix
import com.syvedex.fc_temporary.photo.T_CompressEngine
import com.syvedex.fc_temporary.photo.T_CropEngine
import com.syvedex.fc_temporary.photo.T_ImageEngine
import com.syvedex.fc_temporary.photo.T_PhotoDelegationImpl
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.viewmodel.application.trouble.T_TroubleFixViewModel

/**
 * 隐患整改
 *
 */
class T_TroubleFixActivity : T_BaseActivity<T_TroubleFixViewModel>() {
    /**
     * Set in initRV; its photoSelectResult callback forwards each result straight to picAdapter.
     */
    private var photoD: PhotoDelegation<PhotoResultBean>? = null
    /**
     * Stays null until initRV runs; the null-safe calls on it make results that arrive before then
     * do nothing.
     */
    private var picAdapter: T_PicAdapter? = null



    override fun getContentView(): Int = R.layout.activity_t_trouble_fix

    override fun initView() {
        setBarTitle("隐患整改")
        findViewById<EditText>(R.id.trouble_fix_contentEdit).watcher {
            // The counter reads the current length over 200; the 200 is only display text, and
            // this watcher puts no limit on input.
            textChanged { s, start, before, count ->
                findViewById<TextView>(R.id.trouble_fix_countTxt).text = String.format("%d/200", s?.length)
            }
        }
        // Only the event is posted; the note text and the chosen pictures are not passed on by
        // this handler.
        findViewById<SuperTextView>(R.id.trouble_fix_submitBtn).click {
            EBUtil.postEvent(T_TroubleFix(true))
            finish()
        }
        // The watcher is attached first, so this preset text updates the counter too: its four
        // characters show as 4/200.
        findViewById<EditText>(R.id.trouble_fix_contentEdit).setText("整改完成")
        initRV()
    }

    private fun initRV() {
        photoD = T_PhotoDelegationImpl(this).apply {
            photoSelectResult = {
                picAdapter?.setSelectResultData(it)
            }
        }
        // The adapter gets the first value of getDdisplay() less twice default_padding, for
        // example 1080 − 2 × 16 = 1048, with a cap of six pictures and three per row.
        val maxPicCount = 6
        picAdapter = T_PicAdapter(
            false, (getDdisplay()[0] - getDimenById(R.dimen.default_padding) * 2).toInt(), maxPicCount, 3).apply {
            // The adapter calls back with a count, which reaches setMaxSelectNum when the gallery
            // is chosen.
            picAdd = this@T_TroubleFixActivity::showSelectPhotoDialog
        }
        findViewById<RecyclerView>(R.id.trouble_fix_rv).apply {
            // The span count of 3 matches the per-row figure given to the adapter, so the width
            // passed in splits evenly across the grid's columns.
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(this@T_TroubleFixActivity, 3)
            adapter = picAdapter
        }
        // toMutableList hands the adapter a new list, so the adapter's changes don't touch the
        // sample list.
        picAdapter?.setDataAndAddPic(T_ElseUtil.getTestTroublePicData().toMutableList())
    }

    internal fun showSelectPhotoDialog(maxCount: Int) {
        val toCameraStr = getStringById(com.syvedex.base.R.string.to_carmera)
        val toPhotoStr = getStringById(com.syvedex.base.R.string.to_photo)
        if (this is Activity) {
            (this as Activity).closeKeyboard()
        }
        // The dialog is not cancelable, so only its three buttons close it; camera and gallery
        // start their action before dismissing it.
        showTipDialogByAny(
            com.syvedex.base.R.layout.dialog_select_photo,
            gravity = Gravity.BOTTOM, cancelable = false
        ) { view, dialog ->
            view.findViewById<TextView>(com.syvedex.base.R.id.dialog_sp_cameraTxt).apply {
                text = toCameraStr
                click { toCamera(); dialog?.dismiss() }
            }
            view.findViewById<TextView>(com.syvedex.base.R.id.dialog_sp_photoTxt).apply {
                text = toPhotoStr
                click { select(maxCount); dialog?.dismiss() }
            }
            view.findViewById<View>(com.syvedex.base.R.id.dialog_sp_cancelTxt).apply {
                click { dialog?.dismiss() }
            }
        }
            .setDialogAnim(com.syvedex.base.R.style.picker_view_slide_anim)
            .setDialogWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .show()
    }

    internal fun toCamera() {
        // Camera shots take the same showResult path as gallery picks; a cancel does nothing.
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia?>?) {
                showResult(result)
            }

            override fun onCancel() {
            }
        })
    }


    private fun select(maxCount: Int) {
        // The style sets slide-up enter and slide-down exit animations, a title bar in baseColor
        // with white text, and white preview text in the bottom bar.
        val selectorStyle = PictureSelectorStyle()

        val animationStyle = PictureWindowAnimationStyle()
        animationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in)
        animationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out)
        selectorStyle.setWindowAnimationStyle(animationStyle)

        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setTitleBackgroundColor(getColorById(R.color.baseColor))
        titleBarStyle.setTitleTextColor(getColorById(R.color.white))
        titleBarStyle.setTitleCancelTextColor(getColorById(R.color.white))
        selectorStyle.setTitleBarStyle(titleBarStyle)

        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.setBottomPreviewNormalTextColor(getColorById(R.color.white))
        bottomNavBarStyle.setBottomPreviewSelectTextColor(getColorById(R.color.white))
        selectorStyle.setBottomBarStyle(bottomNavBarStyle)

        // The gallery shows images only, with no camera tile and no GIFs, lets the user pick
        // several up to maxCount, and runs picks through the compress and crop engines before
        // returning them.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setImageEngine(T_ImageEngine())
            .setRecyclerAnimationMode(2)
            .setSelectorUIStyle(selectorStyle)
            .isDisplayCamera(false)
            .isGif(false)
            .setMaxSelectNum(maxCount)
            .setMaxVideoSelectNum(1)
            .isWithSelectVideoImage(false)
            .isMaxSelectEnabledMask(false)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDirectReturnSingle(true)
            .setCustomLoadingListener { context -> createLoadDialog(context) }
            .setCompressEngine(T_CompressEngine())
            .setCropEngine(T_CropEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    showResult(result)
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The selector calls this for the loading view it shows while it works.
     */
    private fun createLoadDialog(context: Context): Dialog? {
        return LoadDialog(context)
    }

    /**
     * A null result is ignored; any null element inside the list throws at the non-null assertion
     * below.
     */
    private fun showResult(result: ArrayList<LocalMedia?>?) {
        if (result != null) {
            for (media in result) {
                // A size of zero on either side triggers a fresh read from the file: an image
                // reported as 0x720 gets both width and height replaced. Items that are neither
                // image nor video keep their zero.
                if (media!!.width == 0 || media.height == 0) {
                    if (PictureMimeType.isHasImage(media.mimeType)) {
                        val imageExtraInfo = MediaUtils.getImageSize(this@T_TroubleFixActivity, media.path)
                        media.width = imageExtraInfo.width
                        media.height = imageExtraInfo.height
                    } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                        val videoExtraInfo = MediaUtils.getVideoSize(this@T_TroubleFixActivity, media.path)
                        media.width = videoExtraInfo.width
                        media.height = videoExtraInfo.height
                    }
                }
                // Each picked item's paths, flags and sizes are written to the log.
                L.i("文件名: " + media.fileName)
                L.i("是否压缩:" + media.isCompressed())
                L.i("压缩:" + media.compressPath)
                L.i("初始路径:" + media.path)
                L.i("绝对路径:" + media.realPath)
                L.i("是否裁剪:" + media.isCut())
                L.i("裁剪路径:" + media.cutPath)
                L.i("是否开启原图:" + media.isOriginal())
                L.i("原图路径:" + media.originalPath)
                L.i("沙盒路径:" + media.sandboxPath)
                L.i("水印路径:" + media.watermarkPath)
                L.i("视频缩略图:" + media.videoThumbnailPath)
                L.i("原始宽高: " + media.width + "x" + media.height)
                L.i("裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
                // The raw byte count is turned into a readable size with a unit before it is
                // logged.
                L.i("文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
                L.i("文件时长: " + media.duration)
                L.i("===================================================================")
            }
            // The picked files join the grid, as the photo delegate's results do.
            picAdapter?.setSelectResultData(result.map { PhotoResultBean(it!!.fileName ?: "", it.realPath) })
        }
    }

    override fun bindObserver() {

    }


}
