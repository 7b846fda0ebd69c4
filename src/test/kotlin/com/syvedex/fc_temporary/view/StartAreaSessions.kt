package com.syvedex.fc_temporary.view

import com.syvedex.fc_temporary.content.T_TokenBean
import com.syvedex.fc_temporary.content.T_UserInfoBean
import com.syvedex.fc_temporary.util.T_UserUtil
import com.syvedex.stubserver.StubServer

/** A session the stand-in server knows for [user], saved as the login screens save it (token + user data). */
fun StubServer.loggedInAs(user: T_UserInfoBean): String {
    val token = "t-test-${user.id}-${System.nanoTime()}"
    state.tokens[token] = user.id
    T_UserUtil.saveLoginData(T_TokenBean(token, "r"))
    T_UserUtil.saveUserDataT(user)
    return token
}

val ZHANGSAN = T_UserInfoBean(id = "U1", orgId = "T1", orgName = "示例消防一队", orgCode = "100001", nickName = "张三",
        orgType = "2", type = "1", phone = "13800000001", userName = "zhangsan")
val LISI = T_UserInfoBean(id = "U2", orgId = "", orgName = "", orgCode = "", nickName = "李四",
        orgType = "-1", type = "0", phone = "13800000002", userName = "lisi")
val WANGWU = T_UserInfoBean(id = "U3", orgId = "T1", orgName = "示例消防一队", orgCode = "100001", nickName = "王五",
        orgType = "2", type = "0", phone = "13800000003", userName = "wangwu")
