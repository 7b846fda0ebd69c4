package com.syvedex.base.common

fun getAppManager(): AppManager = AppManager.instance
