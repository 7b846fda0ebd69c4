// Stands in for the product's backend server: alarm, task (mission), equipment, building and
// statistics routes of the app's fire-cloud screens. Not part of the product.
package com.syvedex.stubserver

import com.google.gson.JsonObject
import java.util.Calendar

/** Whether an alarm still waits for handling: a fire until closed (closeFire), others until acknowledged. */
fun isPending(a: JsonObject) = when (a.s("category")) {
    "fire" -> a.s("handlerStatus") != "3" && !a.b("falseAlarm")
    else -> a.s("handlerStatus") == "0" && !a.b("falseAlarm")
}

/** Building ids the request may see: of `companyId` when sent, else of the user's current team; narrowed by `buildingId` (a building or company id, "-1" = all). */
fun Call.scopeBuildings(): Set<String> {
    val companyIds = ids("companyId")
    val teamId = currentTeam()?.s("id")
    var list = state.buildings().filter { if (companyIds != null) it.s("companyId") in companyIds else it.s("teamId") == teamId }
    val buildingIds = ids("buildingId")
    if (buildingIds != null) list = list.filter { it.s("buildingId") in buildingIds || it.s("companyId") in buildingIds }
    return list.map { it.s("buildingId") }.toSet()
}

fun Call.scopedAlarms() = scopeBuildings().let { ids -> state.arr("alarms").objs().filter { it.s("buildingId") in ids } }
fun Call.scopedEquipment() = scopeBuildings().let { ids -> state.arr("equipment").objs().filter { it.s("buildingId") in ids } }

/** The alarm [id]; it must lie in a building of the user's current team or companies. */
private fun Call.alarm(id: String): JsonObject {
    val a = state.arr("alarms").objs().firstOrNull { it.s("id") == id } ?: throw StubError(1030, "报警不存在", "ALARM")
    val teamId = currentTeam()?.s("id")
    val allowed = state.buildings().filter { it.s("teamId") == teamId || it.s("companyId") in user.strings("companyIds") }.map { it.s("buildingId") }
    if (a.s("buildingId") !in allowed) throw StubError(1031, "无权处理该报警", "ALARM")
    return a
}

private fun JsonObject.handled(status: String) = apply {
    addProperty("handlerStatus", status)
    addProperty("modifyTime", StubServer.now())
}

/** The hazard [id] (a task's dangerVO), or null when no task carries it. */
private fun Call.hazard(id: String) = state.arr("tasks").objs().map { it.obj("dangerVO") }.firstOrNull { it.s("id") == id }

/** The hazard [id] set to [status], as v1/app/danger/updateStatus does; null when there is none. */
private fun Call.hazard(id: String, status: String) = hazard(id)?.handled(status)?.apply { addProperty("status", status) }

/** The 36 counters {fire|alarm|fault|threshold}{Count|MonthCount|YearCount}{""|N|Y} over [alarms] (today, this month, this year). */
fun alarmCounts(alarms: List<JsonObject>): JsonObject {
    val cal = Calendar.getInstance()
    val day = StubState.format(cal.timeInMillis).substring(0, 10)
    val result = JsonObject()
    for (cat in listOf("fire", "alarm", "fault", "threshold")) {
        val ofCat = alarms.filter { it.s("category") == cat }
        for ((period, len) in listOf("Count" to 10, "MonthCount" to 7, "YearCount" to 4)) {
            val inPeriod = ofCat.filter { it.s("alarmTime").take(len) == day.take(len) }
            result.addProperty("$cat$period", inPeriod.size)
            result.addProperty("$cat${period}N", inPeriod.count { isPending(it) })
            result.addProperty("$cat${period}Y", inPeriod.count { !isPending(it) })
        }
    }
    return result
}

private val CATEGORY_BY_TYPE = mapOf("1" to listOf("fire", "alarm"), "2" to listOf("fault"), "3" to listOf("threshold"))

/** Pending alarms of the app's list type (1 fire/alarm, 2 fault, 3 anomaly), newest first. */
fun Call.pendingAlarms(type: String?) = scopedAlarms()
    .filter { isPending(it) && (type == null || it.s("category") in (CATEGORY_BY_TYPE[type] ?: emptyList())) }
    .sortedByDescending { it.s("alarmTime") }

/** A task row as TaskItemBean: alarm tasks carry their alarm as dataVo; status follows the underlying record. */
fun Call.taskRow(t: JsonObject): JsonObject {
    val row = t.deepCopy()
    val type = t.i("type")
    if (type == 3 || type == 4 || type == 16) {
        state.arr("alarms").objs().firstOrNull { it.s("id") == t.s("fid") }?.let { a ->
            row.add("dataVo", a.deepCopy().apply { addProperty("status", a.s("handlerStatus")); addProperty("originalType", "0") })
            row.addProperty("status", a.s("handlerStatus"))
            a.get("devicePointMappingVO")?.let { row.add("devicePointMappingVO", it) }
        }
    }
    if (type == 16) row.addProperty("status", t.obj("dangerVO").s("status"))
    if (!row.has("status")) row.addProperty("status", "0")
    return row
}

