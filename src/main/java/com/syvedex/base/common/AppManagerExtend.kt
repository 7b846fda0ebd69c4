package com.syvedex.base.common

/**
 * Activity管理器
 */
val appManager: AppManager
    get() = AppManager.instance
