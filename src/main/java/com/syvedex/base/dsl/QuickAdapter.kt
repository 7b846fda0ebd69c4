package com.syvedex.base.dsl

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表适配器（BRVAH），支持加载更多
 */
open class QuickAdapter<T>(@LayoutRes layoutResId: Int = 0) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), LoadMoreModule {

    @LayoutRes
    protected var itemLayoutId: Int = layoutResId

    private var bindBlock: ((item: T, position: Int, holder: BaseViewHolder) -> Unit)? = null

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, itemLayoutId)

    override fun convert(holder: BaseViewHolder, item: T) {
        // 位置包含 header
        bindBlock?.invoke(item, holder.layoutPosition, holder)
    }

    /**
     * 设置新的数据（List 形式），可变的 List 直接作为数据使用
     */
    @JvmName("setNewInstanceList")
    fun setNewInstance(list: List<T>?) {
        setNewInstance(list?.let { it as? MutableList<T> ?: it.toMutableList() })
    }

    /**
     * 绑定数据
     */
    fun bindView(block: (item: T, position: Int, holder: BaseViewHolder) -> Unit) {
        bindBlock = block
    }

    /**
     * 绑定数据（指定数据类型）
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("bindViewE")
    fun <E : T> bindView(block: (item: E, position: Int, holder: BaseViewHolder) -> Unit) {
        bindBlock = block as (T, Int, BaseViewHolder) -> Unit
    }

    /**
     * item 点击
     */
    fun itemClick(block: (item: T, position: Int, view: View) -> Unit) {
        setOnItemClickListener { _, view, position -> block(getItem(position), position, view) }
    }

    /**
     * 需要点击的子 View id
     */
    fun addChildViewClick(block: () -> IntArray) {
        addChildClickViewIds(*block())
    }

    /**
     * 子 View 点击
     */
    fun itemChildViewClick(block: (item: T, position: Int, view: View) -> Unit) {
        setOnItemChildClickListener { _, view, position -> block(getItem(position), position, view) }
    }

    /**
     * 需要长按的子 View id
     */
    fun addChildViewLongClick(block: () -> IntArray) {
        addChildLongClickViewIds(*block())
    }

    /**
     * 子 View 长按
     */
    fun itemChildViewLongClick(block: (item: T, position: Int, view: View) -> Boolean) {
        setOnItemChildLongClickListener { _, view, position -> block(getItem(position), position, view) }
    }
}
