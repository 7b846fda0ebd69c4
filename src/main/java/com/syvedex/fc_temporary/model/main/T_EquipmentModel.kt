/*
 * Feeds the equipment screen from two sources: network calls that return Retrofit Call objects for
 * the caller to run, and methods ending in New that build fixed sample data in memory with no
 * request. The network calls start from the base parameter map and add filters only when present,
 * treating a null or "-1" building id as no building filter. The sample methods return the same
 * bean types as the network ones, so the screen can take either.
 */
package com.syvedex.fc_temporary.model.main

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.isNull
import com.syvedex.fc_bridge.content.B_DevValBean
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_BuildListBean
import com.syvedex.fc_temporary.content.T_EquipmentStatBean
import com.syvedex.fc_temporary.content.T_EquipmentTypeBean
import com.syvedex.fc_temporary.content.T_EquipmentTypeItemBean
import com.syvedex.fc_temporary.content.T_HistoryItemBean
import com.syvedex.fc_temporary.http.T_CommonBean
import com.syvedex.fc_temporary.http.T_PageBean
import retrofit2.Call

class T_EquipmentModel : T_Model() {
    /**
     * 获取建筑列表
     */
    fun getBuildList(): Call<T_CommonBean<List<T_BuildListBean>>> {
        return getHttpClient().getBuildList(getMap())
    }

    /**
     * 设备报警信息统计
     */
    fun getEquipmentAlarmStat(buildId: String?): Call<T_CommonBean<T_EquipmentStatBean>> {
        return getHttpClient().getEquipmentAlarmStat(getMap().also {
            // With buildId "-1" the condition fails, so buildingId is left out and the request
            // covers all buildings, while "7" would be sent as buildingId=7.
            if (!buildId.isNull()&&buildId!="-1") {
                it["buildingId"] = buildId!!
            }
        })
    }

    /**
     * 设备类型计数
     */
    fun getEquipmentCountSystem(buildId: String?): Call<T_CommonBean<List<T_EquipmentTypeBean>>> {
        return getHttpClient().getEquipmentCountSystem(getMap().also {
            if (!buildId.isNull()&&buildId!="-1") {
                it["buildingId"] = buildId!!
            }
        })
    }

    /**
     * 获取设备列表
     */
    fun getEquipmentList(
        pageNo: Int, systemType: String?,
        buildId: String?
    ): Call<T_CommonBean<T_PageBean<List<T_HistoryItemBean>>>> {
        return getHttpClient().getEquipmentList(getMap().also {
            it["pageNo"] = pageNo
            // Page size is fixed at 10 per request. pageNo is passed through unchecked, so the
            // caller decides where numbering starts.
            it["pageSize"] = 10
            // systemType is not checked against "-1"; only the isNull test decides whether it is
            // sent.
            if (!systemType.isNull()) {
                it["systemType"] = systemType!!
            }
            if (!buildId.isNull()&&buildId!="-1") {
                it["buildingId"] = buildId!!
            }
        })
    }

    /**
     * Parses an embedded JSON reply of two buildings with Gson and returns only its result list.
     * It uses an anonymous TypeToken so the generic list type survives erasure.
     */
    fun getBuildListNew(): List<T_BuildListBean>? {
        val json = """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "id": 1, 
      "buildingName": "上海演示大学", 
      "buildingNo": 1
    },
    {
      "id": 2, 
      "buildingName": "上海演示大学2", 
      "buildingNo": 2
    }
  ]
}        
    """

        val bean: T_CommonBean<List<T_BuildListBean>> =
            getDefaultGson.fromJson(json, object : TypeToken<T_CommonBean<List<T_BuildListBean>>>() {}.type)
        return bean.result
    }

    /**
     * Returns fixed counts, each "10", as strings in the shape of the alarm statistics reply.
     */
    fun getEquipmentAlarmStatNew(): T_EquipmentStatBean {
        return T_EquipmentStatBean(
            fireNumber="10",
            faultNumber="10",
            comfirmedFireNumber="10",
            total="10",
            online="10",
        )
    }

