// Stands in for the product's backend server: account, SMS, push, team and dictionary routes
// (uc/*, push/*, team/*, dict, application, version, insertTemp). Not part of the product.
package com.syvedex.stubserver

import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID

private const val SMS_TTL_MS = 5 * 60_000L

/** Base64 (UTF-8) as the login screens send it; a value that isn't Base64 is taken as typed. */
private fun decode64(v: String): String = runCatching {
    val bytes = Base64.getDecoder().decode(v)
    String(bytes, Charsets.UTF_8).takeIf { it.isNotEmpty() && it.all { ch -> !ch.isISOControl() && ch != '\uFFFD' } }
}.getOrNull() ?: v

private fun Call.mintToken(user: JsonObject): JsonObject {
    val token = "t-" + UUID.randomUUID()
    state.tokens[token] = user.s("id")
    return jo("accessToken" to token, "refreshToken" to "r-" + UUID.randomUUID())
}

private fun Call.checkSms(phone: String, code: String) {
    val sent = state.sms[phone]
    if (sent == null || sent.first != code || sent.second < System.currentTimeMillis()) throw StubError(1003, "验证码错误或已过期", "SMS")
}

/** The member entry of [user] in [team], or null. */
fun member(team: JsonObject?, userId: String) = team?.arr("members")?.objs()?.firstOrNull { it.s("userId") == userId }

/** Teams [user] belongs to. */
fun Call.teamsOf(user: JsonObject) = state.arr("teams").objs().filter { member(it, user.s("id")) != null }

/** The user's current team (null for a user without a team). */
fun Call.currentTeam(user: JsonObject = this.user) = state.teamById(user.s("currentTeamId"))?.takeIf { member(it, user.s("id")) != null }

private fun Call.orgBean(t: JsonObject) = jo("id" to t.s("id"), "teamName" to t.s("teamName"), "teamCode" to t.s("teamCode"), "memberCount" to t.arr("members").size())

/** T_UserInfoBean of [u]: current team as orgId/orgName/orgCode/orgType ("-1" = no team), type "1" = team admin. */
fun Call.userInfo(u: JsonObject): JsonObject {
    val team = currentTeam(u)
    val push = u.obj("push")
    return jo(
        "id" to u.s("id"), "orgId" to (team?.s("id") ?: ""), "orgName" to (team?.s("teamName") ?: ""),
        "orgCode" to (team?.s("teamCode") ?: ""), "orgType" to (team?.s("orgType") ?: "-1"),
        "type" to (member(team, u.s("id"))?.s("type") ?: "0"), "nickName" to u.s("nickName"), "phone" to u.s("phone"),
        "userName" to u.s("username"), "orderOpen" to "1", "timeDisturbOpen" to push.s("timeDisturbOpen"),
        "timeStart" to push.s("timeStart"), "timeEnd" to push.s("timeEnd"), "isShow" to "0"
    )
}

private fun Call.applyToTeam(codeOrId: String) {
    val team = state.arr("teams").objs().firstOrNull { it.s("id") == codeOrId || it.s("teamCode") == codeOrId }
        ?: throw StubError(1010, "团队不存在", "TEAM")
    if (member(team, user.s("id")) != null) throw StubError(1011, "您已是该团队成员", "TEAM")
    val pending = state.arr("tasks").objs().any { it.obj("teamApplyVO").let { a -> a.s("teamId") == team.s("id") && a.s("memberId") == user.s("id") && a.s("status") == "0" } }
    if (pending) throw StubError(1012, "已提交申请，请等待审核", "TEAM")
    val applyId = state.nextId("AP")
    val now = StubServer.now()
    state.arr("tasks").add(jo(
        "id" to state.nextId("K"), "model" to 3, "type" to 12, "fid" to applyId, "teamId" to team.s("id"), "status" to "0",
        "title" to "团队申请", "content" to "${user.s("nickName")}申请加入团队", "createTime" to now, "modifyTime" to now,
        "userId" to user.s("id"), "buildId" to "", "buildName" to "",
        "teamApplyVO" to jo(
            "id" to applyId, "createTime" to now, "modifyTime" to now, "teamId" to team.s("id"), "memberId" to user.s("id"),
            "memberName" to user.s("nickName"), "memberPhone" to user.s("phone"), "status" to "0", "jobCode" to "",
            "companyId" to "", "companyName" to team.s("teamName"), "jobNumber" to "", "onJob" to "1", "active" to "1", "remark" to "", "level" to "0"
        )
    ))
}

/** The pending application [applyId] in a team the caller administers. */
private fun Call.application(applyId: String): Pair<JsonObject, JsonObject> {
    val task = state.arr("tasks").objs().firstOrNull { it.obj("teamApplyVO").s("id") == applyId } ?: throw StubError(1013, "申请不存在", "TEAM")
    val apply = task.obj("teamApplyVO")
    if (member(state.teamById(apply.s("teamId")), user.s("id"))?.s("type") != "1") throw StubError(1014, "只有团队管理员可以审核", "TEAM")
    if (apply.s("status") != "0") throw StubError(1015, "该申请已处理", "TEAM")
    return task to apply
}

