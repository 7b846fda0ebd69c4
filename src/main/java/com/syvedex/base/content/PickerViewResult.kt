package com.syvedex.base.content

/**
 * 选项选择器的结果
 */
data class PickerViewResult<T>(val position: Int, val item: T)
