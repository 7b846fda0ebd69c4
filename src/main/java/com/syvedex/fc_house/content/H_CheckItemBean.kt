package com.syvedex.fc_house.content

import java.io.Serializable

/**
 * 检查任务
 * taskStatus: "0","2" 待预约, "1" 已预约, "3" 待签到, "4" 检查中, "5" 待确认, "6" 已完成, "7" 已过期
 */
data class H_CheckItemBean(
    var id: String = "",//任务id
    var planId: String = "",//计划id
    var name: String = "",//任务名称
    var taskDate: String = "",//任务时间 yyyy-MM
    var taskStatus: String = "",//任务状态
    var companyId: String = "",//公司id
    var propertyCompanyId: String = "",//物业id
    var buildingId: String = "",//建筑id
    var keeperName: String = ""//管家名称
) : Serializable
