/*
 * Wraps one RecyclerView row view with helpers that find child views by id, set their text or
 * visibility, and attach click, long-click and touch handlers. Child lookups go through a
 * per-holder cache, so repeated calls for the same id skip findViewById.
 */
package com.zp.zphoto_lib.common

import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.zp.zphoto_lib.content.getTextValue

class BaseZPhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Caches looked-up child views by id
    private val arrayView = SparseArray<View>()

    fun <V : View> getView(
        @IdRes id: Int
    ): V {
        var view = arrayView[id]
        if (view == null) {
            view = itemView.findViewById(id)
            arrayView.put(id, view)
        }
        // The cast is unchecked, so the caller's V must match the real view type for that id or a
        // ClassCastException follows where it is used.
        return view as V
    }

    fun setTextValue(
        @IdRes id: Int,
        str: Any
    ) {
        getView<TextView>(id).text = str.getTextValue()
    }

    fun setVisibility(
        @IdRes id: Int,
        isShow: Boolean
    ) {
        // Hidden views use GONE, so they take no layout space.
        setVisibility(id, if (isShow) View.VISIBLE else View.GONE)
    }

    fun setVisibility(
        @IdRes id: Int,
        visibility: Int
    ) {
        getView<View>(id).visibility = visibility
    }

    fun setOnClickListener(
        @IdRes id: Int,
        block: (View) -> Unit
    ) {
        getView<View>(id).setOnClickListener {
            block(it)
        }
    }

    /**
     * The position is fixed when the listener is set, and each call replaces any earlier click
     * listener on the row.
     */
    fun setOnItemClickListener(position: Int, block: (View, Int) -> Unit) {
        itemView.setOnClickListener { view ->
            block(view, position)
        }
    }

    fun setOnItemLongClickListener(position: Int, block: (View, Int) -> Boolean) {
        itemView.setOnLongClickListener { view ->
            return@setOnLongClickListener block(view, position)
        }
    }

    fun setOnTouchListener(
        position: Int,
        block: (View, MotionEvent, Int) -> Boolean
    ) {
        itemView.setOnTouchListener { view, event ->
            return@setOnTouchListener block(view, event, position)
        }
    }

}
