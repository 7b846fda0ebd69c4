package com.syvedex.base.http

/**
 * 接口返回的数据格式
 * [code] 0：成功  1：失败  401：token 过期  8888：账号在其他设备登录
 */
class CommonBean<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
