/*
 * Lets a user review and edit one check item passed in through the shared data singleton: a
 * free-text record, a list of pass/fail switches and attached photos. initView reads the item and
 * fills the text field, switch list and photo grid. On submit, if no new local photos are selected
 * it goes straight to onResult; otherwise it uploads them through the view model, and the
 * localToNetPicSuccess result observed in bindObserver also ends in onResult. onResult writes the
 * edits back into the item, saves it to the singleton, sets result code 202 and closes.
 */
package com.syvedex.fc_house.view.check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.changeUI
import com.syvedex.base.extend.canInput
import com.syvedex.base.extend.canClick
import com.syvedex.base.extend.click
import com.syvedex.base.extend.debugToast
import com.syvedex.base.extend.hidden
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.setSelectedState
import com.syvedex.base.extend.showTipDialogByAny
import com.syvedex.base.extend.toStr
import com.syvedex.base.extend.watcher
import com.syvedex.base.photo2.PhotoListView
import com.syvedex.base.util.sys.L
import com.syvedex.base.widget.basic.NestedEditText
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_BaseActivity
import com.syvedex.fc_house.content.H_CheckPointBean
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.viewmodel.check.H_CheckCallViewModel

class H_CheckCallActivity:H_BaseActivity<H_CheckCallViewModel>() {

    private var switchAdapter: SwitchAdapter? = null
    /**
     * Item being edited; when the singleton holds no H_CheckSubmitBean this stays null and every
     * write-back below is skipped by the safe calls.
     */
    private var treeItemBean:H_CheckSubmitBean?=null
    private var isDown:Boolean = false
    /**
     * Both flags come from the intent extras built by getIntent; the page is read-only when
     * canEdit is false or isDownState is true.
     */
    private var canEdit:Boolean = true
    private var isDownState:Boolean = false
    override fun getContentView() = R.layout.activity_h_check_call

    override fun initView() {
        setBarTitle("检查内容")
        treeItemBean = B_DataInstance.getInstance().getData() as? H_CheckSubmitBean
        canEdit = intent.getBooleanExtra("canEdit", true)
        isDownState = intent.getBooleanExtra("isDownState", false)
        isDown = treeItemBean != null&& !treeItemBean!!.isEmpty()
        initRV()
        findViewById<TextView>(R.id.cc_titleTxt).text = treeItemBean?.parentName

        // Re-evaluates the submit button on every text change, so an empty record keeps it
        // disabled.
        findViewById<NestedEditText>(R.id.cc_contentEdit).watcher {
            textChanged { s, start, before, count -> checkData(s.toString()) }
        }
        findViewById<NestedEditText>(R.id.cc_contentEdit).setText(treeItemBean?.checkRecord)
        // Read-only mode locks the text field and hides the submit button layout; the switch
        // adapter gets the same flags and ignores taps.
        if (isDownState||!canEdit){
            findViewById<NestedEditText>(R.id.cc_contentEdit).canInput(false)
            findViewById<FrameLayout>(R.id.cc_btnLayout).hidden()
            L.e("页面不可操作")
            debugToast("页面不可操作！")
        }else{
            L.i("页面可以操作")
            debugToast("页面可以操作！")
        }

        findViewById<SuperTextView>(R.id.cc_btn).click {
            val localPicInfoList = findViewById<PhotoListView>(R.id.cc_photoListView).getSelectedRealLocalData()
           // With no new local photos nothing needs uploading, so only photos that are already
           // remote are kept.
           if (localPicInfoList==null||localPicInfoList.isEmpty()){
               onResult(null)
           }else{
               // The upload result comes back asynchronously through localToNetPicSuccess,
               // observed in bindObserver.
               getVm()?.uploadPics(localPicInfoList)
           }
        }
        checkData(findViewById<NestedEditText>(R.id.cc_contentEdit).toStr())
    }

    override fun bindObserver() {
        getVm()?.localToNetPicSuccess.changeUI(this){
            onResult(it)
        }
    }

    private fun onResult(picsStr: List<PicInfoBean>?) {
        treeItemBean?.checkRecord =  findViewById<NestedEditText>(R.id.cc_contentEdit).toStr()
        // The adapter edits the point beans in place when switches are toggled, so its data
        // carries the user's choices.
        treeItemBean?.pointList = switchAdapter?.data

        val netInfoList = findViewById<PhotoListView>(R.id.cc_photoListView).getSelectedRealNetData()
        // Newly uploaded photos are appended after the already-remote ones, keeping their order.
        if (!picsStr.isNullOrEmpty()&&netInfoList!=null){
            netInfoList.addAll(picsStr!!)
        }
        if (netInfoList==null||netInfoList.isEmpty()){
            treeItemBean?.picUrls = null
        }else{
            // Keeps only each photo's path, e.g. two photos give a two-element array of their
            // picPath values.
            val picsTemp = Array<String>(netInfoList.size){ i->
                netInfoList[i].picPath
            }
            treeItemBean?.picUrls = picsTemp
        }
        val intent = Intent(this, H_CheckInfoActivity::class.java)
        B_DataInstance.getInstance().saveData(treeItemBean)
        // The returned intent carries no extras; the caller gets the edited item from the
        // singleton saved just above.
        setResult(202,intent)
        finish()
    }

