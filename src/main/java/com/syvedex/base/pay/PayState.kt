/*
 * Base strategy for a payment result flow. Subclasses supply the source label, order lookup and
 * success handling, and may override back, payAgain, getValue and the success and failure texts.
 * By default, back finishes the activity and payAgain does nothing. position defaults to -1.
 */
package com.syvedex.base.pay

import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap

abstract class PayState(var position: Int = -1) {
    /**
     * 返回
     */
    open fun back(activity: AppCompatActivity, payValue: ArrayMap<String, Any>?) {
        activity.finish()
    }

    /**
     * 获取payValue，为空时使用PayManager中的值
     */
    protected fun getPayValue(payValue: ArrayMap<String, Any>?) = if (!payValue.isNullOrEmpty()) {
        payValue
    } else {
        PayManager.getInstance().getPayValue()
    }

    /**
     * 返回指定的值
     */
    open fun getValue(): Any = ""

    /**
     * 来源
     */
    abstract fun getPaySourceStr(): String


    /**
     * 查看订单
     */
    abstract fun lookOrder(activity: AppCompatActivity, payValue: ArrayMap<String, Any>?)

    /**
     * 再次支付
     */
    open fun payAgain(activity: AppCompatActivity, payValue: ArrayMap<String, Any>?) {

    }

    open fun paySuccessTitleStr() = "订单支付成功"
    open fun paySuccessContentStr() = "我们会尽快审核，审核通过后会以短信形式通知您"
    open fun paySuccessBtnStr() = "返回"


    open fun payFailedTitleStr() = "订单支付失败"
    open fun payFailedContentStr() = "请在15天内完成付款，否则订单会被取消如已支付，可稍后查询订单状态，无需重新支付"


    /**
     * 支付成功
     */
    abstract fun paySuccess(activity: AppCompatActivity, payValue: ArrayMap<String, Any>?)

}
