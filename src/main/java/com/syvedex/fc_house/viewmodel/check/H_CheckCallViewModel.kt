/*
 * Holds the screen state for one check record and moves it between the form, local storage and the
 * upload step, handing storage work to H_CheckCallModel. Records restored from storage or from a
 * tree item pass through formatLocalData. That method parses the item JSON, splits the
 * comma-joined picture paths and posts the content to separate LiveData fields. It then clears
 * localCheckData as its last step. Uploading pictures posts a separate list of server-prefixed
 * picture addresses.
 */
package com.syvedex.fc_house.viewmodel.check

import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.content.PicInfoBean
import com.syvedex.base.extend.debugToast
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.base.photo2.toPicInfoBean
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.content.B_URL
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_CheckCallInfoBean
import com.syvedex.fc_house.content.H_CheckCallSwithcBean
import com.syvedex.fc_house.content.H_CheckTreeItemBean
import com.syvedex.fc_house.model.check.H_CheckCallModel

class H_CheckCallViewModel : H_ViewModel() {

    /**
     * Posted by formatLocalData only when the stored checkItems JSON parses without an exception.
     */
    val localItemSuccess by lazy { BaseLiveData<List<H_CheckCallSwithcBean>>() }

    val localContentSuccess by lazy { BaseLiveData<String>() }

    /**
     * One entry per comma-separated path in the stored checkPics string.
     */
    val localPicSucess by lazy { BaseLiveData<List<PicInfoBean>>() }
    /**
     * Cleared at the end of every formatLocalData call, after the other values have been posted.
     */
    val localCheckData by lazy { BaseLiveData<Void>() }


    /**
     * Filled by uploadPics, keeping the order of the upload result.
     */
    val localToNetPicSuccess by lazy { BaseLiveData<List<PicInfoBean>>() }

    private val model by lazy { H_CheckCallModel() }

    /**
     * 创建本地json
     * [taskCheckId] 任务ID
     * [checkId] checkId
     * [itemList] 检查项目集合
     * [content] 用户提交的检查内容
     * [list] 检查结果图片
     */
    fun createLocalData(
        taskCheckId: String?, checkId: String?, itemList: List<H_CheckCallSwithcBean>?,
        content: String, list: List<PicInfoBean>?
    ): H_CheckCallInfoBean {
        // The not-null assertions throw if taskCheckId, checkId or itemList is null, so callers
        // must check these first. saveData does that check.
        return model.createLocaBean(taskCheckId!!, checkId!!, itemList!!, content, list)
    }

    /**
     * 保存数据 数据库
     * [taskCheckId] 检查任务RefId
     * [checkId] 检查ID
     */
    fun saveData(
        taskCheckId: String?, checkId: String?, itemList: List<H_CheckCallSwithcBean>?,
        content: String, list: List<PicInfoBean>?
    ) {
        // An empty item list fails this check just as a null one does, and then nothing is saved.
        if (taskCheckId.isNull() || checkId.isNull()
            || itemList.isNullOrEmpty()
        ) {
            showToast(R.string.netWorkError1)
        } else {
            // itemList can be passed without an assertion here, because the isNullOrEmpty check
            // above has already ruled out null.
            if (model.saveData(taskCheckId!!, checkId!!, itemList, content, list)) {
                val message = "保存成功"
                showToast(message)
                L.i(message)
            } else {
                val message = "保存失败"
                debugToast(message)
                L.e(message)
            }
            // Runs after both success and failure of the save, but not when the input check fails.
            exit.clear()
        }
    }

    /**
     * 获取本地表单Json
     * [taskId] 任务ID
     * [checkId] checkId
     */
    fun getLocalData(taskId: String?, checkId: String?) {
        if (taskId.isNull() || checkId.isNull()) {
            L.e("暂无本地数据")
            return
        }

        // When several records match, only the first is restored.
        val list = model.getLocalData(taskId!!, checkId!!)
        if (list.isNullOrEmpty()) {
            L.i("暂无本地数据")
        } else {
            L.i("list ---> $list")
            formatLocalData(list[0])
        }
    }

    /**
     * 删除本地数据
     */
    fun deleteLocalData(taskCheckId: String?, checkId: String?) {
        if (taskCheckId.isNull() || checkId.isNull()) {
            L.e("taskCheckId isNull or checkId isNull 数据异常，无法删除本地数据")
            return
        }
        // A positive count means at least one row was removed. Zero covers both "nothing matched"
        // and a failed delete.
        if (model.deleteLocalData(taskCheckId!!, checkId!!) > 0) {
            val message = "本地数据已删除"
            debugToast(message)
            L.i(message)
        } else {
            L.e("本地无数据或数据删除失败！")
        }
    }

//================================= Local Start =========================================

    private fun formatLocalData(
        bean: H_CheckCallInfoBean,
        picType: Int = 2
    ) {
        // A parse failure is only logged, so pictures and content are still restored.
        try {
            val json = bean.checkItems
            // The TypeToken keeps the element type, which is otherwise lost to generic erasure.
            val value =
                getDefaultGson.fromJson<MutableList<H_CheckCallSwithcBean>>(
                    json,
                    object : TypeToken<List<H_CheckCallSwithcBean>>() {}.type
                )
            localItemSuccess.postValue(value)
        } catch (e: Exception) {
            L.e("bean.checkItems --->>> ${bean.checkItems}")
            L.e("${this::class.java.simpleName} formatLocalData() --->>> jsonToBean error")
        }

        if (bean.checkPics.isNull()) {
            L.i("${this::class.java.simpleName} formatLocalData() --->>> bean.checkPics.isNull")
        } else {
            val picList = mutableListOf<PicInfoBean>()
            // For example, "a.jpg,b.jpg" gives two PicInfoBean entries, each built with the same
            // picType.
            for (path in bean.checkPics.split(",")) {
                picList.add(path.toPicInfoBean(picType))
            }
            localPicSucess.postValue(picList)
        }

        if (bean.checkContent.isNull()) {
            L.i("${this::class.java.simpleName} formatLocalData() --->>> bean.checkContent.isNull")
        } else {
            localContentSuccess.postValue(bean.checkContent)
        }

        localCheckData.clear()
    }

    fun uploadPics(pics: List<PicInfoBean>) {
        // Inside the callback, the upload result list is the receiver, so indices and this[f]
        // refer to its entries.
        startUploadPics(pics, model, null, true) {
            dismissDialog.clear()

            val picList = mutableListOf<PicInfoBean>()

            // the upload result holds the relative address on the file server
            for (f in indices) {
                // Each relative address is prefixed with the server root to form the absolute
                // picture address.
                picList.add(PicInfoBean(B_URL.serverRoot("http://uploads.example/") + this[f]?.address))
            }

            localToNetPicSuccess.postValue(picList)
        }
    }

//================================= Local End =========================================


    /**
     * [treeItemBean] 树状数据实体
     */
    fun setData(treeItemBean: H_CheckTreeItemBean?) {
        // Does nothing when either the tree item or its bean is null. The bean is restored with
        // picture type 0 instead of the default 2.
        treeItemBean?.bean?.let {
            formatLocalData(it, 0)
        }
    }
}
