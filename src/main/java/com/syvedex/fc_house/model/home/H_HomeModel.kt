/*
 * Builds the home-screen requests and sample data. Each live method returns a Retrofit Call from
 * getHttpClient(), scoped by getSelectedCompanyIds(). The methods ending in T instead build fixed
 * sample beans without any network call, either by parsing inline JSON with getDefaultGson or by
 * calling constructors directly. Task lists are passed through formatDataByType, which stamps each
 * item with the caller's view type and with an "unprocessed for" text that getDayForDay computes
 * from alarmTime to the current time. The class holds no state of its own; request parameters come
 * from the inherited getMap and from B_UserUtil at the moment of each call.
 */
package com.syvedex.fc_house.model.home

import com.google.gson.reflect.TypeToken
import com.syvedex.base.extend.getDefaultGson
import com.syvedex.base.util.DateUtil
import com.syvedex.fc_bridge.util.B_UserUtil
import com.syvedex.fc_house.common.H_Model
import com.syvedex.fc_house.content.H_HomeAlarmCountBean
import com.syvedex.fc_house.content.H_HomeDevDetectBean
import com.syvedex.fc_house.content.H_HomeDevDetectItemBean
import com.syvedex.fc_house.content.H_MessageBean
import com.syvedex.fc_house.content.H_TaskItemBean
import com.syvedex.fc_house.http.H_CommonBean
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Extends H_Model for getHttpClient, getMap and getSelectedCompanyIds, which every request method
 * here relies on.
 */
class H_HomeModel : H_Model() {
    //首页--获取各状态总数
    fun getAlarmCount(): Call<H_CommonBean<H_HomeAlarmCountBean>> =
        getHttpClient().getAlarmCount(getSelectedCompanyIds())