/** Whether a task is still to do. */
fun Call.isUndone(t: JsonObject): Boolean {
    val type = t.i("type")
    if (type == 3 || type == 4) state.arr("alarms").objs().firstOrNull { it.s("id") == t.s("fid") }?.let { return isPending(it) }
    return taskRow(t).s("status") in setOf("0", "1")
}

/** Tasks of the team (`teamId`, default the current team) in `buildingId` (or all buildings). */
fun Call.teamTasks(): List<JsonObject> {
    val teamId = q("teamId") ?: currentTeam()?.s("id")
    val building = q("buildingId")?.takeIf { it != "-1" }
    return state.arr("tasks").objs().filter { it.s("teamId") == teamId && (building == null || it.s("buildId") == building) }
}

private fun Call.equipmentRows(): List<JsonObject> {
    val system = q("systemType")?.takeIf { it != "-1" }
    return scopedEquipment().filter { system == null || it.s("systemType") == system }.map { e -> e.deepCopy().apply { remove("channels") } }
}

/** B_AppPermissionBean: housekeeper sign, app signs and the user's companies with their buildings. */
fun Call.permission(): JsonObject {
    val companies = user.strings("companyIds").mapNotNull { state.company(it) }.map { c ->
        val children = c.arr("buildings").objs().map { b -> jo("companyName" to c.s("companyName"), "companyId" to c.s("companyId"), "buildingId" to b.s("buildingId"), "buildingName" to b.s("buildingName")) }
        jo("companyName" to c.s("companyName"), "companyId" to c.s("companyId"), "buildingId" to (children.firstOrNull()?.s("buildingId") ?: ""),
            "buildingName" to (children.firstOrNull()?.s("buildingName") ?: ""), "buildingInfo" to children.toJsonArray(), "isSelected" to false)
    }
    return jo("keeperSign" to user.s("keeperSign"), "appSignList" to user.arr("appSignList"), "buildingList" to companies.toJsonArray())
}

