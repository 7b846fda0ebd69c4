/*
 * Drives a screen for entering a new hazard report, with a text box and a character counter, a
 * prefilled address and content, a checklist of twelve fixed items, and a three-column photo grid.
 * Tapping the grid's add slot opens a bottom sheet whose camera and gallery rows call the photo
 * delegate. The delegate's result callback pushes the picked photos back into the grid adapter.
 * The submit button shows a toast and closes the screen.
 */
package com.syvedex.fc_temporary.view.application.trouble

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.syvedex.base.content.PhotoResultBean
import com.syvedex.base.extend.closeKeyboard
import com.syvedex.base.extend.click
import com.syvedex.base.extend.getDdisplay
import com.syvedex.base.extend.getDimenById
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.showToast
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.extend.watcher
import com.syvedex.base.photo.PhotoDelegation
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.adapter.T_PicAdapter
import com.syvedex.fc_temporary.adapter.T_TroubleAddAdapter
import com.syvedex.fc_temporary.common.T_BaseActivity
import com.syvedex.fc_temporary.content.T_TroubleItemBean
import com.syvedex.fc_temporary.photo.T_PhotoDelegationImpl
import com.syvedex.fc_temporary.util.T_ElseUtil
import com.syvedex.fc_temporary.viewmodel.application.trouble.T_AddTroubleViewModel
import com.syvedex.fc_temporary.widget.T_OpenHiddenView

class T_AddTroubleActivity : T_BaseActivity<T_AddTroubleViewModel>() {

    /**
     * Built in initRV and left null until then, so the photo callback reaches it through a safe
     * call.
     */
    private var picAdapter: T_PicAdapter? = null

    private var itemAdapter: T_TroubleAddAdapter? = null

    /**
     * Set in initRV. The dialog's camera and gallery rows use it, and its photoSelectResult
     * callback forwards the picked photos to picAdapter.
     */
    var photoD: PhotoDelegation<PhotoResultBean>? = null

    override fun getContentView(): Int = R.layout.activity_t_add_trouble

    override fun initView() {
        setBarTitle("新增隐患")

        // Each tap reads isOpen, inverts it and writes it back, so taps alternate between open and
        // closed.
        findViewById<T_OpenHiddenView>(R.id.add_trouble_ohView).setOnClickListener {
            val b = !findViewById<T_OpenHiddenView>(R.id.add_trouble_ohView).isOpen
            findViewById<T_OpenHiddenView>(R.id.add_trouble_ohView).isOpen = b
        }

        val contentEdit = findViewById<EditText>(R.id.add_trouble_contentEdit)
        // The watcher is attached before the setText calls below, so the prefilled content also
        // updates the counter. With "有隐患" (three characters) the counter reads "3/100".
        contentEdit.watcher {
            textChanged { text, _, _, _ ->
                findViewById<TextView>(R.id.add_trouble_countTxt).text =
                    String.format("%d/100", text?.length)
            }
        }
        findViewById<EditText>(R.id.add_trouble_addressEdit).setText("一楼")
        findViewById<EditText>(R.id.add_trouble_contentEdit).setText("有隐患")

        // No field values are read here. The click only shows a toast and then finishes the
        // activity.
        findViewById<SuperTextView>(R.id.add_trouble_submitBtn).click {
            showToast("提交成功")
            finish()
        }

        initRV()
    }