    /**
     * Returns the result of a fixed success envelope so the home counters can be filled without a
     * server; the counts are hard-coded in the string, and a null envelope from Gson yields null.
     */
    fun getAlarmCountT(): H_HomeAlarmCountBean? {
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
    """

        // An anonymous TypeToken subclass keeps the generic argument, so Gson builds H_CommonBean
        // with an H_HomeAlarmCountBean result instead of a raw map.
        val type = object : TypeToken<H_CommonBean<H_HomeAlarmCountBean>>() {}.type
        val response: H_CommonBean<H_HomeAlarmCountBean>? = getDefaultGson.fromJson(json, type)
        return response?.result
    }

    //首页--手报器报警、设备故障数
    fun getDevDectect(): Call<H_CommonBean<H_HomeDevDetectBean>> =
        getHttpClient().getDevDectect(getSelectedCompanyIds())


    /**
     * Constructs the device-detection sample directly: five constructor strings for the summary,
     * then ten items whose names end with the loop counter 1 to 10, all sharing the same address,
     * state and time.
     */
    fun getDevDectectT(): H_HomeDevDetectBean {
        var bean = H_HomeDevDetectBean("20","10","3",
            "3","4")
        val itemList = arrayListOf<H_HomeDevDetectItemBean>()
        ((1..10).forEach { num ->
            itemList.add(H_HomeDevDetectItemBean("演示烟感$num","上海市演示区演示路999号","1","2020-13-32 25:61:61"))
        })
        bean?.equList = itemList
        return bean
    }


    //首页--待处理任务列表
    fun getTaskList(type: Int): Call<H_CommonBean<List<H_TaskItemBean>>> {
        // getMap supplies the parameter map, and type plus the selected company ids are added
        // under the keys passed to getTaskList.
        val param = getMap()
        param["type"] = type
        param["companyId"] = getSelectedCompanyIds()
        return getHttpClient().getTaskList(param)
    }

    /**
     * Parses a fixed task list, then sets each item's viewType to the requested type and
     * callTimeStr to a fixed text, so the result has the same fields filled as live data after
     * formatDataByType.
     */
    fun getTaskListT(type: Int): List<H_TaskItemBean>? {
        val json = """
{
  "success": true, 
  "error": null, 
  "result": [
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": 阈值过高, 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    },
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": 阈值过高, 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    },
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": 阈值过高, 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    },
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": 阈值过高, 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    },
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": 阈值过高, 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    },
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": 阈值过高, 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    },
    {
      "buildingName": "8号楼", 
      "equipmentName": "c区用伞2", 
      "alarmAptSuite": "上海市演示区演示路999号", 
      "roomName": "中控室", 
      "alarmRemake": "阈值过高", 
      "alarmTime": "2020-13-32 25:61:61", 
      "pointName": null, 
      "devicePointMappingVO": {
        "deleted": false, 
        "modifyTime": "1697701513000", 
        "systemAddress": "1", 
        "pointCode": "1", 
        "createTime": "1692062625000", 
        "loopCode": "2", 
        "tenantId": 1, 
        "pointAddressName": "上海演示大学主电故障", 
        "deviceName": "手动报警器"
      }
    }
  ]
}        
    """

        val listType = object : TypeToken<H_CommonBean<List<H_TaskItemBean>>>() {}.type
        val response: H_CommonBean<List<H_TaskItemBean>>? = getDefaultGson.fromJson(json, listType)
        var data = response?.result
        // Items are changed in place; if the envelope or its result is null, the safe call skips
        // the loop and null is returned.
        data?.forEach { item ->
            item.viewType = type
            item.callTimeStr = "1天1小时1分钟未处理"
        }


        return data
    }

    //首页--待处理消防自检任务列表
    fun getCheckList(): Call<H_CommonBean<List<H_TaskItemBean>>> {
        // keeperSign is read from B_UserUtil each time the method runs, alongside the selected
        // company ids.
        val param = getMap()
        param["keeperSign"] = B_UserUtil.getKeeperSignType()
        param["companyId"] = getSelectedCompanyIds()
        return getHttpClient().getHomeCheckList(param)
    }

    //首页--待处理信息列表
    fun getUnReadMessageList(): Call<H_CommonBean<List<H_MessageBean>>> =
        getHttpClient().getUnReadMessageList()

    //格式化数据
    fun formatDataByType(
        list: List<H_TaskItemBean>,
        type: Int
    ): List<H_TaskItemBean> {
        // Updates every item in place and returns the same list instance, so the caller's list
        // changes too; the elapsed text is measured from each alarmTime to the moment of this
        // call, because the default endTime is evaluated on every invocation.
        val count = list.size
        for (index in 0 until count) {
            list[index].apply {
                viewType = type
                callTimeStr = getDayForDay(alarmTime)
            }
        }
        return list
    }

    /**
     * 获得两个时间相差的时长描述
     *
     * @param startTime 开始时间 yyyy-MM-dd HH:mm:ss格式
     * @param endTime   结束时间 yyyy-MM-dd HH:mm:ss格式，默认为当前时间
     * @return 未处理时长的文字描述
     */
    private fun getDayForDay(
        startTime: String,
        endTime: String = DateUtil.getDate("yyyy-MM-dd HH:mm:ss")
    ): String {
        // A new formatter is made per call; its pattern must match both startTime and the default
        // endTime string.
        val date1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // 开始日期
        val star = date1.parse(startTime)?.time ?: 0L
        // 结束日期
        val end = date1.parse(endTime)?.time ?: 0L
        // 获得两个时间的毫秒数，并取值
        val differ = abs(end - star)
        // 计算两个时间相差的天数
        val days = differ / (1000 * 60 * 60 * 24)
        // Hours and minutes are remainders after removing whole days and whole hours; for example,
        // a difference of 90,061,000 ms gives 1 day, 25 - 24 = 1 hour and 1501 - 1440 - 60 = 1
        // minute.
        val hours = (differ / (1000 * 60 * 60) - days * 24)
        val minutes = (differ / (1000 * 60) - days * 60 * 24 - hours * 60)
        // Picks the largest non-zero unit and still prints the smaller units after it, even when
        // they are zero, so exactly two days reads 2天0小时0分钟未处理. Anything under one full minute,
        // including equal times, falls to the else branch and is reported as one minute.
        return when {
            days > 0L -> {
                days.toString() + "天" + hours + "小时" + minutes + "分钟未处理"
            }
            hours > 0L -> {
                hours.toString() + "小时" + minutes + "分钟未处理"
            }
            minutes > 0L -> {
                minutes.toString() + "分钟未处理"
            }
            else -> {
                "1分钟未处理"
            }
        }
    }
}
