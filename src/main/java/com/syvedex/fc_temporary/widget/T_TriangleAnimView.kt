/*
 * Rotates the image between 0 and 180 degrees, one half-turn per call to startRotationAnim. Each
 * call builds a new ObjectAnimator on the view's rotation property, and state picks the direction.
 * The end block flips state so the next call turns the other way. A call made while a turn is
 * still held cancels that turn and flips state itself, because the end block is removed before the
 * cancel.
 */
package com.syvedex.fc_temporary.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.syvedex.base.extend.change

class T_TriangleAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    //动画角度
    private var startRotation  = 0f
    private var endRotation  = 180f

    //动画时间
    private var animDuration: Long = 1

    //动画效果
    private var animInterpolator: Interpolator = LinearInterpolator()

    //监听动画 结束事件
    var onAnimationEnd: ((Animator) -> Unit)? = null

    //判断动画状态
    private var state = 0

    fun startRotationAnim() {
        initAnim()
        anim?.start()
    }

    private var anim: ObjectAnimator? = null

    private fun initAnim() {
        // anim is set to null when a turn ends, so a non-null value here means the previous turn
        // was interrupted.
        if (anim != null) {
            anim?.removeAllListeners()
            anim?.cancel()
            removeAnimListener()
            changeState()
        }
        if (state == 0) {
            startRotation = 0f
            endRotation = 180f
        } else {
            startRotation = 180f
            endRotation = 0f
        }
        // The explicit start value sets rotation at the start of each turn, whatever angle the
        // view had before.
        anim = ObjectAnimator.ofFloat(this, "rotation", startRotation, endRotation)
        anim?.duration = animDuration
        anim?.interpolator = animInterpolator
        anim?.change {
            end {
                onAnimationEnd ?.invoke(it)
                removeAnimListener()
                changeState()
            }
        }
    }

    private fun removeAnimListener() {
        anim?.removeAllListeners()
        anim = null
    }

    private fun changeState() {
        state = if (state == 0) 1 else 0
    }

    /**
     * Drops the animator without flipping state, so the next turn after reattaching keeps the
     * direction it would have had.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
        removeAnimListener()
    }
}