private fun setApplyStatus(task: JsonObject, apply: JsonObject, status: String) {
    val now = StubServer.now()
    apply.addProperty("status", status)
    apply.addProperty("modifyTime", now)
    task.addProperty("status", status)
    task.addProperty("modifyTime", now)
}

fun StubServer.userRoutes() {
    get("v1/app/uc/checkUserExist/{account}/{type}", auth = false) {
        state.userByAccount(p("account"))?.s("urlType") ?: throw StubError(1002, "用户不存在", "USER")
    }
    post("v1/app/uc/usename/login", auth = false) {
        val account = decode64(body.s("username"))
        val pwd = decode64(body.s("password"))
        val u = state.userByAccount(account)?.takeIf { it.s("password") == pwd } ?: throw StubError(1001, "账号或密码错误", "LOGIN")
        mintToken(u)
    }
    post("v1/app/uc/login1", auth = false) {
        val u = state.userByAccount(body.s("telphone"))?.takeIf { it.s("password") == body.s("password") } ?: throw StubError(1001, "账号或密码错误", "LOGIN")
        mintToken(u)
    }
    post("v1/app/uc/mobile/login", auth = false) {
        val phone = decode64(body.s("mobile"))
        checkSms(phone, body.s("code"))
        val u = state.userByAccount(phone) ?: throw StubError(1002, "用户不存在", "USER")
        state.sms.remove(phone)
        mintToken(u)
    }
    post("v1/app/uc/logout", auth = false) {
        token?.let { t -> state.tokens.remove(t)?.let { state.userById(it)?.addProperty("registrationId", "") } }
        "ok"
    }
    get("v1/app/uc/logoff") {
        user.addProperty("deleted", true)
        state.tokens.values.removeAll { it == user.s("id") }
        state.arr("teams").objs().forEach { t -> t.arr("members").remove(member(t, user.s("id"))) }
        "ok"
    }
    get("v1/app/uc/user/info") { userInfo(user) }
    post("v1/app/uc/update") {
        val name = body.s("fullName").trim()
        if (name.isEmpty()) throw StubError(1020, "昵称不能为空", "USER")
        user.addProperty("nickName", name)
        "ok"
    }
    get("v1/app/uc/forget/sms", auth = false) {
        val phone = q("phone") ?: throw StubError(1021, "手机号不能为空", "SMS")
        if (q("only") == "1" && state.userByAccount(phone) == null) throw StubError(1002, "该手机号未注册", "USER")
        val code = (100000 + java.security.SecureRandom().nextInt(900000)).toString()
        state.sms[phone] = code to System.currentTimeMillis() + SMS_TTL_MS
        println("[stub-server] SMS code for $phone: $code")
        "验证码已发送"
    }
    get("v1/app/uc/verify", auth = false) {
        val phone = q("phone") ?: ""
        checkSms(phone, q("code") ?: "")
        state.pendingReset = phone
        "ok"
    }
    post("v1/app/uc/user/forget/findback", auth = false) {
        val phone = state.pendingReset ?: throw StubError(1022, "请先验证手机号", "SMS")
        val u = state.userByAccount(phone) ?: throw StubError(1002, "用户不存在", "USER")
        val pass = body.s("newpass")
        if (pass.isEmpty()) throw StubError(1023, "密码不能为空", "USER")
        u.addProperty("password", pass)
        state.pendingReset = null
        state.sms.remove(phone)
        "ok"
    }
    post("v1/app/uc/forget/reset") {
        if (body.s("phone") != user.s("phone")) throw StubError(1024, "手机号与当前账号不符", "USER")
        val pass = body.s("password")
        if (pass.isEmpty()) throw StubError(1023, "密码不能为空", "USER")
        user.addProperty("password", pass)
        "ok"
    }
    post("v1/app/uc/binding") {
        val phone = body.s("mobile")
        checkSms(phone, body.s("code"))
        if (state.userByAccount(phone)?.let { it.s("id") != user.s("id") } == true) throw StubError(1025, "该手机号已被使用", "USER")
        user.addProperty("phone", phone)
        state.sms.remove(phone)
        "ok"
    }
    get("v1/app/uc/user/team/remove/{teamId}/{userId}") {
        val team = state.teamById(p("teamId")) ?: throw StubError(1010, "团队不存在", "TEAM")
        if (member(team, user.s("id"))?.s("type") != "1") throw StubError(1014, "只有团队管理员可以移除成员", "TEAM")
        if (p("userId") == user.s("id")) throw StubError(1016, "不能移除自己", "TEAM")
        val m = member(team, p("userId")) ?: throw StubError(1017, "该用户不是团队成员", "TEAM")
        team.arr("members").remove(m)
        state.userById(p("userId"))?.let { u -> if (u.s("currentTeamId") == team.s("id")) u.addProperty("currentTeamId", teamsOf(u).firstOrNull()?.s("id") ?: "") }
        "ok"
    }
    get("v1/app/uc/user/team/{teamId}") {
        val team = state.teamById(p("teamId")) ?: throw StubError(1010, "团队不存在", "TEAM")
        team.arr("members").objs().mapNotNull { m ->
            state.userById(m.s("userId"))?.takeIf { !it.b("deleted") }?.let { u ->
                val push = u.obj("push")
                jo("phone" to u.s("phone"), "nickname" to u.s("nickName"), "userId" to u.s("id"), "type" to m.i("type"),
                    "username" to u.s("username"), "timeDisturbOpen" to push.s("timeDisturbOpen"), "timeStart" to push.s("timeStart"),
                    "timeEnd" to push.s("timeEnd"), "isNew" to false)
            }
        }.toJsonArray()
    }
    post("v1/app/uc/insertTemp", auth = false) {
        if (body.s("mobile").isEmpty()) throw StubError(1021, "手机号不能为空", "USER")
        state.arr("leads").add(pick(body, "name", "mobile", "description", "type").apply { addProperty("createTime", StubServer.now()) })
        null
    }
    get("v1/app/version/getAppVersion", auth = false) { state.root.obj("version") }

    // push settings
    get("v1/app/push/getOpenPush") {
        val push = user.obj("push")
        jo("id" to "PS" + user.s("id"), "userId" to user.s("id"), "registrationId" to user.s("registrationId"),
            "timePushOpen" to push.i("timePushOpen"), "timeDisturbOpen" to push.i("timeDisturbOpen"),
            "timeStart" to push.s("timeStart"), "timeEnd" to push.s("timeEnd"), "createTime" to "", "modifyTime" to push.s("modifyTime"))
    }
    post("v1/app/push/openPush") {
        user.objOrAdd("push").apply { addProperty("timePushOpen", body.i("timePushOpen")); addProperty("modifyTime", StubServer.now()) }
        "ok"
    }
    post("v1/app/push/settingPushTime") {
        user.objOrAdd("push").apply {
            addProperty("timeDisturbOpen", body.i("timeDisturbOpen"))
            if (body.s("timeStart").isNotEmpty()) addProperty("timeStart", body.s("timeStart"))
            if (body.s("timeEnd").isNotEmpty()) addProperty("timeEnd", body.s("timeEnd"))
            addProperty("modifyTime", StubServer.now())
        }
        "ok"
    }
    post("v1/app/push/registrationId") {
        user.addProperty("registrationId", body.s("registrationId"))
        "ok"
    }

    // teams
    get("v1/app/team/teamList") { teamsOf(user).map { orgBean(it) }.toJsonArray() }
    get("v1/app/team/findTeamsByCode/{code}") { state.arr("teams").objs().filter { it.s("teamCode") == p("code") }.map { orgBean(it) }.toJsonArray() }
    post("v1/app/team/changeTeam/{teamId}") {
        val team = state.teamById(p("teamId"))?.takeIf { member(it, user.s("id")) != null } ?: throw StubError(1017, "您不是该团队成员", "TEAM")
        user.addProperty("currentTeamId", team.s("id"))
        null
    }
    get("v1/app/team/jobList") { state.arr("jobs") }
    post("v1/app/team/apply/{code}") { applyToTeam(p("code")); null }
    post("v1/app/team/applyForMp/{code}") { applyToTeam(p("code")); null }
    post("v1/app/team/reject/{applyId}") {
        val (task, apply) = application(p("applyId"))
        setApplyStatus(task, apply, "2")
        null
    }
    post("v1/app/team/agree/{applyId}/{jobCode}") {
        val (task, apply) = application(p("applyId"))
        val team = state.teamById(apply.s("teamId"))!!
        val applicant = state.userById(apply.s("memberId")) ?: throw StubError(1002, "用户不存在", "USER")
        team.arr("members").add(jo("userId" to applicant.s("id"), "type" to 0, "jobCode" to p("jobCode")))
        if (currentTeam(applicant) == null) applicant.addProperty("currentTeamId", team.s("id"))
        apply.addProperty("jobCode", p("jobCode"))
        setApplyStatus(task, apply, "1")
        null
    }

    get("v1/app/dict/list/{code}") { state.root.obj("dict").arr(p("code")) }
    get("v1/app/application/findByOrgId") {
        val teamId = q("teamId") ?: currentTeam()?.s("id")
        state.arr("apps").objs().filter { it.s("teamId") == teamId }.toJsonArray()
    }
}
