/*
 * Singleton that checks a login's user type. "1" and "2" return quietly; "0", null and any other
 * value throw IllegalArgumentException with a message.
 */
package com.syvedex.fc_temporary.http

class T_URLManager {

    /**
     * 校验登录返回的用户类型
     */
    fun setUrlByUserType(type : String?) {
        when (type) {
            //用户不存在
            "0" -> throw IllegalArgumentException("用户不存在")
            "1" -> return
            "2" -> return
            else -> throw IllegalArgumentException("当前用户状态异常，请联系管理员！")
        }
    }

    //单例
    companion object {
        val instance : T_URLManager
            get() = Builder.manager
    }

    private object Builder {
        val manager = T_URLManager()
    }
}
