/*
 * Holds the push-settings screen state as lazily created BaseLiveData fields that the UI observes.
 * Each server call goes through T_PushSetModel inside the http block: request awaits the result
 * with waitT, then success posts the outcome to the matching field, and failed reacts on its
 * companion field. notificationState controls the dialog for disabled push permission, and
 * onResume is triggered only for fragment indexes other than 0.
 */
package com.syvedex.fc_temporary.viewmodel.set

import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.PushSetListBean
import com.syvedex.fc_temporary.content.T_PushSetBean
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.set.T_PushSetModel

class T_PushSetViewModel : T_ViewModel() {

    /**
     * 设置推送的总开关的值
     */
    val setPushValue: BaseLiveData<T_PushSetBean> by lazy { BaseLiveData<T_PushSetBean>() }

    private var hasPushListData = false

    /**
     * 设置开关列表的值
     */
    val setPushListData: BaseLiveData<List<PushSetListBean>> by lazy { BaseLiveData<List<PushSetListBean>>() }

    /**
     * 设置开关切换成功状态 返回position
     */
    val setSwitchSuccess: BaseLiveData<Int> by lazy { BaseLiveData<Int>() }
    val setSwitchFailed: BaseLiveData<Int> by lazy { BaseLiveData<Int>() }

    /**
     * Last position passed to switchClick; nothing else in this class writes it.
     */
    private var switchPostion = 0

    /**
     * 设置总开关成功
     */
    val setAllSwitchSuccess: BaseLiveData<Int> by lazy { BaseLiveData<Int>() }
    val setAllSwitchFailed: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }

    val setPushTimeSuccess: BaseLiveData<Pair<String, String>> by lazy { BaseLiveData<Pair<String, String>>() }
    val setPushTimeFailed: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }

    private val model: T_PushSetModel by lazy { T_PushSetModel() }

    /**
     * With isFirst true, no request is made and only false is posted to notificationState.
     * Otherwise the master switch value is requested and posted to setPushValue on success, then
     * getPushListData is called.
     */
    fun getPushData(isFirst: Boolean) {
        if (isFirst) {
            notificationState.postValue(false)
        } else {
            http {
                request { model.getPushSetData().waitT() }
                success {
                    setPushValue.postValue(it)
                }
            }
            getPushListData()
        }
    }

    fun switchClick(item: PushSetListBean, state: Int, position: Int) {
        switchPostion = position
    }

    fun setAllSwitch(opened: Int) {
        http {
            request { model.setAllPush(opened).waitT() }
            // The requested value is posted back so observers learn which state the server
            // accepted.
            success { setAllSwitchSuccess.postValue(opened) }
            failed { setAllSwitchFailed.clear() }
        }
    }

    /**
     * Missing times fall back to 22:00 and 06:59, and a null isSelected counts as off. For
     * example, setPushTime(true) sends type 1 with "22:00" and "06:59", and on success posts
     * Pair("22:00", "06:59").
     */
    fun setPushTime(isSelected: Boolean?, startTime: String? = null, endTime: String? = null) {
        var startTemp = "22:00"
        var endTemp = "06:59"
        startTime?.let { startTemp = it }
        endTime?.let { endTemp = it }
        // 1打开，2关闭
        var type = 2
        if (isSelected == true) {
            type = 1
        }
        http {
            request { model.setPushTime(type, startTemp, endTemp).waitT() }
            success { setPushTimeSuccess.postValue(Pair(startTemp, endTemp)) }
            failed { setPushTimeFailed.clear() }
        }
    }

    /** 显启没有开推送的弹框 */
    val notificationState: BaseLiveData<Boolean> by lazy { BaseLiveData<Boolean>() }

    /**
     * Posts the inverse of the argument: enabled notifications post false, disabled ones post
     * true.
     */
    fun checkNotificationState(notificationState: Boolean) {
        if (notificationState) {
            this.notificationState.postValue(false)
        } else {
            this.notificationState.postValue(true)
        }
    }

    /** 当前是第几个Fragment */
    fun checkNotificationStateByResume(index: Int) {
        // 首页不处理
        if (index != 0) {
            // Index 0 is skipped, so onResume is touched only for the other fragments.
            onResume.clear()
        }
    }

    val onResume: BaseLiveData<Void> by lazy { BaseLiveData<Void>() }

    fun getPushListData() {}

}