    private fun initRV() {
         switchAdapter = SwitchAdapter(canEdit,isDownState)
        findViewById<RecyclerView>(R.id.cc_rv).run {
            layoutManager = LinearLayoutManager(this@H_CheckCallActivity)
            adapter = switchAdapter
            isNestedScrollingEnabled = false
        }
        // Shows the item's existing check points; a null list leaves the adapter empty.
        switchAdapter?.setNewInstance(treeItemBean?.pointList)

        //页面可操作且为管理员时，可添加和删除照片
        val canAdd = !isDownState&&canEdit&&B_UserUtil.isManager()
        findViewById<PhotoListView>(R.id.cc_photoListView).apply {
            canAddClick(canEdit)
            setScrollingEnabled()
            setResult {
                checkData()
            }
            setDelete {
                checkData()
            }
            setAdapterAndLayoutManager(
                GridLayoutManager(this@H_CheckCallActivity, 5), 30, 0f,
                5, 0f, canAdd, picRadius = 0,
                canDelete = canAdd, canDownload = false, basePhotoPath = B_URL.serverRoot("http://203.0.113.10:9200/api-file/"))
            start()
        }
        val picUrls = treeItemBean?.picUrls
        // Rebuilds the stored photos as PicInfoBean entries, using an empty string for any null
        // URL.
        if (!picUrls.isNullOrEmpty()){
            val mutableListOf = mutableListOf<PicInfoBean>()
            for (s in picUrls) {
                val picInfoBean = PicInfoBean(s?:"")
                mutableListOf.add(picInfoBean)
            }
            findViewById<PhotoListView>(R.id.cc_photoListView).setData(mutableListOf)
        }

    }

    /**
     * Shows one toggle row per check point and flips checkRes in place when the switch is tapped,
     * but only in editable mode.
     */
    private class SwitchAdapter(canEdit:Boolean, isDownState:Boolean) :
        BaseQuickAdapter<H_CheckPointBean, BaseViewHolder>(R.layout.item_h_switch) {
        init {
            addChildClickViewIds(R.id.item_switch)
            setOnItemChildClickListener { _, view, index ->
                val data = getItem(index)
                when (view.id) {
                    R.id.item_switch -> {
                        if (!isDownState&&canEdit){
                            switchClick(data,index)
                        }
                    }
                }
            }
        }

        private fun switchClick(data: H_CheckPointBean, index: Int) {
            // Toggle rule: "1" or a value for which isNull holds becomes "0", anything else
            // becomes "1", so "0" turns into "1".
            if (data.checkRes == "1"||data.checkRes.isNull()) {
                data.checkRes = "0"
            } else {
                data.checkRes = "1"
            }
            notifyItemChanged(index)
        }

        override fun convert(holder: BaseViewHolder, item: H_CheckPointBean) {
            holder.setText(R.id.item_switch_titleTxt, item.itemName)
                .setSelectedState(R.id.item_switch,(item.checkRes=="1"||item.checkRes.isNull()))
        }

    }

    /**
     * Enables the submit button only when the record text is not isNull; the default argument
     * reads the current field text.
     */
    fun checkData(contentStr:String=findViewById<NestedEditText>(R.id.cc_contentEdit).toStr()) {
        if (contentStr.isNull()) {
            viewCanNotClickState()
        } else {
            viewCanClickState()
        }
    }

    override fun viewCanClickState() {
        findViewById<SuperTextView>(R.id.cc_btn).canClick(true)
    }

    override fun viewCanNotClickState() {
        findViewById<SuperTextView>(R.id.cc_btn).canClick(false)
    }
    //自定义弹框
    private fun showSaveDialog() {
        // Shows a confirm dialog when leaving an editable page.
        showTipDialogByAny(
            layoutRes = R.layout.dialog_h_confirm
        ) { view, dialog ->
            view.findViewById<View>(R.id.dialog_ccancelBtn).click {
               // Cancel closes the page without setting a result or saving the item.
               dialog?.dismiss()
                finish()
            }
            view.findViewById<View>(R.id.dialog_cdownBtn).click {
                // Confirm runs the submit button's click handler, so it follows the same upload
                // and save path.
                findViewById<SuperTextView>(R.id.cc_btn).performClick()
                dialog?.dismiss()
            }
        }
    }

    override fun onBackPressed() {
        // Only canEdit is checked here, so a page with isDownState set still shows the save
        // dialog.
        if (canEdit){
            showSaveDialog()
        }else{
            super.onBackPressed()
        }

    }

    companion object{
        /**
         * Builds the launch intent with the two flags that initView reads back, defaulting to
         * editable and not in down state.
         */
        fun getIntent(context: Context, canEdit: Boolean=true, isDownState:Boolean = false): Intent {
            val intent = Intent(context,H_CheckCallActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("canEdit",canEdit)  //用来判断这个页面可操作
            bundle.putBoolean("isDownState",isDownState)  //用来判断这个页面可下检
            intent.putExtras(bundle)
            return intent
        }
    }
}
