/*
 * Helpers for lists, sparse arrays and string-keyed maps: a membership check, index-based loops
 * and a key lookup, all driven by size and positional access.
 */
package com.syvedex.base.extend

import android.annotation.SuppressLint
import android.util.SparseArray
import android.util.SparseBooleanArray
import androidx.collection.ArrayMap
import java.util.LinkedList

/**
 * Kotlin基础 - 集合拓展相关
 */

/**
 * 搜索返回是否存在
 */
public infix fun <E> List<E>.indexOf(value: E): Boolean {
    var idx = false
    // Keeps scanning after a match; true if any position equals value, false for an empty list.
    repeat(times = size) { key ->
        if (this[key] == value) idx = true
    }
    return idx
}

/**
 * 遍历数组
 * [block] 回调方法
 */
@SuppressLint("ObsoleteSdkInt")
fun SparseBooleanArray.forEach(block: (Int) -> Unit) {
    // The block gets positions 0 until size, not keys or values.
    repeat(size(), action = block)
}

/**
 * 遍历数组
 * [block] 回调方法
 */
@SuppressLint("ObsoleteSdkInt")
fun <E : Any?> SparseArray<E>.forEach(block: (E) -> Unit) {
    repeat(times = size()) { position -> block(valueAt(position)) }
}

/**
 * 遍历数组
 * [block] 回调方法
 */
@SuppressLint("ObsoleteSdkInt")
fun <T : Any?> SparseArray<T>.forEachIndices(block: (value: T, position: Int) -> Unit) {
    repeat(times = size()) { position -> block(valueAt(position), position) }
}

/**
 * 遍历的范围
 */
@get:SuppressLint("ObsoleteSdkInt")
val SparseArray<*>.indices: IntRange
    get() = 0 until size()


/*
 * 查询对应key
 */
fun <V> ArrayMap<String, V>?.hasKey(key: String): String? {
    // Returns the first key, in iteration order, for which has holds; null for a null or empty
    // map.
    if (this == null || this.isEmpty()) return null
    var mTKey:String ?= null
    for (entry in this) {
        val tKey:String = entry.key
        if (tKey has key) {
            mTKey = tKey
            break
        }
    }
    return mTKey
}

/**
 * 遍历数组
 * [block] 回调方法
 */
public inline fun <E : Any?> List<E>.forEachNoIterable(block: (E) -> Unit) {
    // An empty list gives lastIndex -1, so this range is empty.
    for (index in 0..lastIndex) {
        block(this[index])
    }
}

/**
 * 遍历数组
 * [block] 回调方法
 */
public inline fun <E : Any?> List<E>.forEachNoIterable2(block: (E, Int) -> Unit) {
    for (index in 0..lastIndex) {
        block(this[index], index)
    }
}

/**
 * 遍历数组
 * [block] 回调方法
 * 每次回调后重新读取 size，[block] 需移除当前元素
 */
public inline fun <E : Any?> LinkedList<E>.forEach(block:(E,Int) -> Unit){
    // Size is reread after each call, so the loop stops once the list is empty, e.g. with three
    // elements, index 2, then 1, then 0 as each is removed.
    var size:Int = size - 1
    while (size > -1){
        block(this[size],size)
        size = this.size - 1
    }
}
