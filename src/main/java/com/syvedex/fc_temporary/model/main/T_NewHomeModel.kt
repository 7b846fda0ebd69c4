/*
 * Wraps the home-screen alarm requests of the client from T_Model: counts, a paged alarm list,
 * video lookup and actions on a single alarm. Network methods fill the map from getMap() or pass
 * ids straight through, and hand back what the client returns. Methods ending in T build fixed
 * local data instead of calling the client, and formatDataByType rewrites fetched items in place
 * using getDayForDay.
 */
package com.syvedex.fc_temporary.model.main

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.extend.toRequestBody
import com.syvedex.base.util.DateUtil
import com.syvedex.fc_bridge.content.B_DHYR_VideoBean
import com.syvedex.fc_temporary.common.T_Model
import com.syvedex.fc_temporary.content.T_DevicePointMappingVOBean
import com.syvedex.fc_temporary.content.T_KVBean
import com.syvedex.fc_temporary.content.T_NHAlarmCountBean
import com.syvedex.fc_temporary.content.T_NHItemBean
import com.syvedex.fc_temporary.http.T_CommonBean

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

import retrofit2.Call

class T_NewHomeModel : T_Model() {

    fun getAlarmCount(): Call<T_CommonBean<T_NHAlarmCountBean>> =
        getHttpClient().getAlarmCount()

    /**
     * Runs a fixed reply through the same Gson and TypeToken path a server reply would take and
     * returns only its result; the TypeToken keeps the generic type that erasure would otherwise
     * drop.
     */
    fun getAlarmCountT(): T_NHAlarmCountBean? {
        val json = """
{
  "success": true, 
  "error": null, 
  "result": {
    "fireCount": 9, 
    "alarmCount": 9, 
    "faultCount": 9, 
    "thresholdCount": 9, 
    "fireMonthCount": 99, 
    "alarmMonthCount": 99, 
    "faultMonthCount": 99, 
    "thresholdMonthCount": 99, 
    "fireYearCount": 999, 
    "alarmYearCount": 999, 
    "faultYearCount": 999, 
    "thresholdYearCount": 999, 
    "fireCountN": 9, 
    "alarmCountN": 9, 
    "faultCountN": 9, 
    "thresholdCountN": 9, 
    "fireMonthCountN": 9, 
    "alarmMonthCountN": 9, 
    "faultMonthCountN": 9, 
    "thresholdMonthCountN": 9, 
    "fireYearCountN": 9, 
    "alarmYearCountN": 9, 
    "faultYearCountN": 9, 
    "thresholdYearCountN": 9, 
    "fireCountY": 0, 
    "alarmCountY": 0, 
    "faultCountY": 0, 
    "thresholdCountY": 0, 
    "fireMonthCountY": 90, 
    "alarmMonthCountY": 90, 
    "faultMonthCountY": 90, 
    "thresholdMonthCountY": 90, 
    "fireYearCountY": 990, 
    "alarmYearCountY": 990, 
    "faultYearCountY": 990, 
    "thresholdYearCountY": 990
  }, 
  "message": null
}
    """.run {
            getDefaultGson.fromJson<T_CommonBean<T_NHAlarmCountBean>>(
                this,
                object : TypeToken<T_CommonBean<T_NHAlarmCountBean>>() {}.type
                ) as T_CommonBean<T_NHAlarmCountBean>
        }.result
        return json
    }

    /**
     * Page size is fixed at 10, so callers choose only the tab type and the page.
     */
    fun getNewHomeList(type: Int, pageNo: Int) = getHttpClient().getNewHomeList(getMap().apply {
        put("type", type)
        put("pageNo", pageNo)
        put("pageSize", 10)

    })

    /**
     * Always ten identical items with the given type. The first two have alarmType "4" and the rest
     * "1".
     */
    fun getNewHomeListT(type: Int, pageNo: Int): List<T_NHItemBean> {
        val list = mutableListOf<T_NHItemBean>()

        // This one mapping object is shared by all ten items, so a change made through any item
        // shows in all of them.
        val pDetail = T_DevicePointMappingVOBean(
            fireAlarm = "1",
            faultAlarm = "1",
            sprinklerAlarm = "2",
            buildName = "上海演示大学主电故障"
        )
        repeat(10) { index ->
            val status = if (index < 2) "4" else "1"
            val item = T_NHItemBean(
                buildingName = "上海市演示区演示路999号",
                equipmentName = "阈值过高",
                alarmType = status,
                alarmTime = "2020-13-32 25:61:61",
                devicePointMappingVO = pDetail,
                callTimeStr = "1天1小时1分钟未处理",
                type = type
            )
            list.add(item)
        }
        return list
    }

    /**
     * Flags default to false and a null kvBean sends an empty misinformationContent, so the body
     * always carries all three keys.
     */
    fun fireAlarm2(
        id: String,
        fireAlarm: Int,
        kvBean: T_KVBean? = null,
        fireIsFault: Boolean = false,
        erasure: Boolean = false
    ) = getHttpClient().fireAlarm2(id, fireAlarm, getMap().apply {
        put("fireIsFault", fireIsFault)
        put("misinformationContent", kvBean?.dictShowName ?: "")
        put("erasure", erasure)
    }.toRequestBody())

    /**
     * The id is sent both as the client argument and inside the body, and a null msg becomes an
     * empty closeFireNote.
     */
    fun closeAlarm(id: String, msg: String?) =
        getHttpClient().closeAlarm(id, getMap().apply {
            put("id", id)
            put("closeFireNote", msg ?: "")
        }.toRequestBody())

    fun faultAlarm(id: String, state: Int) = getHttpClient().faultAlarm(id, state)
    fun alertCall(id: String) = getHttpClient().alertCall(id)

    fun findVideoList(equipmentId: String): Call<T_CommonBean<List<B_DHYR_VideoBean>>> =
        getHttpClient().findVideoList(equipmentId)

    /**
     * Mutates each bean and returns the same list instance; callTimeStr becomes the time from the
     * item's alarmTime until now.
     */
    fun formatDataByType(list: List<T_NHItemBean>, type: Int): List<T_NHItemBean> {
        list.forEachIndexed { index, dataBean ->
            dataBean.type = type
            dataBean.callTimeStr = getDayForDay(dataBean.alarmTime)
        }
        return list
    }

    /**
     * Splits the absolute gap between the two times into whole days, leftover hours and leftover
     * minutes, so the order of the arguments doesn't matter. A gap of 93,900,000 ms gives day 1,
     * hour 26 - 24 = 2 and min 1565 - 1440 - 120 = 5, so the day form with 1, 2 and 5 is returned;
     * a gap under one minute still reports one minute.
     */
    private fun getDayForDay(startTime: String, endTime: String = DateUtil.getDate("yyyy-MM-dd HH:mm:ss")): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // A null parse result counts as epoch zero, while text that can't be parsed makes parse
        // throw ParseException.
        val date = sdf.parse(startTime)?.time ?: 0L
        val date2 = sdf.parse(endTime)?.time ?: 0L
        val result: Long = abs(date2 - date)

        val day = result / (24 * 60 * 60 * 1000)
        val hour = (result / (60 * 60 * 1000) - day * 24)
        val min = ((result / (60 * 1000)) - day * 24 * 60 - (hour * 60))


        return when {
            day > 0 -> "${day}天${hour}小时${min}分钟未处理"
            hour > 0 -> "${hour}小时${min}分钟未处理"
            min > 0 -> "${min}分钟未处理"
            else -> "1分钟未处理"
        }

    }

}
