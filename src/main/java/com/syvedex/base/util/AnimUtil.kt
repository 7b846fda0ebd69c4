/*
 * Builds and starts property animations on views, naming the "y", "alpha" and "rotation"
 * properties by string so that ObjectAnimator drives the matching view setters. One method slides
 * a single view vertically and returns its animator. A mirrored pair cross-fades two pairs of
 * views while moving them between caller-given y positions. The last method rotates a view. No
 * state is kept between calls, and each method reports completion only through the callback it
 * takes.
 */
package com.syvedex.base.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.syvedex.base.extend.change

object AnimUtil {

    /**
     * 往上 往下移动任意控件
     * y 为View起点
     */
    fun moveAnyViewUpOrDown(
        view: View,
        upOrDown: Boolean,
        needHeight: Float,
        changeY: Float = 0f,
        animDuration: Long = 500,
        animInterpolator: Interpolator = LinearInterpolator(),
        startAnimNow: Boolean = true,
        block: ((View) -> Unit)? = null
    ): ObjectAnimator {
        // A view whose y is zero or negative starts from changeY instead. For example, a view
        // still at y 0 with changeY 400 animates from 400.
        val firstY = if (view.y <= 0) changeY else view.y
        // Screen y grows downward, so true subtracts and moves up. For example, firstY 400 and
        // needHeight 100 give 400 to 300 when true and 400 to 500 when false.
        val anim = ObjectAnimator.ofFloat(view, "y", firstY, if (upOrDown) firstY - needHeight else firstY + needHeight)
        anim.duration = animDuration
        anim.interpolator = animInterpolator
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // AnimatorListenerAdapter also calls onAnimationEnd after a cancel, so block runs
                // on cancel as well.
                block?.invoke(view)
            }
        })
        // Passing false lets the caller configure the returned animator further and start it
        // later.
        if (startAnimNow) {
            anim.start()
        }
        return anim
    }

    /**
     * Fades teamTxt and changeLayout from 1 to 0 and fades teamTxt2 and changeLayout2 from 0 to 1,
     * all together. The y endpoints come from the caller, so the actual direction of travel
     * depends on the values passed.
     */
    fun startTaskTopViewAnimUp(
        teamTxt: View,
        startTeamTxtY: Float,
        endTeamTxtY: Float,
        changeLayout: View,
        startChangeLayoutY: Float,
        endChnageLayoutY: Float,
        teamTxt2: View,
        startTeamTxtY2: Float,
        endTeamTxtY2: Float,
        changeLayout2: View,
        startChangeLayoutY2: Float,
        endChnageLayoutY2: Float,
        block: () -> Unit
    ) {
        val animatorSet = AnimatorSet()
        val animatorTeamTxt = ObjectAnimator.ofFloat(teamTxt, "alpha", 1f, 0f)
        val animatorTeamTxtY = ObjectAnimator.ofFloat(teamTxt, "y", startTeamTxtY, endTeamTxtY)
        val animatechangeLayout = ObjectAnimator.ofFloat(changeLayout, "alpha", 1f, 0f)
        val animatechangeLayoutY = ObjectAnimator.ofFloat(changeLayout, "y", startChangeLayoutY, endChnageLayoutY)

        val animatorTeamTxt2 = ObjectAnimator.ofFloat(teamTxt2, "alpha", 0f, 1f)
        val animatorTeamTxtY2 = ObjectAnimator.ofFloat(teamTxt2, "y", startTeamTxtY2, endTeamTxtY2)
        val animatechangeLayout2 = ObjectAnimator.ofFloat(changeLayout2, "alpha", 0f, 1f)
        val animatechangeLayoutY2 = ObjectAnimator.ofFloat(changeLayout2, "y", startChangeLayoutY2, endChnageLayoutY2)
        animatorSet.playTogether(
            animatorTeamTxt, animatorTeamTxtY,
            animatechangeLayout, animatechangeLayoutY, animatorTeamTxt2, animatorTeamTxtY2, animatechangeLayout2, animatechangeLayoutY2
        )
        // A duration set on an AnimatorSet applies to every child, so all eight animators share
        // these 300 ms.
        animatorSet.duration = 300
        animatorSet.change {
            start {
                // Views fading in are made visible from the start block so the fade can be seen.
                teamTxt2.visibility = View.VISIBLE
                changeLayout2.visibility = View.VISIBLE
            }
            end {
                // INVISIBLE rather than GONE keeps the faded views' layout space, so surrounding
                // views do not jump. block runs after the visibility changes.
                teamTxt.visibility = View.INVISIBLE
                changeLayout.visibility = View.INVISIBLE
                block()
            }
        }
        animatorSet.start()
    }


    /**
     * Mirrors the upward method with the roles swapped: the first pair fades in and the second
     * pair fades out, then is hidden.
     */
    fun startTaskTopViewAnimDown(
        teamTxt: View,
        startTeamTxtY: Float,
        endTeamTxtY: Float,
        changeLayout: View,
        startChangeLayoutY: Float,
        endChnageLayoutY: Float,
        teamTxt2: View,
        startTeamTxtY2: Float,
        endTeamTxtY2: Float,
        changeLayout2: View,
        startChangeLayoutY2: Float,
        endChnageLayoutY2: Float,
        block: () -> Unit
    ) {
        val animatorSet = AnimatorSet()
        val animatorTeamTxt = ObjectAnimator.ofFloat(teamTxt, "alpha", 0f, 1f)
        val animatorTeamTxtY = ObjectAnimator.ofFloat(teamTxt, "y", startTeamTxtY, endTeamTxtY)
        val animatechangeLayout = ObjectAnimator.ofFloat(changeLayout, "alpha", 0f, 1f)
        val animatechangeLayoutY = ObjectAnimator.ofFloat(changeLayout, "y", startChangeLayoutY, endChnageLayoutY)

        val animatorTeamTxt2 = ObjectAnimator.ofFloat(teamTxt2, "alpha", 1f, 0f)
        val animatorTeamTxtY2 = ObjectAnimator.ofFloat(teamTxt2, "y", startTeamTxtY2, endTeamTxtY2)
        val animatechangeLayout2 = ObjectAnimator.ofFloat(changeLayout2, "alpha", 1f, 0f)
        val animatechangeLayoutY2 = ObjectAnimator.ofFloat(changeLayout2, "y", startChangeLayoutY2, endChnageLayoutY2)
        animatorSet.playTogether(
            animatorTeamTxt, animatorTeamTxtY,
            animatechangeLayout, animatechangeLayoutY, animatorTeamTxt2, animatorTeamTxtY2, animatechangeLayout2, animatechangeLayoutY2
        )
        animatorSet.duration = 300
        animatorSet.change {
            start {
                teamTxt.visibility = View.VISIBLE
                changeLayout.visibility = View.VISIBLE
            }
            end {
                teamTxt2.visibility = View.INVISIBLE
                changeLayout2.visibility = View.INVISIBLE
                block()
            }
        }
        animatorSet.start()
    }

    /**
     * 旋转
     * 其他属性：scaleX,scaleY,translationX,translationY,alpha
     */
    fun startRotationAnim(
        view: View,
        startRotation: Float = 0f,
        endRotation: Float = 180f,
        animDuration: Long = 300,
        animInterpolator: Interpolator = LinearInterpolator(),
        endAnimListener: (() -> Unit)? = null
    ) {
        // Rotation is in degrees, so the defaults turn the view half a turn over 300 ms.
        // endAnimListener is registered through the end block of change.
        val objectAnimator = ObjectAnimator.ofFloat(view, "rotation", startRotation, endRotation).apply {
            duration = animDuration
            interpolator = animInterpolator
            change {
                end {
                    endAnimListener?.invoke()
                }
            }
        }
        objectAnimator.start()
    }


}
