/*
 * Builds fixed option lists for filter pop-ups. Each function allocates and returns a new
 * ArrayList of T_TaskPopBean label/code pairs, so a caller can change its copy without affecting
 * later calls. Every list starts with the -1 entry for all items. The same code means different
 * things in different lists (3 is 火警 in one list and 待办 in another), so a selected code only has
 * meaning together with the list it came from.
 */
package com.syvedex.fc_temporary.util

import com.syvedex.fc_temporary.content.T_TaskPopBean

object T_TaskPopDataUtil {

    //根据类别 筛选（-1：全部 4：报警 3：火警 16：隐患）
    fun getTaskTypeListData(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        // 报警 is code 4 here but code 1 in getTaskTypeListData2, so a filter value from one list
        // cannot be sent where the other list's codes are expected.
        tempData.add(T_TaskPopBean("报警", 4))
        tempData.add(T_TaskPopBean("火警", 3))
        tempData.add(T_TaskPopBean("隐患", 16))
        return tempData
    }

    //根据类别 筛选（-1：全部 1：报警 2：监测 3：待办）
    fun getTaskTypeListData2(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        tempData.add(T_TaskPopBean("报警", 1))
        tempData.add(T_TaskPopBean("监测", 2))
        tempData.add(T_TaskPopBean("待办", 3))
        return tempData
    }

    //火警状态
    fun getAlarmFireStatusData(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        tempData.add(T_TaskPopBean("待处理", 0))
        tempData.add(T_TaskPopBean("已确认", 1))
        tempData.add(T_TaskPopBean("已忽略", 2))
        tempData.add(T_TaskPopBean("已复位", 3))
        return tempData
    }

    //故障（隐患）状态
    fun getAlarmFaultStatusData(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        tempData.add(T_TaskPopBean("待处理", 0))
        tempData.add(T_TaskPopBean("处理中", 1))
        tempData.add(T_TaskPopBean("已指派", 2))
        tempData.add(T_TaskPopBean("已完成", 3))
        return tempData
    }

    /**
     * The status codes here differ from the two status lists above: 已忽略 is 4 here but 2 in
     * getAlarmFireStatusData, and 已复位 is 5 here but 3 there.
     */
    @Deprecated("目前已废弃")
    fun getAlarmAllStatusData(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        tempData.add(T_TaskPopBean("待处理", 0))
        tempData.add(T_TaskPopBean("已确认", 1))
        // Code 11 sits between 1 and 2, so a position in this list does not match its code.
        tempData.add(T_TaskPopBean("维修中", 11))
        tempData.add(T_TaskPopBean("已指派", 2))
        tempData.add(T_TaskPopBean("已维修", 3))
        tempData.add(T_TaskPopBean("已忽略", 4))
        tempData.add(T_TaskPopBean("已复位", 5))
        return tempData
    }

    //代办类型
    fun getAgendaTypeData(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        tempData.add(T_TaskPopBean("团队", 12))
        tempData.add(T_TaskPopBean("防火检查", 13))
        tempData.add(T_TaskPopBean("消防巡检", 14))

        return tempData
    }
    //监测类型
    fun getDetectionTypeData(): ArrayList<T_TaskPopBean> {
        val tempData = ArrayList<T_TaskPopBean>()
        tempData.add(T_TaskPopBean("全部", -1))
        // Codes 5 to 9 here and 12 to 14 in getAgendaTypeData do not overlap with the 3, 4 and 16
        // used by getTaskTypeListData.
        tempData.add(T_TaskPopBean("烟感", 5))
        tempData.add(T_TaskPopBean("可燃气体", 6))
        tempData.add(T_TaskPopBean("智慧用水", 7))
        tempData.add(T_TaskPopBean("智慧用电", 8))
        tempData.add(T_TaskPopBean("用传装置", 9))
        return tempData
    }
}
