package com.syvedex.base.pay

/**
 * 支付帮助类
 */
object PayUtil
