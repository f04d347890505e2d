/*
 * Draws a translucent filled circle centered on an anchor view and animates its radius and the
 * view's alpha. startAnimation builds a fresh AnimatorSet of three pulses played one after
 * another, followed by a delayed settle. Every radius frame goes through updateRadius, which
 * invalidates so that onDraw repaints at the anchor's current center. cancelAnimation stops only
 * the set held in animatorSet, which is the one most recently built.
 */
package com.sydato.ui.component.tooltip

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.FloatEvaluator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil

/**
 * [PulseView] pulse animation.
 */
@SuppressLint("ViewConstructor")
class PulseView(
    context: Context,
    private val anchor: View,
    private val minRadius: Float,
    @ColorRes colorId: Int
) : View(context) {

    private val paint: Paint = Paint()

    /**
     * Each pulse peaks at five times the resting size, so a minRadius of 50 grows to 250.
     */
    private val maxRadius: Float = minRadius * 5
    private val maxAlpha: Float = 0.45f
    /**
     * All three durations are multiples of the platform short animation time. If that time were
     * 200 ms, a pulse would last 1800 ms and the buffer and the settle 400 ms each.
     */
    private val pulseDuration = (context.resources.getInteger(android.R.integer.config_shortAnimTime) * 9).toLong()
    private val settleBufferDuration = (context.resources.getInteger(android.R.integer.config_shortAnimTime) * 2).toLong()
    private val settleDuration = (context.resources.getInteger(android.R.integer.config_shortAnimTime) * 2).toLong()

    private var animatorSet = AnimatorSet()

    private var radius = minRadius

    init {

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // maxAlpha is built into the paint color, so at a view alpha of 1 the circle is still
        // drawn at 45% opacity.
        paint.color = ColorUtil.adjustAlpha(AppThemeUtil.getColor(context, colorId), maxAlpha)
        isClickable = false

    }

    private fun addPulseAnimation(set: AnimatorSet, prerequisite: Animator?): ValueAnimator {

        // The radius first dips to half of minRadius at 23% of the pulse, then grows to maxRadius.
        // With a minRadius of 50 the frames pass through 50, 25 and 250.
        val radiusSwellHolder = PropertyValuesHolder.ofKeyframe("pulse",
            Keyframe.ofFloat(0.00f, minRadius),
            Keyframe.ofFloat(0.23f, (minRadius - minRadius / 2)),
            Keyframe.ofFloat(1.00f, maxRadius)
        )

        val radiusPulseAnimation = ObjectAnimator.ofPropertyValuesHolder(radiusSwellHolder).apply {
            duration = pulseDuration
            addUpdateListener { valueAnimator ->
                updateRadius(valueAnimator.animatedValue as Float)
            }
        }

        // The peak is full view alpha, also on a restart after a cancel left the view faded.
        val alphaSwellHolder: PropertyValuesHolder? = PropertyValuesHolder.ofKeyframe("alpha",
            Keyframe.ofFloat(0.00f, 0.00f),
            Keyframe.ofFloat(0.23f, 1.00f),
            Keyframe.ofFloat(1.00f, 0.00f)
        )
        val alphaPulseAnimation = ObjectAnimator.ofPropertyValuesHolder(alphaSwellHolder).apply {
            duration = pulseDuration
            addUpdateListener { valueAnimator ->
                alpha = valueAnimator.animatedValue as Float
            }
        }

        // Only the radius animator is chained after the prerequisite. playTogether then ties the
        // alpha animator to it, so both start when the previous pulse's radius animator ends.
        if (prerequisite != null) {
            set.play(radiusPulseAnimation).after(prerequisite)
        }
        set.playTogether(radiusPulseAnimation, alphaPulseAnimation)

        // The radius animator is returned so the next pulse can be chained after it.
        return radiusPulseAnimation

    }

    private fun addSettleAnimation(set: AnimatorSet, prerequisite: Animator?) {
        // The radius shrinks linearly from maxRadius back to minRadius, so the sequence ends at
        // the resting size.
        val radiusSettleAnimator = ValueAnimator.ofObject(FloatEvaluator(), maxRadius, minRadius).apply {
            interpolator = LinearInterpolator()
            duration = settleDuration
            addUpdateListener { radiusAnimation ->
                updateRadius(radiusAnimation.animatedValue as Float)
            }
        }

        // Fades from 0 back up to full alpha while the radius shrinks. The circle therefore stays
        // visible at minRadius once the set ends.
        val alphaSettleAnimator = ValueAnimator.ofObject(FloatEvaluator(), 0, 1f).apply {
            interpolator = LinearInterpolator()
            duration = settleDuration
            addUpdateListener { alphaAnimation ->
                alpha = alphaAnimation.animatedValue as Float
            }
        }

        // Without a prerequisite, the settle would play at once with no buffer.
        if (prerequisite != null) {
            // The settle starts a buffer after the third pulse has finished.
            radiusSettleAnimator.startDelay = settleBufferDuration
            alphaSettleAnimator.startDelay = settleBufferDuration
            set.play(radiusSettleAnimator).after(prerequisite)
        }

        set.playTogether(radiusSettleAnimator, alphaSettleAnimator)
    }

    private fun getCenterOfAnchor(): Point {
        val pos = IntArray(2)
        anchor.getLocationInWindow(pos)

        val contentPos = IntArray(2)
        anchor.rootView.findViewById<View>(android.R.id.content)
            .getLocationInWindow(contentPos)

        // The x value stays relative to the window, while y is measured from the top of the
        // content view. For example, an anchor at window (100, 300) sized 40 by 60, with the
        // content top at 80, gives (120, 250).
        return Point(
            (pos[0] + (anchor.width / 2.0f)).toInt(),
            (pos[1] + (anchor.height / 2.0f) - contentPos[1]).toInt()
        )
    }

    private fun updateRadius(radius: Float) {
        this.radius = radius
        // invalidate schedules onDraw so that the new radius is painted.
        invalidate()
    }

    /**
     * Cancels any ongoing animations.
     */
    fun cancelAnimation() {
        // Cancelling affects only the current set, and the circle keeps whatever radius and alpha
        // it had at that moment.
        animatorSet.cancel()
    }

    /**
     * Prevents touches from marking view clicked.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean { return false }

    override fun onDraw(canvas: Canvas) {
        // The center is recomputed on every draw, so the circle follows the anchor if it moves
        // between frames.
        val center = getCenterOfAnchor()
        canvas.drawCircle(center.x.toFloat(), center.y.toFloat(), radius, paint)
    }

    /**
     * Starts three circle swell animations, in series, that each expand in
     * radius up to the max radius, and then settles the circle back to its
     * minimum radius.
     */
    fun startAnimation() {
        // A new set is built on each call. The previous set is not cancelled here, and
        // cancelAnimation reaches only the newest one.
        animatorSet = AnimatorSet()
        val pulseAnimation = addPulseAnimation(animatorSet, null)
        val pulseAnimation2 = addPulseAnimation(animatorSet, pulseAnimation)
        val pulseAnimation3 = addPulseAnimation(animatorSet, pulseAnimation2)
        addSettleAnimation(animatorSet, pulseAnimation3)
        animatorSet.start()
    }

}
