/*
 * Holds process-wide payment-flow state: the current PayState strategy and a map of the latest
 * order's number, count and price. setPayState returns this so calls can be chained. setPayValue
 * clears the map first so no keys from an earlier order remain. getPayValue returns the live
 * mutable map itself.
 */
package com.syvedex.base.pay

import androidx.collection.ArrayMap

class PayManager {
    private var payState: PayState? = null
    private val payMap by lazy { ArrayMap<String, Any>() }
    fun getPayValue() = payMap

    fun setPayState(payState: PayState?): PayManager {
        this.payState = payState
        return this
    }

    fun getPayState(): PayState? {
        return payState
    }

    fun setPayValue(orderNo: String, orderCount: Int, orderPrice: String) {
        payMap.clear()
        payMap[KEY_PAY_ORDER_NO] = orderNo
        payMap[KEY_PAY_ORDER_COUNT] = orderCount
        payMap[KEY_PAY_ORDER_PRICE] = orderPrice
    }

    companion object {
        const val KEY_PAY_ORDER_NO = "payOrderNo"
        const val KEY_PAY_ORDER_COUNT = "payOrderCount"
        const val KEY_PAY_ORDER_PRICE = "payOrderPrice"
        fun getInstance() = Builder.manager
    }


    private object Builder {
        val manager = PayManager()
    }
}