    /**
     * Creates a type item whose totalNum is num as a string, so 15 becomes "15", and callers set
     * the name afterwards.
     */
    private fun getEquipmentBean1(num: Int)=
        T_EquipmentTypeItemBean().apply {
            totalNum = num.toString()
        }

    /**
     * The first entry is the preselected "全部设备" total, 15, which equals 1 + 2 + 3 + 4 + 5, the
     * counts of the five unselected sample systems that follow. That gives six entries in all.
     */
    fun getEquipmentCountSystemNew(): MutableList<T_EquipmentTypeBean> {
        val result = mutableListOf<T_EquipmentTypeBean>()
        result += T_EquipmentTypeBean(
            systemTypeItem = getEquipmentBean1(15).apply { systemTypeName = "全部设备" }, isSelected = true)
        for (i in 1..5){
            result += T_EquipmentTypeBean(
                systemTypeItem = getEquipmentBean1(i).apply { systemTypeName = "演示系统$i" }, isSelected = false)
        }
        return result
    }

    fun getEquipmentListNew(): MutableList<T_HistoryItemBean> {
        val result = mutableListOf<T_HistoryItemBean>()
        // This first item reports its state through the switch fields, with proIde set on the item
        // itself. The next two items each carry a single reading in devValList instead.
        result += T_HistoryItemBean(
            modifyTime="2020-13-32 25:61:61",
            addressName = "上海市演示区演示路999号",
            equipmentId = "-1",
            name="演示采集终端",
            buildingName="演示建筑1",
            status = "1",
            proIde = "AnalogSwitchValue",
            switchL1 = "1",
            switchL2 = "1",
            switchL3 = "1",
            switchStartStop = "0",
            switchHandAuto = "0",
        )
        result += T_HistoryItemBean(
            modifyTime="2020-13-32 25:61:61",
            addressName = "上海市演示区演示路999号",
            equipmentId = "-1",
            name= "演示液位泵",
            buildingName="演示建筑1",
            status = "1",
            devValList = getDevValList("AnalogHighly", "0.5"),
        )
        result+=T_HistoryItemBean(
            modifyTime="2020-13-32 25:61:61",
            addressName = "上海市演示区演示路999号",
            equipmentId = "-1",
            name= "演示液位泵",
            buildingName="演示建筑1",
            status = "1",
            devValList = getDevValList("AnalogPressureKpa", "1"),
        )

        // Ten detectors numbered 1 to 10. equipmentId is "-1" followed by i, so i = 3 gives "-13".
        for (i in 1..10) {
            result += T_HistoryItemBean(
                modifyTime="2020-13-32 25:61:61",
                addressName = "上海市演示区演示路999号",
                equipmentId = "-1$i",
                name = "演示烟感火灾探测器$i",
                buildingName = "演示建筑$i",
                status = "1",
            )
        }
        // Labels continue at 11 to 13 through i + 10, but equipmentId starts again at "-11", so
        // these ids match those of the first three detectors. These items leave out
        // status. The list ends with 3 + 10 + 3 = 16 items.
        for (i in 1..3) {
            result += T_HistoryItemBean(
                modifyTime="2020-13-32 25:61:61",
                addressName = "上海市演示区演示路999号",
                equipmentId = "-1$i",
                name = "演示烟感火灾探测器${i + 10}",
                buildingName = "演示建筑${i + 10}",
            )
        }
        return result
    }

    /**
     * Wraps one reading in a one-element list, with type going into proIde and value into
     * value.
     */
    private fun getDevValList(type:String,value:String): MutableList<B_DevValBean> {
        val result = mutableListOf<B_DevValBean>()
        result += B_DevValBean(proIde = type, value = value)
        return result
    }
}
