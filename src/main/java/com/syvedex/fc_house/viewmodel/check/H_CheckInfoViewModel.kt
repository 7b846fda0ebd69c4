/*
 * Fetches and submits inspection (check) data for the UI. Each public method checks its inputs,
 * runs one H_CheckModel request inside the shared http DSL and, on success, posts the result to
 * one of the BaseLiveData fields that views observe. Empty result lists go to the inherited
 * noAnyData instead of the success fields. The two deprecated loaders both post to
 * treeListSuccess, and submitCheckAll and submitData both post to submitSuccess.
 */
package com.syvedex.fc_house.viewmodel.check

import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.isNull
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.content.B_NullBean
import com.syvedex.fc_house.R
import com.syvedex.fc_house.common.H_ViewModel
import com.syvedex.fc_house.content.H_CheckItemBean
import com.syvedex.fc_house.content.H_CheckSubmitBean
import com.syvedex.fc_house.content.H_CheckTreeItemBean
import com.syvedex.fc_house.http.http
import com.syvedex.fc_house.http.loading
import com.syvedex.fc_house.http.request
import com.syvedex.fc_house.http.success
import com.syvedex.fc_house.http.waitH
import com.syvedex.fc_house.model.check.H_CheckModel
import com.syvedex.base.extend.isDebug

class H_CheckInfoViewModel : H_ViewModel() {

    /**
     * Holds the single check task returned by getCheckInfo.
     */
    val infoDataSuccess: BaseLiveData<H_CheckItemBean> by lazy { BaseLiveData() }

    /**
     * 暂时去除使用
     */
    @Deprecated("使用 checkTreeInfoSuccess 替代")
    val treeListSuccess: BaseLiveData<List<H_CheckTreeItemBean>> by lazy { BaseLiveData() }

    /**
     * 获取树状结构中具体 item 的 checkInfoList
     *
     * @see H_CheckModel.getCheckTreeInfo
     */
    val checkTreeInfoSuccess: BaseLiveData<List<H_CheckSubmitBean>> by lazy { BaseLiveData() }

