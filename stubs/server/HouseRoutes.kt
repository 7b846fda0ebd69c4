// Stands in for the product's backend server: housekeeper routes of the app's house module (home
// page, check tasks, check and month reports, messages, uploads). Not part of the product.
package com.syvedex.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar

/** A copy without the stand-in's own bookkeeping keys (those starting with "_"). */
private fun clean(o: JsonObject): JsonObject = o.deepCopy().apply { keySet().filter { it.startsWith("_") }.forEach { remove(it) } }

private fun Call.checkTask(id: String?) = state.arr("checkTasks").objs().firstOrNull { it.s("id") == id } ?: throw StubError(1050, "检查任务不存在", "CHECK")
private fun Call.report(key: String, id: String?) = state.arr(key).objs().firstOrNull { it.s("id") == id } ?: throw StubError(1051, "报告不存在", "REPORT")

private fun Call.log(task: JsonObject, opType: String, execDate: String = "") {
    task.arr("_ops").add(jo(
        "id" to state.nextId("OP"), "createTime" to StubServer.now(), "modifyBy" to user.s("id"), "taskId" to task.s("id"), "taskName" to task.s("name"),
        "opType" to opType, "createUsername" to user.s("nickName"), "headUsername" to user.s("nickName"), "headUserId" to user.s("id"), "execDate" to execDate
    ))
}

private fun Call.setStatus(task: JsonObject, from: Set<String>, to: String) {
    if (task.s("taskStatus") !in from) throw StubError(1052, "当前任务状态不能进行此操作", "CHECK")
    task.addProperty("taskStatus", to)
}

/** Saves check results per pid (replacing earlier ones for the same group). */
private fun saveResults(task: JsonObject, list: JsonArray) {
    val saved = task.arr("_results")
    list.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { r ->
        saved.objs().firstOrNull { it.s("pid") == r.s("pid") }?.let { saved.remove(it) }
        saved.add(r.deepCopy().apply { if (!has("parentName") && has("pName")) add("parentName", get("pName")) })
    }
}

/** Month of a "yyyy-MM…" date or epoch-ms string as (year, month). */
private fun yearMonth(date: String): Pair<Int, Int> {
    val ms = date.toLongOrNull()
    if (ms != null) return Calendar.getInstance().apply { timeInMillis = ms }.let { it.get(Calendar.YEAR) to it.get(Calendar.MONTH) + 1 }
    return (date.take(4).toIntOrNull() ?: 0) to (date.drop(5).take(2).toIntOrNull() ?: 0)
}

private fun Call.reportPage(key: String): JsonObject {
    val company = ids("buildingId") ?: ids("companyId")
    val year = q("year")?.toIntOrNull()?.takeIf { it > 0 }
    val rows = state.arr(key).objs()
        .filter { (company == null || it.s("buildingId") in company || it.s("companyId") in company) && (year == null || yearMonth(it.s("reportDate")).first == year) }
        .sortedByDescending { it.s("reportDate").toLongOrNull() ?: 0L }
        .map { pick(it, "id", "taskId", "headUserId", "signFlag", "reportName", "startDate", "endDate", "teamId", "propertyUserId", "headUsername", "buildingId", "reportDate") }
    return pageBean(rows, this, "list")
}

private fun Call.userMessages() = state.arr("messages").objs().filter { it.s("userId") == user.s("id") }.sortedByDescending { it.obj("messageVO").s("createTime") }

