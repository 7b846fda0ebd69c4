package com.syvedex.base.extend

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * 输入监听 DSL
 */
class TextWatcherDsl : TextWatcher {
    private var before: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null
    private var changed: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
    private var after: ((s: Editable?) -> Unit)? = null

    fun beforeTextChanged(block: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) {
        before = block
    }

    fun textChanged(block: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        changed = block
    }

    fun afterTextChanged(block: (s: Editable?) -> Unit) {
        after = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        before?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        changed?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        after?.invoke(s)
    }
}

/**
 * 输入监听
 */
fun TextView.watcher(block: TextWatcherDsl.() -> Unit) {
    addTextChangedListener(TextWatcherDsl().apply(block))
}
