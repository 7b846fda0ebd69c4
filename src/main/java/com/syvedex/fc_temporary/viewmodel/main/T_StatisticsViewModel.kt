/*
 * A ViewModel that feeds a statistics list and a search box. getListData posts a fixed sample list
 * for tourist users; for everyone else it asks the model for one page over HTTP. It sends the rows
 * to setListData when state is 1 and to addListData otherwise. hasListData is written by the
 * success callback and read by the failure callback, so the outcome of one request decides how a
 * later failure is reported. onEditorAction checks the typed text: valid text is posted to
 * searchData on a search or Enter action, and invalid text shows a toast.
 */
package com.syvedex.fc_temporary.viewmodel.main

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.syvedex.base.common.BaseLiveData
import com.syvedex.base.extend.checkTxtTrue
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.getStringById
import com.syvedex.base.extend.showToast
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.R
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_StatisticsItemBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_StatisticsModel

/**
 * statistics相关的viewModel,只负责逻辑处理
 */
class T_StatisticsViewModel : T_ViewModel() {
    //是否有过列表数据
    private var hasListData = false

    /**
     * Created on first access, so tourist sessions, which never reach the HTTP branch, never build
     * the model.
     */
    private val model: T_StatisticsModel by lazy { T_StatisticsModel() }

    //设置列表数据
    val setListData: BaseLiveData<List<T_StatisticsItemBean?>?> by lazy { BaseLiveData() }

    //增加列表数据
    val addListData: BaseLiveData<List<T_StatisticsItemBean?>?> by lazy { BaseLiveData() }

    //列表错误
    val listError: BaseLiveData<Void> by lazy { BaseLiveData() }

    //请求错误
    val requestError: BaseLiveData<Boolean> by lazy { BaseLiveData() }

    //搜索数据
    val searchData: BaseLiveData<String> by lazy { BaseLiveData<String>() }

    /**
     * 获取列表数据
     */
    fun getListData(
        searchTxt: String,
        sort: Int,
        level: Int,
        page: Int,
        state: Int
    ) {
        // Tourist users make no request and ignore every argument. The sample rows always go to
        // setListData, whatever state is, and hasListData stays unchanged.
        if (isTourist()) {
            val json =
                """
        {
          "success": true, 
          "error": null, 
          "result": [
            {
              "score": 100, 
              "levelColor": "#19d726", 
              "level": 5, 
              "modify_time": "2020-13-32 25:61:61", 
              "levelName": "完美", 
              "isNew": true,
              "bid": "4354590181542592512", 
              "buildingName": "上海演示大学"
            }, 
            {
              "score": 90, 
              "levelColor": "#19d726", 
              "level": 4, 
              "modify_time": "2020-13-32 25:61:61", 
              "levelName": "低危", 
              "isNew": true,
              "bid": "4349159640441815040", 
              "buildingName": "上海演示大学2"
            },
            {
              "score": 70, 
              "levelColor": "#19d726", 
              "level": 4, 
              "modify_time": "2020-13-32 25:61:61", 
              "levelName": "低危", 
              "isNew": true,
              "bid": "4354474889495707648", 
              "buildingName": "上海演示大学3"
            }, 
            {
              "score": 50, 
              "levelColor": "#19d726", 
              "level": 4, 
              "modify_time": "2020-13-32 25:61:61", 
              "levelName": "低危", 
              "isNew": true,
              "bid": "4354580199627554816", 
              "buildingName": "上海演示大学4"
            }, 
            {
              "score": 30, 
              "levelColor": "#19d726", 
              "level": 4, 
              "modify_time": "2020-13-32 25:61:61", 
              "levelName": "低危", 
              "isNew": true,
              "bid": "4357128754808487936", 
              "buildingName": "上海演示大学5"
            }
          ], 
          "message": null
        }
            """.trimIndent()
            // The TypeToken keeps the generic type T_CommonBean<List<T_StatisticsItemBean?>?> at
            // runtime so Gson can build the nested list. Only the result field is posted.
            setListData.postValue( getDefaultGson.fromJson<T_CommonBean<List<T_StatisticsItemBean?>?>>(json,
                object : TypeToken<T_CommonBean<List<T_StatisticsItemBean?>?>>() {}.type).result)
        }else {
            http<List<T_StatisticsItemBean>>() {
                //loading和网络请求
                loading { tHttpLoaderNoDialog() }
                // searchTxt, sort, level and page go to the model; state is used only in this
                // method, to choose the LiveData.
                request { waitT(model.getListData(searchTxt, sort, level, page)) }
                //成功
                success {
                    // The flag is reset on every successful response, so it reflects only the
                    // latest success, not whether any page was ever loaded.
                    hasListData = !it.isNullOrEmpty()
                    if (hasListData) {
                        // For example, a refresh or first load passes state 1 and posts to
                        // setListData; a load-more call passes any other value and posts to
                        // addListData.
                        if (state == 1) setListData.postValue(it) else addListData.postValue(it)
                    } else {
                        // Null or empty results post no list, so the current list stays as it is;
                        // a first page signals noAnyData, a later one noLoadMoreData.
                        if (state == 1) noAnyData.clear() else noLoadMoreData.clear()
                    }
                }
                //失败
                failed {
                    //没有任何数据的时候才通知列表错误
                    if (!hasListData) {
                        // If the last success returned rows, a failure leaves the shown list
                        // alone. An error is reported only before any success, or after a success
                        // that returned no rows.
                        listError.clear()
                    }
                }
            }
        }
    }

    /**
     * 搜索时键盘监听
     */
    fun onEditorAction(searchTxt: TextView?, actionId: Int, event: KeyEvent?): Boolean? {
        // txt is null when the view or its text is null; the check below then lets it through.
        val txt = searchTxt?.text?.toString()
        //内容,如果符合规则,则进行一些额外处理,如果不符合规则,则直接弹Toast提示
        if (txt == null || txt.checkTxtTrue()) {
            //处理actionId
            when (actionId) {
                // IME_NULL is the action id reported for a hardware Enter key, so Enter and the
                // keyboard's search button both start a search.
                EditorInfo.IME_NULL,
                EditorInfo.IME_ACTION_SEARCH -> {
                    //发送数据
                    searchData.postValue(txt!!)
                    // Returning true consumes the action, so the system does not run its default
                    // editor handling.
                    return true
                }
            }
        } else {
            //弹Toast提示
            showToast("搜索内容" + getStringById(R.string.msg_error))
            //消耗事件
            return true
        }
        // Any other action with valid text is not consumed and goes on to the system's default
        // handling; this method never returns null.
        return false
    }

}
