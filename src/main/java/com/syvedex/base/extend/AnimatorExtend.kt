package com.syvedex.base.extend

import android.animation.Animator

/**
 * 动画监听 DSL
 */
class AnimatorListenerDsl : Animator.AnimatorListener {
    private var startBlock: ((Animator) -> Unit)? = null
    private var endBlock: ((Animator) -> Unit)? = null
    private var cancelBlock: ((Animator) -> Unit)? = null
    private var repeatBlock: ((Animator) -> Unit)? = null

    fun start(block: (Animator) -> Unit) {
        startBlock = block
    }

    fun end(block: (Animator) -> Unit) {
        endBlock = block
    }

    fun cancel(block: (Animator) -> Unit) {
        cancelBlock = block
    }

    fun repeat(block: (Animator) -> Unit) {
        repeatBlock = block
    }

    override fun onAnimationStart(animation: Animator) {
        startBlock?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        endBlock?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelBlock?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        repeatBlock?.invoke(animation)
    }
}

/**
 * 动画监听
 */
fun Animator.change(block: AnimatorListenerDsl.() -> Unit) {
    addListener(AnimatorListenerDsl().apply(block))
}
