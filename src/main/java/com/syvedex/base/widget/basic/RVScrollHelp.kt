/*
 * Smoothly scrolls a RecyclerView so that a given adapter position ends up dy pixels below the top
 * of the list. If the target lies past the last visible child, it first scrolls toward the target
 * and stores the request. The owner must pass scroll-state changes to onScrollStateChanged, which
 * replays the stored request once scrolling is idle and the target is on screen. The view is held
 * through a SoftReference.
 */
package com.syvedex.base.widget.basic

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import com.syvedex.base.util.sys.L
import java.lang.ref.SoftReference

class RVScrollHelp(recyclerView: RecyclerView) {

    /**
     * Created on the first getRV call. The garbage collector may clear a soft reference, and then
     * every call returns early.
     */
    private val soft by lazy {
        SoftReference(recyclerView)
    }
    private var shouldScroll = false
    private var toPosition = 0
    private var toDy = 0
    private var toInterpolator: Interpolator? = null
    /**
     * Int.MIN_VALUE matches RecyclerView's undefined duration, which lets RecyclerView derive the
     * duration from the distance.
     */
    private var toDuration = Int.MIN_VALUE

    private fun getRV() = soft.get()

    fun smoothMoveToPosition(position: Int, dy: Int = 0, interpolator: Interpolator? = null, duration: Int = Int.MIN_VALUE) {
        val rv = getRV()
        if (rv == null) {
            L.e("RecyclerView is Null, return")
            return
        }

        // Children are laid out in order, so the first and last child give the range of visible
        // adapter positions.
        val firstVisibleItem = rv.getChildLayoutPosition(rv.getChildAt(0))
        val lastVisibleItem = rv.getChildLayoutPosition(rv.getChildAt(rv.childCount - 1))

        when {
                // Targets above the list are only brought into view. No realignment is stored for
                // them.
                position < firstVisibleItem -> rv.smoothScrollToPosition(position)
                position <= lastVisibleItem -> {
                    // For example, with first visible 10 and target 13, child index 3 is used. If
                    // its top is 240 and dy is 40, the list scrolls by 200.
                    val movePosition = position - firstVisibleItem
                    if (movePosition in 0 until rv.childCount) {
                        val top = rv.getChildAt(movePosition).top
                        rv.smoothScrollBy(0, top - dy, interpolator, duration)
                    }
                }
                else -> {
                    // This usually stops once the item appears at the bottom, so the stored
                    // request runs again later and takes the branch above.
                    rv.smoothScrollToPosition(position)
                    toPosition = position
                    toDy = dy
                    toInterpolator = interpolator
                    toDuration = duration
                    shouldScroll = true
                }
            }
        }

    fun onScrollStateChanged(newState: Int) {
        if (shouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
            // The flag is cleared before the replay, so the replay does not trigger again unless
            // it also lands in the far branch.
            shouldScroll = false
            smoothMoveToPosition(toPosition, toDy, toInterpolator, toDuration)
        }
    }
}
