/*
 * Builds parameter maps and Retrofit calls for equipment alarm statistics, counts per system type
 * and a paged equipment list, and also returns fixed demo lists of the same bean types. Each
 * network method sends its map through getEMap, which adds the building filter and the company ids
 * currently selected in B_DataInstance, then passes it to the H_HttpApi from getHttpClient. The
 * Call is only built here, so the caller must execute or enqueue it. The demo methods make no
 * request and share only the private builders for type items and device values.
 */
package com.syvedex.fc_house.model.home

import com.syvedex.base.extend.isNull
import com.syvedex.fc_bridge.content.B_BuildInfoBean
import com.syvedex.fc_bridge.content.B_DataInstance
import com.syvedex.fc_bridge.content.B_DevValBean
import com.syvedex.fc_bridge.content.B_EquipmentStatBean
import com.syvedex.fc_bridge.content.B_EquipmentTypeBean
import com.syvedex.fc_bridge.content.B_EquipmentTypeItemBean
import com.syvedex.fc_bridge.content.B_HistoryItemBean
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.http.H_CommonBean
import com.syvedex.fc_house.http.H_HttpApi
import com.syvedex.fc_house.http.H_PageBean
import retrofit2.Call

class H_EquipmentModel : H_Model() {
    /**
     * Starts from getMap() and adds buildingId only when a building is given and isNull does not
     * hold for its id, so a null building leaves the key out entirely.
     */
    private fun getEMap(selecteBuindingData: B_BuildInfoBean?): MutableMap<String, Any> {
        val map = getMap()
        if (selecteBuindingData != null) {
            if (!isNull(selecteBuindingData.buildingId)) {
                map["buildingId"] = selecteBuindingData.buildingId
            }
        }
        // Set on every map, with or without a building, so each request carries the company
        // selection current at the moment the map is built.
        map["companyId"]= B_DataInstance.instance.getSelectedCompanyIds()
        return map
    }

    //报警统计
    fun getEquipmentCount(selecteBuindingData: B_BuildInfoBean): Call<H_CommonBean<B_EquipmentStatBean>> {
        return getHttpClient().getEquipmentAlarmStat(getEMap(selecteBuindingData))
    }

    //系统类别统计
    fun getEquipmentTypeList(selecteBuindingData: B_BuildInfoBean): Call<H_CommonBean<List<B_EquipmentTypeBean>>> {
        return getHttpClient().getEquipmentCountSystem(getEMap(selecteBuindingData))
    }

    //设备列表
    fun getEquipmentListData(
        pageNo: Int,
        type: String?, //systemType 系统类别
        selecteBuindingData: B_BuildInfoBean?
    ): Call<H_CommonBean<H_PageBean<List<B_HistoryItemBean>>>> {
        val api: H_HttpApi = getHttpClient()
        val map = getEMap(selecteBuindingData)
        // The page size is fixed at 10, so pageNo counts pages of ten, and systemType is added
        // only when isNull does not hold for type.
        map["pageNo"] = pageNo
        map["pageSize"] = 10
        if (!isNull(type)) {
            map["systemType"] = type!!
        }
        return api.getEquipmentList(map)
    }

    //测试数据
    fun getEquipmentTypeListT(): List<B_EquipmentTypeBean> {
        val list = ArrayList<B_EquipmentTypeBean>()
        // The first entry has count 15 and is the only one given true; the loop then adds five
        // entries numbered 1 to 5, each with its own number as count.
        list.add(B_EquipmentTypeBean("全部设备", getEquipmentTypeItemBean("15"), true))
        for (i in 1 until 6) {
            list.add(
                B_EquipmentTypeBean("演示系统" + i, getEquipmentTypeItemBean(i.toString()), false)
            )
        }
        return list
    }

    private fun getEquipmentTypeItemBean(count: String): B_EquipmentTypeItemBean {
        // Only the tenth argument, the count, is filled in. All the others are empty.
        return B_EquipmentTypeItemBean(
            "", "", "", "",
            "", "", "", "", "",
            count, "", ""
        )
    }