fun StubServer.houseRoutes() {
    // home page
    get("v1/app/KeeperHomePage/inner/homePage/alarmFaultTask") {
        if (q("type") == "4") {
            val company = ids("companyId")
            state.arr("tasks").objs().filter { it.has("dangerVO") && it.obj("dangerVO").let { d -> d.s("status") == "0" && (company == null || d.s("companyId") in company) } }
                .map { t ->
                    val d = t.obj("dangerVO")
                    jo("id" to d.s("id"), "buildingName" to d.s("buildingName"), "equipmentName" to d.s("description"), "alarmAptSuite" to d.s("aptSuite"),
                        "roomName" to d.s("areaName"), "alarmRemake" to d.s("description"), "alarmTime" to d.s("createTime"), "companyId" to d.s("companyId"))
                }.toJsonArray()
        } else {
            pendingAlarms(q("type")).map { a ->
                pick(a, "id", "buildingName", "equipmentName", "alarmAptSuite", "roomName", "pointName", "alarmRemake", "alarmTime", "companyId")
                    .apply { a.get("devicePointMappingVO")?.let { add("devicePointMappingVO", it) } }
            }.toJsonArray()
        }
    }
    get("v1/app/KeeperHomePage/inner/homePage/checkTask") {
        val company = ids("companyId")
        state.arr("checkTasks").objs().filter { (company == null || it.s("companyId") in company) && it.s("taskStatus") !in setOf("6", "7") }
            .sortedByDescending { it.s("taskDate") }
            .map { t -> jo("id" to t.s("id"), "planId" to t.s("planId"), "taskName" to t.s("name"), "startDate" to t.s("taskDate"), "taskStatus" to t.s("taskStatus"),
                "companyId" to t.s("companyId"), "propertyCompanyId" to t.s("propertyCompanyId"),
                // every row of the home task list carries alarmTime (the app parses it on each row): here the task's start
                "alarmTime" to yearMonth(t.s("taskDate")).let { (y, m) -> String.format("%d-%02d-01 00:00:00", y, m) }) }.toJsonArray()
    }
    get("v1/app/KeeperHomePage/inner/homePage/alarmCount") { alarmCounts(scopedAlarms()) }
    get("v1/app/KeeperHomePage/devDetect") {
        val equipment = scopedEquipment()
        val alarmed = scopedAlarms().filter { isPending(it) }.map { it.s("equipmentId") }.toSet()
        jo("totalCount" to equipment.size.toString(), "runCount" to equipment.count { it.s("deviceStatus") != "0" }.toString(),
            "alarmCount" to equipment.count { it.s("equipmentId") in alarmed }.toString(), "faultCount" to equipment.count { it.s("deviceStatus") == "2" }.toString(),
            "offLineCount" to equipment.count { it.s("deviceStatus") == "0" }.toString(),
            "equList" to equipment.map { e -> jo("name" to e.s("name"), "aptSuite" to e.s("aptSuite"), "runStatus" to if (e.s("deviceStatus") == "0") "0" else "1", "modifyTime" to e.s("modifyTime")) }.toJsonArray())
    }
    get("v1/app/building/v1/building/inner/getById/{id}") {
        val id = p("id")
        val b = state.buildings().firstOrNull { it.s("buildingId") == id } ?: state.buildings().firstOrNull { it.s("companyId") == id }
            ?: throw StubError(1053, "楼宇不存在", "BUILDING")
        jo("id" to id, "buildingName" to if (b.s("buildingId") == id) b.s("buildingName") else b.s("companyName"), "latitude" to b.s("latitude"), "longitude" to b.s("longitude"))
    }

    // check tasks
    get("v1/app/houseKeeper") {
        val company = ids("buildingId") ?: ids("companyId")
        val year = q("year")?.toIntOrNull()?.takeIf { it > 0 }
        val month = q("month")?.toIntOrNull()?.takeIf { it > 0 }
        val status = q("taskStatus")?.takeIf { it != "-1" }
        val rows = state.arr("checkTasks").objs().filter {
            val (y, m) = yearMonth(it.s("taskDate"))
            (company == null || it.s("companyId") in company || it.s("buildingId") in company) && (year == null || y == year) &&
                (month == null || m == month) && (status == null || it.s("taskStatus") == status)
        }.sortedByDescending { it.s("taskDate") }.map { clean(it) }
        pageBean(rows, this, "list")
    }
    get("v1/app/houseKeeper/getAppoint") {
        val a = checkTask(q("taskId")).obj("_appoint")
        if (a.size() == 0) JsonObject() else {
            val u = state.arr("propertyUsers").objs().firstOrNull { it.s("userId") == a.s("propertyUserId") }
            jo("userId" to a.s("propertyUserId"), "username" to (u?.s("username") ?: ""), "userName" to (u?.s("userName") ?: ""), "time" to a.s("date"))
        }
    }
    get("v1/app/houseKeeper/getOpByTaskId") {
        val t = checkTask(q("taskId"))
        jo("execDate" to t.obj("_appoint").s("date"), "opList" to t.arr("_ops").objs().reversed().toJsonArray())
    }
    get("v1/app/houseKeeper/getInfoByTaskId") { clean(checkTask(q("taskId"))) }
    get("v1/app/houseKeeper/inner/byCompanyId") {
        val company = ids("companyId") ?: emptySet()
        state.arr("propertyUsers").objs().filter { it.s("companyId") in company }
            .map { jo("userId" to it.s("userId"), "username" to it.s("username"), "userName" to it.s("userName"), "time" to "") }.toJsonArray()
    }
    get("v1/app/houseKeeper/treeById/{planId}") {
        state.arr("checkPlans").objs().firstOrNull { it.s("id") == p("planId") }?.arr("groups")?.objs()?.map { g ->
            jo("id" to g.s("pid"), "pid" to "0", "name" to g.s("parentName"),
                "children" to g.arr("pointList").objs().map { jo("id" to it.s("itemId"), "pid" to g.s("pid"), "name" to it.s("itemName")) }.toJsonArray())
        }?.toJsonArray() ?: JsonArray()
    }
    get("v1/app/houseKeeper/treeByIdAndTask") {
        val task = checkTask(q("taskId"))
        val planId = q("planId") ?: task.s("planId")
        val saved = task.arr("_results").objs()
        state.arr("checkPlans").objs().firstOrNull { it.s("id") == planId }?.arr("groups")?.objs()?.map { g ->
            val r = saved.firstOrNull { it.s("pid") == g.s("pid") }
            val points = g.arr("pointList").objs().map { pt ->
                val res = r?.arr("pointList")?.objs()?.firstOrNull { it.s("itemId") == pt.s("itemId") }?.s("checkRes")?.takeIf { it.isNotEmpty() }
                jo("itemId" to pt.s("itemId"), "itemName" to pt.s("itemName"), "checkRes" to res)
            }
            jo("pid" to g.s("pid"), "parentName" to g.s("parentName"), "checkRecord" to (r?.s("checkRecord") ?: ""),
                "picUrls" to (r?.arr("picUrls") ?: JsonArray()), "pointList" to points.toJsonArray())
        }?.toJsonArray() ?: JsonArray()
    }
    get("v1/app/houseKeeper/getInspectRes/{taskId}") { checkTask(p("taskId")).arr("_results") }
    post("v1/app/houseKeeper/reservation") {
        val task = checkTask(body.s("taskId"))
        if (body.s("date").isEmpty() || body.s("propertyUserId").isEmpty()) throw StubError(1054, "请选择预约时间和物业人员", "CHECK")
        setStatus(task, setOf("0", "1", "2", "3", "7"), "1")
        task.add("_appoint", jo("date" to body.s("date"), "propertyUserId" to body.s("propertyUserId"), "housekeeperId" to body.s("housekeeperId").ifEmpty { user.s("id") }))
        log(task, "2", body.s("date"))
        null
    }
    post("v1/app/houseKeeper/reservationHandle") {
        val task = checkTask(body.s("taskId"))
        setStatus(task, setOf("1", "3"), "3")
        task.objOrAdd("_appoint").apply {
            if (body.s("date").isNotEmpty()) addProperty("date", body.s("date"))
            if (body.s("propertyUserId").isNotEmpty()) addProperty("propertyUserId", body.s("propertyUserId"))
        }
        log(task, body.s("opType").ifEmpty { "3" }, task.obj("_appoint").s("date"))
        null
    }
    post("v1/app/houseKeeper/signIn") {
        val task = checkTask(q("taskId"))
        setStatus(task, setOf("3", "4"), "4")
        log(task, "4")
        null
    }
    post("v1/app/houseKeeper/inspectSave/{taskId}") {
        val task = checkTask(p("taskId"))
        saveResults(task, bodyArray)
        null
    }
    post("v1/app/houseKeeper/inspect/{taskId}") {
        val task = checkTask(p("taskId"))
        setStatus(task, setOf("4"), "5")
        saveResults(task, bodyArray)
        log(task, "5")
        val company = state.company(task.s("companyId"))
        val prop = state.arr("propertyUsers").objs().firstOrNull { it.s("userId") == task.obj("_appoint").s("propertyUserId") }
        val results = task.arr("_results").deepCopy()
        val now = StubServer.now()
        state.arr("reports").add(jo(
            "id" to state.nextId("R"), "taskId" to task.s("id"), "headUserId" to user.s("id"), "headUsername" to user.s("nickName"), "signFlag" to "0",
            "reportName" to task.s("name") + "报告", "startDate" to task.s("taskDate"), "endDate" to "",
            "teamId" to (currentTeam()?.s("id") ?: ""), "propertyUserId" to task.obj("_appoint").s("propertyUserId"), "propertyName" to (prop?.s("username") ?: ""),
            "keeperName" to user.s("nickName"), "buildingId" to task.s("buildingId"), "companyId" to task.s("companyId"),
            "companyName" to (company?.s("companyName") ?: ""), "buildingName" to (company?.s("companyName") ?: ""),
            "reportDate" to System.currentTimeMillis().toString(), "createTime" to now, "modifyTime" to now, "sign" to "", "suggestDesc" to "",
            "checkResList" to results,
            "suggestList" to results.objs().filter { r -> r.arr("pointList").objs().any { it.s("checkRes") == "0" } }
                .map { jo("title" to it.s("parentName"), "suggestDesc" to it.s("checkRecord")) }.toJsonArray()
        ))
        null
    }
    post("v1/app/attach/upload/{fileType}") { storeUpload(exchange, bodyBytes, "uploads", p("fileType").trimStart('.')).first() }

    // check reports
    get("v1/app/houseKeeperReport/inner/getReport") { reportPage("reports") }
    get("v1/app/houseKeeperReport/getReportById") { report("reports", q("id")) }
    post("v1/app/houseKeeperReport/releaseReport") {
        val r = report("reports", q("id"))
        // "0" publishes; "1" (published, not yet confirmed) may be published again after an edit
        if (r.s("signFlag") == "2") throw StubError(1055, "报告已确认", "REPORT")
        r.addProperty("signFlag", "1")
        null
    }
    post("v1/app/houseKeeperReport/updateSuggest") {
        report("reports", body.s("id")).addProperty("suggestDesc", body.s("suggestDesc"))
        "ok"
    }
    post("v1/app/houseKeeperReport/confirm") {
        val r = report("reports", body.s("id"))
        if (r.s("signFlag") != "1") throw StubError(1056, "报告未发布或已确认", "REPORT")
        r.addProperty("signFlag", "2")
        r.addProperty("sign", body.s("sign"))
        r.addProperty("reportUrl", body.s("reportUrl"))
        r.addProperty("modifyTime", StubServer.now())
        state.arr("checkTasks").objs().firstOrNull { it.s("id") == r.s("taskId") }?.let { t ->
            t.addProperty("taskStatus", "6")
            log(t, "6")
        }
        null
    }

    // month reports
    get("v1/app/houseKeeperMonthReport/innerMonthReport") { reportPage("monthReports") }
    get("v1/app/houseKeeperMonthReport/getReport") { report("monthReports", q("id")) }
    post("v1/app/houseKeeperMonthReport/releaseReport") {
        val r = report("monthReports", q("reportId"))
        if (r.s("signFlag") == "2") throw StubError(1055, "月报已签字", "REPORT")
        r.addProperty("signFlag", "1")
        "ok"
    }
    post("v1/app/houseKeeperMonthReport/signDesc") {
        report("monthReports", body.s("id")).addProperty("rectificatSuggest", body.s("updateSuggestDesc"))
        "ok"
    }
    post("v1/app/houseKeeperMonthReport/signReport") {
        val r = report("monthReports", body.s("id"))
        if (r.s("signFlag") != "1") throw StubError(1056, "月报未发布或已签字", "REPORT")
        r.addProperty("signFlag", "2")
        r.addProperty("sign", body.s("sign"))
        if (body.s("deviceFaultAnalysis").isNotEmpty()) r.addProperty("deviceFaultAnalysis", body.s("deviceFaultAnalysis"))
        r.addProperty("modifyTime", StubServer.now())
        "ok"
    }

    // messages
    get("v1/app/message/getMessageDetailsList") {
        val category = q("messageCategory")
        pageBean(userMessages().filter { category == null || it.s("messageCategory") == category }.map { m ->
            m.deepCopy().apply {
                addProperty("messageId", m.obj("messageVO").s("id")); addProperty("userName", user.s("nickName"))
                addProperty("createTime", m.obj("messageVO").s("createTime")); addProperty("modifyTime", m.obj("messageVO").s("modifyTime"))
            }
        }, this, "list")
    }
    post("v1/app/message/getUnreadMessages") {
        userMessages().groupBy { it.s("messageCategory") }.map { (category, list) ->
            jo("messageCategory" to category, "unreadCount" to list.count { it.s("readStatus") == "0" }.toString(), "messageVO" to list.first().obj("messageVO"))
        }.toJsonArray()
    }
    get("v1/app/message/updateMessageRead/{id}") {
        val m = userMessages().firstOrNull { it.s("id") == p("id") } ?: throw StubError(1057, "消息不存在", "MESSAGE")
        m.addProperty("readStatus", "1")
        null
    }
}
