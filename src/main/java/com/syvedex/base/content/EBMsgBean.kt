package com.syvedex.base.content

/**
 * EventBus 消息
 * [tag] 事件名  [data] 事件数据
 */
class EBMsgBean<T>(val tag: String, val data: T)
