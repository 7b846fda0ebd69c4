/*
 * A process-wide holder, reached through instance, keeps three things: the full company list for a
 * change popup, the companies the user selected, and one untyped payload. When the in-memory
 * selection is empty, reads fall back to values persisted by B_UserUtil, and saves write through
 * to B_UserUtil. getList and getSelectedList return the backing lists themselves, so a caller that
 * mutates them changes the shared state.
 */
package com.syvedex.fc_bridge.content

import com.syvedex.base.extend.isNull
import com.syvedex.base.util.sys.L
import com.syvedex.fc_bridge.util.B_UserUtil
import kotlin.math.abs

class B_DataInstance {

    private var anyData: Any? = null
    private var changePopList = ArrayList<B_BuildInfoBean>()
    private var changePopSelectedList = ArrayList<B_BuildInfoBean>()
    private var systemTime: Long = 0

    fun saveChangeListData(list: List<B_BuildInfoBean>) {
        changePopList.clear()
        changePopList.addAll(list)
    }

    fun getList(): ArrayList<B_BuildInfoBean> {
        return changePopList
    }

    /**
     * Returns true when any entry in the popup list has this companyId. The loop does not stop at
     * the first match.
     */
    fun has(cID: String): Boolean {
        var index = -1
        for (i in changePopList.indices) {
            if (changePopList[i].companyId == cID) {
                index = 0
            }
        }
        L.i("cIdCount ---> $index")
        return index == 0
    }

    /**
     * Ignores calls made less than 500 ms after the last accepted one; calls at 1000, 1300 and
     * 1600 ms run the first and third. The timestamp advances even for a null or empty list. Such
     * a call leaves the selection untouched but still blocks the next 500 ms.
     */
    fun saveSelectedChangeListData(list: List<B_BuildInfoBean>?) {
        val systemTime1 = System.currentTimeMillis()
        if (abs(systemTime1 - systemTime) > 500) {
            if (!list.isNullOrEmpty()) {
                changePopSelectedList.clear()
                changePopSelectedList.addAll(list)
                B_UserUtil.saveSelectedCompanyData(list)
            }
            systemTime = systemTime1
        } else {
            L.d("小于500ms 的多次执行只会执行一次。。。")
        }
    }

    /**
     * Reloads the selection from B_UserUtil when memory is empty, so the selection survives
     * clearSelectedList or clearAll.
     */
    fun getSelectedList(): List<B_BuildInfoBean> {
        if (changePopSelectedList.isEmpty()) {
            val list = B_UserUtil.getSelectedCompanyList()
            if (list == null || list.isEmpty()) {
                L.e("B_DataInstance getSelectedList 本地数据为空...")
            } else {
                changePopSelectedList.clear()
                changePopSelectedList.addAll(list)
            }
        }
        return changePopSelectedList
    }

    /**
     * A company id stored by B_UserUtil takes priority. Otherwise the in-memory selection is
     * joined with fix.
     */
    fun getSelectedCompanyIds(fix: String = ","): String {
        val id = B_UserUtil.getSelectedCompanyId()
        return if (id.isNull()) getSelectedData(0, fix) else id
    }

    fun getSelectedCompanyName(fix: String = ","): String {
        val name = B_UserUtil.getSelectedCompanyName()
        return if (name.isNull()) getSelectedData(1, fix) else name
    }

    /**
     * 因为 所有项目的数据已经是公司内的所有 楼栋了  所以这里需要 把选择的数据集合和 所有的楼栋数据独立开来~
     */
    fun getSelectedBuildingList(needAddAllData: Boolean = true): List<B_BuildInfoBean> {
        val all = B_UserUtil.getSelectedCompanyBuildingList()
        val list = ArrayList<B_BuildInfoBean>()
        if (all.isNullOrEmpty()) {
            // When there is no stored building list, this uses the buildings of the first selected
            // company, or nothing if there is none.
            list.addAll(changePopSelectedList.firstOrNull()?.buildingInfo ?: ArrayList<B_BuildInfoBean>())
        } else {
            list.addAll(all)
        }
        if (needAddAllData) {
            val bean = B_BuildInfoBean(buildingName = "全部")
            // The placeholder at index 0 carries only a name and stands for every building.
            list.add(0, bean)
        }
        return list
    }

    /**
     * Type 0 joins ids, type 1 joins names and any other type joins ids. Companies A and B with
     * "," give "A,B". Only one trailing character is removed.
     */
    private fun getSelectedData(type: Int, fix: String): String {
        val builder = StringBuilder()
        for (bean in changePopSelectedList) {
            builder.append(
                when (type) {
                    0 -> bean.companyId
                    1 -> bean.companyName
                    else -> bean.companyId
                }
            )
            builder.append(fix)
        }
        return if (builder.isEmpty()) "" else builder.deleteCharAt(builder.length - 1).toString()
    }

    fun getFormatSelectedDataStr(maxLength: Int = 20, endFixStr: String = "..."): String {
        var name = getSelectedCompanyName("、")
        // A 25-character joined name becomes its first 20 characters plus "...", 23 characters in
        // total.
        if (name.length > maxLength) name = "${name.substring(0, maxLength)}${endFixStr}"
        return name
    }

    fun clearDataList() {
        changePopList.clear()
    }

    fun clearSelectedList() {
        changePopSelectedList.clear()
    }

    fun saveData(any: Any?) {
        anyData = any
    }

    fun getData(): Any? {
        return anyData
    }

    /**
     * Leaves the popup list from saveChangeListData in place; only the selection and the payload
     * are reset.
     */
    fun clearAll() {
        clearSelectedList()
        anyData = null
        L.i("H_DataInstance clear all success ...")
    }

    /**
     * Singleton ...
     */
    private object DataInstanceHolder {
        val dataInstance = B_DataInstance()
    }

    companion object {
        /**
         * Java callers see this getter as instance(), and getInstance() is a further alias.
         */
        @get:JvmName("instance")
        val instance: B_DataInstance
            get() = DataInstanceHolder.dataInstance

        fun getInstance() = instance
    }

}
