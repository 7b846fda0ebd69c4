/*
 * A countdown label for a send-code button. It first shows an initial text in one color. startAnim
 * then drives an ObjectAnimator over an integer range, showing each value with a suffix and
 * blocking clicks until the animation finishes and the initial text returns. Styled attributes can
 * override the colors, both texts, the range bounds and the counting direction. The animator is
 * built lazily on each start and cleared on normal end or on detach, so a later start begins
 * fresh.
 */
package com.syvedex.base.widget.other

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.syvedex.base.R
import com.syvedex.base.extend.getColorById
import com.syvedex.base.util.sys.L
import kotlin.math.abs

/**
 * 验证码View
 */
class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    private var anim: ObjectAnimator? = null

    private var initialValueColor = INITIAL_VALUE_COLOR //  初始值颜色

    private var initalValue = INITIAL_VALUE //  初始InpurtValue 默认获取验证码

    private var executeAnimColor = EXECUTE_ANIM_COLOR //  执行中AnimValue颜色

    private var executeAnimValue = EXECUTE_ANIM_VALUE //  执行中AnimValue 默认s后重发

    private var startAnimTime = START_ANIM_TIME  //  开始计时时间
    private var endAnimTime = END_ANIM_TIME  //  结束计时时间

    private var isAesc = IS_AESC    //  动画递增

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView)
        // If reading throws, only the two strings are reset here. Colors and numbers already read
        // before the failure keep those values, and finally still recycles the array.
        try {
            initialValueColor = array.getColor(R.styleable.VerificationCodeView_initialValueColor, INITIAL_VALUE_COLOR)
            executeAnimColor = array.getColor(R.styleable.VerificationCodeView_executeAnimColor, EXECUTE_ANIM_COLOR)
            startAnimTime = array.getInteger(R.styleable.VerificationCodeView_startAnimTime, START_ANIM_TIME)
            endAnimTime = array.getInteger(R.styleable.VerificationCodeView_endAnimTime, END_ANIM_TIME)
            isAesc = array.getBoolean(R.styleable.VerificationCodeView_isAesc, IS_AESC)
            // getString returns null when the attribute is absent, which falls back to the default
            // label.
            initalValue = array.getString(R.styleable.VerificationCodeView_initialValue) ?: INITIAL_VALUE
            executeAnimValue = array.getString(R.styleable.VerificationCodeView_executeAnimValue) ?: EXECUTE_ANIM_VALUE
        } catch (e: Exception) {
            initalValue = INITIAL_VALUE
            executeAnimValue = EXECUTE_ANIM_VALUE
        } finally {
            array.recycle()
        }
        text = initalValue
        setTextColor(initialValueColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    // Target of the "thisText" property animated by ObjectAnimator
    private fun setThisText(value: Int) {
        // With the default suffix, a value of 42 gives "42s后重发". Both the animator's reflective
        // "thisText" setter and the update listener call this method, so each frame writes the
        // same text.
        text = String.format("%d%s", value, executeAnimValue)
        setTextColor(executeAnimColor)
    }

    fun startAnim() {
        // Ignores repeated taps while a countdown is running, so only one animator exists at a
        // time.
        if (anim?.isRunning == true) {
            L.e("倒计时执行中。。。")
            return
        }
        if (anim == null) {
            // In ascending mode the value runs from startAnimTime to endAnimTime, for example 0 to
            // 60. Otherwise it runs the same range backwards, 60 to 0.
            anim = if (isAesc)
                ObjectAnimator.ofInt(this, "thisText", startAnimTime, endAnimTime)
            else
                ObjectAnimator.ofInt(this, "thisText", endAnimTime, startAnimTime)
            anim?.interpolator = LinearInterpolator()
            anim?.addUpdateListener { setThisText(it.animatedValue as Int) }
            // The duration is one second per unit of range: |60 − 0| × 1000 = 60000 ms. abs keeps
            // it positive even if the attributes give end < start.
            anim?.duration = abs((endAnimTime - startAnimTime) * 1000).toLong()
            anim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    isClickable = false
                    setTextColor(executeAnimColor)
                }

                override fun onAnimationEnd(animation: Animator) {
                    isClickable = true
                    text = initalValue
                    setTextColor(initialValueColor)
                    anim?.cancel()
                    // Nulling the field makes the next startAnim build a new animator rather than
                    // reuse this one.
                    anim = null
                }
            })
            anim?.start()
        }
    }

    private fun endAnim() {
        if (anim != null) {
            // Listeners are removed first so that end() does not fire onAnimationEnd. end() still
            // sets the final value through setThisText, so the lines below overwrite that text
            // with the initial label.
            anim?.removeAllListeners()
            anim?.removeAllUpdateListeners()
            anim?.end()
            anim = null
            isClickable = true
            text = initalValue
            setTextColor(initialValueColor)
        }
    }

    /**
     * Stops any countdown when the view leaves the window and restores the initial state.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        endAnim()
    }

    /**
     * These defaults are used both as attribute fallbacks in init and as the property initial
     * values.
     */
    companion object {
        private val INITIAL_VALUE_COLOR = getColorById(R.color.white)
        private const val INITIAL_VALUE = "获取验证码"

        private val EXECUTE_ANIM_COLOR = getColorById(R.color.white)
        private const val EXECUTE_ANIM_VALUE = "s后重发"

        private const val START_ANIM_TIME = 0
        private const val END_ANIM_TIME = 60

        private const val IS_AESC = true
    }

}
