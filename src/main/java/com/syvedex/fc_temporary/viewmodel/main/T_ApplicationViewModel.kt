/*
 * Loads the application entries for the main screen and publishes them through BaseLiveData fields
 * that the view observes. getApplicationList gives tourists the model's test data and fetches the
 * list over http for everyone else. hasData remembers whether a list arrived, so a later failure
 * decides whether to raise listError. scrolling turns scroll distance into a pair of top bar alpha
 * and visibility.
 */
package com.syvedex.fc_temporary.viewmodel.main

import android.view.View
import com.syvedex.base.common.BaseLiveData
import com.syvedex.fc_bridge.u_type.isTourist
import com.syvedex.fc_temporary.common.T_ViewModel
import com.syvedex.fc_temporary.content.T_APFatherBean
import com.syvedex.fc_temporary.content.T_FaultCountBean
import com.syvedex.fc_temporary.content.tHttpLoaderNoDialog
import com.syvedex.fc_temporary.http.failed
import com.syvedex.fc_temporary.http.http
import com.syvedex.fc_temporary.http.loading
import com.syvedex.fc_temporary.http.request
import com.syvedex.fc_temporary.http.success
import com.syvedex.fc_temporary.http.waitT
import com.syvedex.fc_temporary.model.main.T_ApplicationModel

class T_ApplicationViewModel : T_ViewModel() {
    /**
     * Set true by a non-empty reply and reset by an empty one. A failure raises listError only
     * while this is false, so a failed refresh leaves an already shown list in place.
     */
    private var hasData = false
    private val model: T_ApplicationModel by lazy { T_ApplicationModel() }
    val refreshLayoutDismiss: BaseLiveData<Nothing> by lazy { BaseLiveData() }
    val setFaultCount: BaseLiveData<T_FaultCountBean> by lazy { BaseLiveData() }
    val setList: BaseLiveData<List<T_APFatherBean>> by lazy { BaseLiveData() }
    val listError: BaseLiveData<Nothing> by lazy { BaseLiveData() }
    val setBarLayoutAlpha: BaseLiveData<Pair<Float, Int>> by lazy { BaseLiveData() }
    fun getApplicationList() {
        fun seeTestData() {
            setList.postValue(model.getTestData())
        }
        // Tourists skip the request entirely and get the model's test data instead.
        if (isTourist()) {
            seeTestData()
        } else {
            http<List<T_APFatherBean>> {
                loading { tHttpLoaderNoDialog() }
                request {
                    model.getAPList().waitT()
                }
                success { list ->
                    if (list.isNullOrEmpty()) {
                        hasData = false
                        noAnyData.clear()
                    } else {
                        hasData = true
                        setList.postValue(list)
                    }
                }
                failed {
                    if (!hasData) listError.clear()
                }
            }
        }
    }

    /**
     * 根据滚动距离更新顶部栏透明度与可见性
     *
     * @param scrollY          当前滚动距离
     * @param topBarHeight     顶部偏移量
     */

    fun scrolling(scrollY: Int, topBarHeight: Float) {
        // Example with topBarHeight 200: scrollY -5 or 0 hides the bar, 50 gives alpha 0.25 and
        // visible, and 300 gives alpha 1 and visible.
        when {
            scrollY <= 0 -> setBarLayoutAlpha.postValue(Pair(0F, View.GONE))

            // scrollY is promoted to Float for the comparison and the division, so alpha falls
            // between 0 and 1 in this branch.
            scrollY <= topBarHeight -> setBarLayoutAlpha.postValue(
                Pair(
                    scrollY / topBarHeight,
                    View.VISIBLE
                )
            )

            else -> setBarLayoutAlpha.postValue(Pair(1F, View.VISIBLE))
        }
    }

    fun getFaultCount() {}
}