    private fun initRV() {
        itemAdapter = T_TroubleAddAdapter()
        findViewById<RecyclerView>(R.id.add_trouble_rv).apply {
            layoutManager = LinearLayoutManager(this@T_AddTroubleActivity)
            adapter = itemAdapter
        }
        itemAdapter?.setNewInstance(getTestData1())

        // The callback is assigned before picAdapter exists. That is safe because it runs only
        // after the user picks photos, and the safe call makes it a no-op if the adapter is still
        // null.
        photoD = T_PhotoDelegationImpl(this@T_AddTroubleActivity).apply {
            photoSelectResult = { beanList ->
                picAdapter?.setSelectResultData(beanList)
            }
        }

        // The width is the first value from getDdisplay minus twice default_padding, truncated to
        // Int. For example, 1080 and 30 give 1020.
        picAdapter = T_PicAdapter(
            rvWidth = (getDdisplay(this@T_AddTroubleActivity)[0] -
                    getDimenById(R.dimen.default_padding) * 2).toInt(),
            maxPic = 3,
            picCount = 3
        ).apply {
            // The adapter calls this with a count, which passes straight through to toPhoto as the
            // selection limit.
            picAdd = this@T_AddTroubleActivity::showSelectPhotoDialog
        }

        findViewById<RecyclerView>(R.id.add_trouble_picRV).apply {
            layoutManager = GridLayoutManager(this@T_AddTroubleActivity, 3)
            adapter = picAdapter
        }
        picAdapter?.setDataAndAddPic(T_ElseUtil.getTestTroublePicData().toMutableList())
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its three rows, and each row
     * dismisses it. The camera and gallery rows start the delegate before dismissing.
     */
    fun showSelectPhotoDialog(maxCount: Int) {
        val str1 = getStringById(com.syvedex.base.R.string.to_carmera)
        val str2 = getStringById(com.syvedex.base.R.string.to_photo)
        this@T_AddTroubleActivity.closeKeyboard()
        this@T_AddTroubleActivity.showTipDialogByAny(
            com.syvedex.base.R.layout.dialog_select_photo,
            gravity = Gravity.BOTTOM,
            cancelable = false
        ) { view, dialog ->
            view.findViewById<TextView>(com.syvedex.base.R.id.dialog_sp_cameraTxt).apply {
                text = str1
                click {
                    photoD?.toCamera()
                    dialog?.dismiss()
                }
            }
            view.findViewById<TextView>(com.syvedex.base.R.id.dialog_sp_photoTxt).apply {
                text = str2
                click {
                    photoD?.toPhoto(
                        maxCount
                    )
                    dialog?.dismiss()
                }
            }
            view.findViewById<View>(com.syvedex.base.R.id.dialog_sp_cancelTxt).click {
                dialog?.dismiss()
            }
        }.setDialogAnim(com.syvedex.base.R.style.picker_view_slide_anim).setDialogWH(-1, -2)
            .show()
    }

    /**
     * Builds a new list of twelve fixed checklist items on every call, which the item adapter
     * receives through setNewInstance.
     */
    private fun getTestData1(): MutableList<T_TroubleItemBean> {
        val list: MutableList<T_TroubleItemBean> = mutableListOf()
        list.add(T_TroubleItemBean(content = "消防车道、救援场地被堵塞、占用"))
        list.add(T_TroubleItemBean(content = "防火分隔设施（防火门、防火卷帘、防火窗等）大量损坏"))
        list.add(T_TroubleItemBean(content = "安全疏散设施被非法占用、封堵"))
        list.add(T_TroubleItemBean(content = "火灾自动报警系统运行异常"))
        list.add(T_TroubleItemBean(content = "室内、外消火栓系统无法正常运行"))
        list.add(T_TroubleItemBean(content = "自动喷水灭火系统或其他固定灭火设施不能正常运行"))
        list.add(T_TroubleItemBean(content = "防烟、排烟设施不能正常运行"))
        list.add(T_TroubleItemBean(content = "消防用电设是否正常运行"))
        list.add(T_TroubleItemBean(content = "安防、技防设备无法正常运行（摄像头、人脸识别、周界报警等）"))
        list.add(T_TroubleItemBean(content = "消防安全管理制度、应急预案存在问题"))
        list.add(T_TroubleItemBean(content = "微型消防站存在问题（人员、装备、器材、车辆、管理等）"))
        list.add(T_TroubleItemBean(content = "消控室、值班室存在问题"))
        return list
    }

    override fun bindObserver() {
    }
}
