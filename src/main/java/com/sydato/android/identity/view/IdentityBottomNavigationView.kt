/*
 * Animates a bottom navigation bar between an opaque look and a translucent, black-tinted look
 * over 300 ms, changing the bar background, the item icons and the item text together. Setting
 * isTranslucent starts the animation, and the init block runs it once toward the opaque look after
 * inflating the menu. Each animation starts from the colors last applied, kept in
 * currentBackgroundColor and primaryColor and updated on every frame, so a switch made
 * mid-animation continues from the intermediate colors instead of jumping.
 */
package com.sydato.android.identity.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.annotation.ColorInt

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydato.android.R
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil

class IdentityBottomNavigationView(context: Context, attrs: AttributeSet) : BottomNavigationView(context, attrs) {

    /**
     * Every assignment restarts the animation, even when the value is unchanged.
     */
    var isTranslucent: Boolean = false
        set(value) {
            field = value
            refreshTranslucency()
        }

    private val bgdTranslucent      : Int = ColorUtil.adjustAlpha(Color.BLACK, ALPHA_FACTOR)
    private val bgdOpaque           : Int = AppThemeUtil.getColor(context, R.color.footer_bgd)
    private val iconSelectedTranslucent : Int = Color.WHITE
    private val iconSelectedOpaque       : Int = AppThemeUtil.getColor(context, R.color.footer_icon_primary)
    private val secondaryFactorTranslucent: Float = 0.7f
    private val secondaryFactorOpaque : Float = 0.5f
    /**
     * The initializers read isTranslucent while its backing field still holds false, so the
     * starting state is always the opaque one.
     */
    private var secondaryFactor     : Float = if (!isTranslucent) secondaryFactorOpaque else secondaryFactorTranslucent

    private var currentBackgroundColor: Int = if (!isTranslucent) bgdOpaque else bgdTranslucent
    private var primaryColor        : Int = if (!isTranslucent) iconSelectedOpaque else iconSelectedTranslucent

    private var animatorSet: AnimatorSet? = null

    init {
        inflateMenu(R.menu.identity_scanner)
        refreshTranslucency()
    }

    private fun refreshTranslucency() {
        if (isTranslucent) {
            setColors(bgdTranslucent, iconSelectedTranslucent, true)
        } else {
            setColors(bgdOpaque, iconSelectedOpaque, false)
        }
    }

    /**
     * Checked items get the full color, and unchecked items get the color run through
     * ColorUtil.adjustAlpha with secondaryFactor. Text and icons share the same list. Storing both
     * values lets the next setColors call start from them.
     */
    private fun setButtonColors(@ColorInt color: Int, secondaryFactor: Float) {
        this.primaryColor = color
        this.secondaryFactor = secondaryFactor

        val colorStates = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))

        val colors = intArrayOf(
                color,
                ColorUtil.adjustAlpha(color, secondaryFactor))

        val colorStateList = ColorStateList(colorStates, colors)
        setItemTextColor(colorStateList)
        itemIconTintList = colorStateList
    }

    /**
     * The background and icon animators run together for 300 ms under
     * AccelerateDecelerateInterpolator. Any running set is cancelled first so two animations never
     * write colors at the same time.
     */
    private fun setColors(@ColorInt bgdColor: Int, @ColorInt iconColor: Int, translucent: Boolean) {
        // Cancel the current animation if needed
        if (animatorSet != null) {
            animatorSet?.cancel()
        }
        animatorSet = AnimatorSet()

        // Background animator
        val bgdAnimator = ObjectAnimator.ofArgb(currentBackgroundColor, bgdColor)
        bgdAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                setBackgroundColor(animation.animatedValue as Int)
            }
        })

        // Foreground icon/text animator
        val secondaryFactorStart = secondaryFactor
        // The secondary factor is interpolated by hand from the animated fraction. Going from
        // opaque to translucent, 0.5 moves to 0.7, so at fraction 0.5 it is 0.5 + 0.2 × 0.5 = 0.6.
        val secondaryFactorEnd   = if (translucent) secondaryFactorTranslucent else secondaryFactorOpaque
        val iconAnimator = ObjectAnimator.ofArgb(primaryColor, iconColor)
        iconAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                setButtonColors(animation.animatedValue as Int, secondaryFactorStart + (secondaryFactorEnd - secondaryFactorStart) * animation.animatedFraction)
            }
        })

        // Assemble the animators
        animatorSet?.playTogether(bgdAnimator, iconAnimator)
        animatorSet?.duration = 300
        animatorSet?.interpolator = AccelerateDecelerateInterpolator()
        animatorSet?.start()
    }

    /**
     * Every background change, including each animation frame, is recorded so the next animation
     * starts from the color actually shown.
     */
    override fun setBackgroundColor(color: Int) {
        this.currentBackgroundColor = color
        super.setBackgroundColor(color)
    }

    companion object {
        /**
         * This factor is passed with Color.BLACK to ColorUtil.adjustAlpha to make the translucent
         * background.
         */
        private val ALPHA_FACTOR = 0.2f
    }
}