fun StubServer.alarmRoutes() {
    // literal segments before the {id}/{level} pattern
    post("v1/app/alarm/closeFire/{id}") {
        (hazard(p("id"), "1") ?: alarm(p("id")).handled("3")).addProperty("closeFireNote", body.s("closeFireNote"))
        null
    }
    post("v1/app/alarm/alert/{id}") { alarm(p("id")).handled("1"); null }
    post("v1/app/alarm/fault/{id}/{level}") { alarm(p("id")).handled(p("level")); null }
    post("v1/app/alarm/{id}/{level}") {
        // a hazard closed with the reason picked
        if (p("level") == "0") hazard(p("id"), "3")?.let { it.addProperty("misinformationContent", body.s("misinformationContent")); return@post null }
        val a = alarm(p("id"))
        when (p("level")) {
            "1" -> {
                a.handled("1")
                a.addProperty("alarmType", "4")
                a.addProperty("fireAlarm", true)
                a.addProperty("category", "fire") // a confirmed fire: pending until closed (closeFire)
            }
            "0" -> {
                // false alarm: keeps the reason and leaves the pending lists
                a.handled("2")
                a.addProperty("falseAlarm", true)
                a.addProperty("misinformationContent", body.s("misinformationContent"))
                a.addProperty("erasure", body.b("erasure"))
            }
            else -> a.handled(p("level"))
        }
        null
    }
    get("v1/app/alarm/app/alarmFaultTask") {
        pendingAlarms(q("type")).let { page(it, pageNo(), pageSize()) }.map { a ->
            pick(a, "id", "buildingName", "equipmentName", "equipmentId", "alarmAptSuite", "roomName", "alarmRemake", "alarmTime", "pointName", "alarmType")
                .apply { addProperty("devicePointId", a.obj("devicePointMappingVO").s("id")); a.get("devicePointMappingVO")?.let { add("devicePointMappingVO", it) } }
        }.toJsonArray()
    }
    get("v1/app/alarm/app/alarmCount") { alarmCounts(scopedAlarms()) }
    get("v1/app/alarm/queryEquipmentAlarmStat") {
        val alarms = scopedAlarms()
        val equipment = scopedEquipment()
        jo("fireNumber" to alarms.count { it.s("category") == "fire" && isPending(it) }.toString(),
            "faultNumber" to alarms.count { it.s("category") == "fault" && isPending(it) }.toString(),
            "comfirmedFireNumber" to alarms.count { it.s("alarmType") == "4" }.toString(),
            "total" to equipment.size.toString(), "online" to equipment.count { it.s("deviceStatus") != "0" }.toString())
    }
    get("v1/app/equipment/getEquipmentList") {
        val rows = equipmentRows()
        pageBean(rows, this).apply { add("list", page(rows, pageNo(), pageSize()).toJsonArray()) }
    }
    get("v1/app/mission/abc") {
        val building = q("buildId")
        pageBean(scopedEquipment().filter { building == null || building == "-1" || it.s("buildingId") == building }.map { e -> e.deepCopy().apply { remove("channels") } }, this)
    }
    get("v1/app/equipment/getEquipmentCountSystem") {
        scopedEquipment().groupBy { it.s("systemType") }.map { (system, list) ->
            val first = list.first()
            // the outer systemType is the label the app shows (its own "全部设备" entry sits beside these); the item keeps the code the list filters by
            jo("systemType" to first.s("systemTypeName"), "isSelected" to false, "systemTypeItem" to jo(
                "companyId" to first.s("companyId"), "companyName" to (state.company(first.s("companyId"))?.s("companyName") ?: ""),
                "systemType" to system, "systemTypeName" to first.s("systemTypeName"),
                "normalCount" to list.count { it.s("deviceStatus") == "1" }.toString(), "faultCount" to list.count { it.s("deviceStatus") == "2" }.toString(),
                "offlineCount" to list.count { it.s("deviceStatus") == "0" }.toString(), "onlineCount" to list.count { it.s("deviceStatus") != "0" }.toString(),
                "inactiveCount" to "0", "totalNum" to list.size.toString(), "equipmentTypeId" to first.s("equipmentTypeId"), "equipmentTypeName" to first.s("equipmentTypeName")))
        }.toJsonArray()
    }
    get("v1/app/equipment/getChannelInfoList") {
        state.arr("equipment").objs().firstOrNull { it.s("equipmentId") == q("equipmentId") }?.arr("channels") ?: com.google.gson.JsonArray()
    }

    // tasks
    get("v1/app/mission/getMissionList") {
        val model = q("model")?.toIntOrNull() ?: 0
        val type = q("type")?.toIntOrNull()?.takeIf { it >= 0 }
        val status = q("status")?.toIntOrNull()?.takeIf { it >= 0 }?.toString()
        val rows = teamTasks().filter { model == 0 || it.i("model") == model }.map { taskRow(it) }
            .filter { (type == null || it.i("type") == type) && (status == null || it.s("status") == status) }
            .sortedByDescending { it.s("createTime") }
        pageBean(rows, this)
    }
    get("v1/app/mission/getAlarmMissionList") {
        val original = q("originalType")
        val rows = teamTasks().filter { it.i("model") == 1 }.map { taskRow(it) }
            .filter { original == null || it.obj("dataVo").s("originalType") == original }
            .sortedByDescending { it.s("createTime") }
        pageBean(rows, this)
    }
    get("v1/app/mission/undoMissionCount") {
        val undone = teamTasks().filter { isUndone(it) }
        jo("op" to undone.size, "warn" to undone.count { it.i("model") == 1 }, "monitor" to undone.count { it.i("model") == 2 }, "other" to undone.count { it.i("model") == 3 })
    }
    post("v1/app/inspection/inspectionTask/updateStatus/{id}") {
        val task = state.arr("tasks").objs().firstOrNull { it.obj("inspectionTaskVO").s("id") == p("id") || (it.s("fid") == p("id") && it.has("inspectionTaskVO")) }
            ?: throw StubError(1040, "巡检任务不存在", "TASK")
        val vo = task.obj("inspectionTaskVO")
        if (vo.s("lockedId").isNotEmpty() && vo.s("lockedId") != user.s("id")) throw StubError(1041, "该任务已被他人领取", "TASK")
        task.addProperty("status", "1")
        vo.addProperty("lockedId", user.s("id"))
        vo.addProperty("modifyTime", StubServer.now())
        "ok"
    }
    post("v1/app/danger/updateStatus/{id}/{status}") {
        hazard(p("id"), p("status")) ?: throw StubError(1042, "隐患不存在", "TASK")
        null
    }
    post("v1/app/workOrder/modifyCloseOrder/{id}/{status}") {
        val task = state.arr("tasks").objs().firstOrNull { it.obj("workOrderVO").s("id") == p("id") } ?: throw StubError(1043, "工单不存在", "TASK")
        task.obj("workOrderVO").apply { addProperty("status", p("status")); addProperty("modifyTime", StubServer.now()) }
        task.addProperty("status", p("status"))
        "ok"
    }

    // buildings, permission, statistics
    get("v1/app/houseKeeper/inner/buildingInfo") { permission() }
    get("v1/app/building/teamBuilding") {
        val name = q("buildingName")
        val teamId = currentTeam()?.s("id")
        state.buildings().filter { it.s("teamId") == teamId && (name == null || it.s("buildingName").contains(name)) }
            .map { b -> jo("id" to b.s("buildingId"), "buildingName" to b.s("buildingName"), "buildingNo" to b.s("buildingNo"), "addressId" to b.s("addressId"), "addressName" to b.s("addressName")) }
            .toJsonArray()
    }
    post("v1/app/IntelligentCheckApi/getBuildingScoreList") {
        val ids = scopeBuildings()
        val name = q("buildingName")
        val level = q("level")?.toIntOrNull() ?: 0
        val list = state.arr("statistics").objs().filter { it.s("bid") in ids && (name == null || it.s("buildingName").contains(name)) && (level <= 0 || it.i("level") == level) }
        (if (q("sortType") == "1") list.sortedBy { it.get("score").asDouble } else list.sortedByDescending { it.get("score").asDouble }).toJsonArray()
    }
}