    val saveItemSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }


    val submitSuccess: BaseLiveData<Void> by lazy { BaseLiveData() }


    /**
     * Created on first use; every request in this class goes through this one model instance.
     */
    private val model by lazy { H_CheckModel() }

    /**
     * 根据检查任务 id 获取详细的检查任务数据
     * @param checkId: String
     * @see infoDataSuccess
     * */
    fun getCheckInfo(checkId: String) {
        // Unlike the other loaders, this one has no null check on checkId and no loading block.
        http {
            request { model.getCheckInfo(checkId).waitH() }
            success { infoDataSuccess.postValue(it) }
        }
    }

    /**
     *
     * 获取检查树中，总层级的数据
     *
     * @see H_CheckModel.getCheckTreeList
     * @see treeListSuccess
     * @param planId   任务 id
     * @param taskId   写入每一项的 taskId
     */
    @Deprecated("使用 getCheckTreeInfo() 方法")
    fun getCheckTreeList(planId: String?, taskId: String?) {
        // The planId!! and taskId!! further down depend on this guard returning first when either
        // id is missing.
        if (planId.isNull() || taskId.isNull()) {
            showToast(R.string.netWorkError1)
            return
        }
        http<List<H_CheckTreeItemBean>> {
            loading { noHttpLoader() }

            request { model.getCheckTreeList(planId!!).waitH() }

            success {
                // A null or empty list goes to noAnyData and is never posted, so observers of
                // treeListSuccess only ever get non-empty lists.
                if (it.isNullOrEmpty()) {
                    noAnyData.clear()
                    return@success
                }
                //为每一项填入 taskId 和 checkId
                it.forEach { bean ->
                    bean.bean.taskId = taskId!!
                    // Each item's checkId is copied from its own id, and every item gets the same
                    // taskId passed in by the caller.
                    bean.bean.checkId = bean.id
                }
                treeListSuccess.postValue(it)
            }
        }

    }

    /**
     * 根据 taskId 获取下载数据，并从中获取到检查项大目录
     */
    @Deprecated("使用 getCheckTreeInfo() 方法")
    fun getDownData(taskId: String?) {
        if (taskId.isNull()) {
            // Debug builds show a plain message naming the missing id; release builds show the
            // generic localized network error.
            if (isDebug()) {
                showToast("taskId is Null")
            } else {
                showToast(R.string.netWorkError1)
            }
            return
        }
        http<List<H_CheckSubmitBean>> {
            loading { noHttpLoader() }
            request { model.getDownData(taskId!!).waitH() }
            success {
                if (it.isNullOrEmpty()) {
                    noAnyData.clear()
                    return@success
                }
                // The list is reshaped by formatDataForDownState before it is posted. It goes to
                // the same treeListSuccess as getCheckTreeList, so one observer gets the output of
                // both loaders.
                treeListSuccess.postValue(model.formatDataForDownState(it))
            }
        }

    }


    /**
     * 获取检查项数据
     * 主要使用 model.getCheckTreeInfo 方法
     *
     *
     * @param planId 任务 id
     * @param taskId 检查项标签的 id
     *
     * @see H_CheckModel.getCheckTreeInfo
     */
    fun getCheckTreeInfo(planId: String?, taskId: String?) {
        if (planId.isNull() || taskId.isNull()) {
            if (isDebug()) {
                showToast("planId is Null or taskId is Null")
            } else {
                showToast(R.string.netWorkError1)
            }
            return
        }
        http<List<H_CheckSubmitBean>> {
            loading { noHttpLoader() }
            // Both ids go to the model; the guard above rejects the call if either one is missing.
            request { model.getCheckTreeInfo(planId!!, taskId!!).waitH() }
            success {
                if (it.isNullOrEmpty()) {
                    noAnyData.clear()
                    return@success
                }
                checkTreeInfoSuccess.postValue(it)
            }
        }
    }

    /**
     * 检查项单个保存
     *
     * @see H_CheckModel.saveCheckItem
     *
     * @param taskId 任务主键 id
     * @param list api 需要的提交的检查项列表
     */
    fun saveCheckItem(taskId: String?, list: List<H_CheckSubmitBean>?) {
        // A missing taskId and a null or empty list show the same "unfinished check content"
        // toast, and then no request is sent.
        if (taskId.isNull() || list.isNullOrEmpty()) {
            showToast("存在未完成的检查内容！")
            return
        }

        // The result is typed as a nullable B_NullBean, and the success block ignores its value.
        http<B_NullBean?> {
            request { model.saveCheckItem(taskId!!, list!!).waitH() }

            // Void has no instances, so success is signalled with clear() rather than postValue.
            success { saveItemSuccess.clear() }
        }
    }

    /**
     * 提交全部检查项
     *
     * @see H_CheckModel.submitCheckAll
     *
     * @param taskId 任务主键 id
     * @param list api 需要的提交的检查项列表
     */
    fun submitCheckAll(taskId: String?, list: List<H_CheckSubmitBean>?) {
        if (taskId.isNull() || list.isNullOrEmpty()) {
            showToast("存在未完成的检查内容！")
            return
        }

        http<B_NullBean?> {
            request { model.submitCheckAll(taskId!!, list!!).waitH() }

            // This shares submitSuccess with submitData, so an observer cannot tell which of the
            // two submissions finished.
            success { submitSuccess.clear() }
        }
    }


    /**
     * 提交检查树数据
     *
     * @see H_CheckModel.submitCheck
     */
    fun submitData(taskId: String?, list: List<H_CheckTreeItemBean>?) {
        if (taskId.isNull() || list.isNullOrEmpty()) {
            showToast("存在未完成的检查内容！")
            return
        }

        http<B_NullBean?> {
            // Unlike submitCheckAll, this sends tree items (H_CheckTreeItemBean) through
            // model.submitCheck.
            request { model.submitCheck(taskId!!, list!!).waitH() }

            success { submitSuccess.clear() }
        }
    }
}
