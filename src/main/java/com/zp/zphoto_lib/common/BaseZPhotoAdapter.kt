/*
 * Keeps a list of items of type T as the RecyclerView data, inflates one layout per view type, and
 * leaves filling each row to subclasses through bindView. Each mutator changes datas first and
 * then sends the matching RecyclerView notification. onBindViewHolder wires the row click to
 * onItemClickListener before calling bindView.
 */
package com.zp.zphoto_lib.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseZPhotoAdapter<T> : RecyclerView.Adapter<BaseZPhotoHolder> {
    /**
     * A value of -1 means no layout was given; unless getLayoutID is overridden,
     * onCreateViewHolder then throws.
     */
    private var layoutID = -1
    protected var context: Context
    var onItemClickListener: ((View, Int) -> Unit)? = null

    constructor(context: Context) {
        this.context = context
    }

    constructor(context: Context, layoutID: Int) : this(context) {
        this.layoutID = layoutID
    }

    open val datas = ArrayList<T>()

    /**
     * clear reports all old rows as removed; a full refresh follows only when a non-empty list is
     * added, so null or empty input just leaves the adapter empty.
     */
    open fun setDatas(list: List<T>?) {
        clear()
        if (null != list && list.isNotEmpty() && datas.addAll(list)) {
            notifyDataSetChanged()
        }
    }

    open fun addAll(list: List<T>) {
        // Read before adding, so with 3 existing items and 2 new ones the insert is reported at
        // positions 3 and 4.
        val lastIndex = itemCount
        if (datas.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size)
        }
    }

    open fun addItem(position: Int, t: T) {
        datas.add(position, t)
        notifyItemInserted(position)
    }

    open fun setItem(position: Int, t: T) {
        if (itemCount > 0) {
            datas[position] = t
            notifyItemChanged(position)
        }
    }

    /**
     * With changeDataNow false the item leaves datas without any notification, so the caller has
     * to notify later.
     */
    open fun remove(position: Int, changeDataNow: Boolean = true) {
        if (itemCount > 0) {
            datas.removeAt(position)
            if (changeDataNow) {
                notifyItemRangeRemoved(position, 1)
            }
        }
    }

    open fun clear(changeDataNow: Boolean = true) {
        val removedCount = itemCount
        datas.clear()
        if (changeDataNow) {
            notifyItemRangeRemoved(0, removedCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseZPhotoHolder {
        val layoutId = getLayoutID(viewType)
        if (layoutId <= 0) {
            throw NullPointerException("adapter layoutId is not null")
        }
        val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return BaseZPhotoHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseZPhotoHolder, position: Int) {
        // The row passes on the position it was bound with, and the call goes through only if
        // onItemClickListener is set.
        holder.setOnItemClickListener(position) { view, position ->
            onItemClickListener?.invoke(view, position)
        }
        bindView(holder, getItem(position), position)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun getItem(position: Int): T {
        return datas[position]
    }

    protected abstract fun bindView(holder: BaseZPhotoHolder, item: T, position: Int)

    open fun getLayoutID(viewType: Int): Int {
        return layoutID
    }
}