    fun getEquipmentListDataT(): List<B_HistoryItemBean> {
        val list = ArrayList<B_HistoryItemBean>()
        // The two entries here differ only in des, name and the 26th argument, "0" versus an empty
        // string, and both pass a null device list.
        list.add(
            B_HistoryItemBean(
                "2020-13-32 25:61:61", "", "上海市演示区演示路999号",
                "1-1单元设备房 采集终端1",
                "演示采集终端1", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "1号楼", "1", "AnalogSwitchValue", "1", "1",
                "1", "0", "0", "", null
            )
        )
        list.add(
            B_HistoryItemBean(
                "2020-13-32 25:61:61", "", "上海市演示区演示路999号",
                "1-2单元设备房 采集终端2",
                "演示采集终端2", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "1号楼", "1", "AnalogSwitchValue", "1", "1",
                "1", "0", "", "", null
            )
        )
        // For i = 0, 1, 2 each pump gets value i + 1 and status i; only even i adds a battery of
        // (i + 1) * 30, so pumps 1 and 3 get 30 and 90 and pump 2 gets none.
        for (i in 0 until 3) {
            val name = "演示水泵房" + (i + 1)
            val des = "1-" + (i + 1) + "单元设备房 消防泵" + (i + 1)
            val device =
                getDevList(
                    "AnalogPressureKpa",
                    (i + 1).toString(),
                    i.toString(),
                    i % 2 == 0,
                    ((i + 1) * 30).toString()
                )
            list.add(
                B_HistoryItemBean(
                    "2020-13-32 25:61:61", "",
                    "上海市演示区演示路999号",
                    des, name, "", "",
                    "", "", "", "", "",
                    "", "", "", "",
                    "", "", "1号楼", "1",
                    "", "", "",
                    "", "", "", "",
                    device
                )
            )
        }
        // Same pattern as the pumps, but the battery value is "10" at i = 0 and i * 30 otherwise;
        // tank 1 gets 10, tank 3 gets 60, tank 2 none.
        for (i in 0 until 3) {
            val name = "演示高位水箱" + (i + 1)
            val des = "1-" + (i + 1) + "单元 高位水箱" + (i + 1)
            val device =
                getDevList(
                    "AnalogHighly",
                    (i + 1).toString(),
                    i.toString(),
                    i % 2 == 0,
                    if (i == 0) "10" else ((i * 30).toString())
                )
            list.add(
                B_HistoryItemBean(
                    "2020-13-32 25:61:61", "",
                    "上海市演示区演示路999号",
                    des, name, "", "",
                    "", "", "", "", "", "",
                    "", "", "", "",
                    "", "1号楼", "1",
                    "", "", "",
                    "", "", "", "",
                    device
                )
            )
        }
        // These entries pass null for the device list and use i rather than i + 1 after the
        // building name, giving 0, 1 and 2.
        for (i in 0 until 3) {
            val name = "演示用传设备" + (i + 1)
            var des = "2-" + (i + 1) + "单元 中控室" + (i + 1)
            list.add(
                B_HistoryItemBean(
                    "2020-13-32 25:61:61", "",
                    "上海市演示区演示路999号",
                    des, name, "", "",
                    "", "", "", "", "",
                    "", "", "", "",
                    "", "", "1号楼", (i).toString(),
                    "", "", "",
                    "", "", "", "",
                    null
                )
            )
        }
        return list
    }

    /**
     * The first entry always pairs value with proIde and dataStatus; a second entry with the fixed
     * AnalogElectricityRatio key and a null last argument follows only when showBattery is true,
     * so the list holds one or two entries.
     */
    private fun getDevList(
        proIde: String,
        value: String,
        dataStatus: String,
        showBattery: Boolean,
        batteryValue: String
    ): ArrayList<B_DevValBean> {
        val list = ArrayList<B_DevValBean>()
        list.add(B_DevValBean("", value, proIde, "", dataStatus))
        if (showBattery)
            list.add(B_DevValBean("", batteryValue, "AnalogElectricityRatio", "", null))
        return list
    }
}
