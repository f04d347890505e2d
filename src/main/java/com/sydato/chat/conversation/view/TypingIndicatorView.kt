/*
 * Slides a typing notice up from below its own bounds while fading it in, or back down while
 * fading it out. During both animations it reports how far it overlaps upward, so a listener can
 * shift other content. After the first layout it starts fully hidden, shifted down by its own
 * height. show and hide each cancel the running animation first, so a new call starts from
 * wherever the view currently is.
 */
package com.sydato.chat.conversation.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.sydato.chat.R
import com.sydato.chat.util.UserMetadata
import com.sydato.models.util.UserUtil
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.themeable.ChameleonGBCompatTextView
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.LayoutUtil

class TypingIndicatorView(context: Context, attrs: AttributeSet) : ChameleonGBCompatTextView(context, attrs) {

    private var animator: AnimatorSet? = null

    var offsetListener: OffsetListener? = null

    init {
        // Height is known only after layout, so the hidden offset is applied then.
        LayoutUtil.afterLayout(this, object : LayoutUtil.LayoutListener {
            override fun onLayout() {
                translationY = height.toFloat()
                alpha = 0f
            }
        })

        setBackgroundColor(AppThemeUtil.getColor(context, R.color.app_bgd))
    }

    private fun animateIn() {
        animator?.cancel()

        val translationAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f).apply {
            addUpdateListener {
                // The offset is the visible height: with a height of 60 and translationY at 15
                // mid-animation it reports 45, fully shown 60, and hidden 0.
                offsetListener?.onOffsetChanged((height - (it.animatedValue as Float)).toInt())
            }
        }

        val fadeInAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1f)

        AnimatorSet().apply {
            animator = this
            playTogether(translationAnim, fadeInAnim)
            duration = 200
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun animateOut() {
        animator?.cancel()

        val translationAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, height.toFloat()).apply {
            addUpdateListener {
                offsetListener?.onOffsetChanged((height - (it.animatedValue as Float)).toInt())
            }
        }

        val fadeOutAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 0f)

        AnimatorSet().apply {
            animator = this
            playTogether(translationAnim, fadeOutAnim)
            duration = 200
            // Accelerates on the way out, while entry decelerates; both take 200 ms.
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    override fun applyTheme(theme: AppTheme) {
        super.applyTheme(theme)

        setBackgroundColor(AppThemeUtil.getColor(context, R.color.app_bgd))
    }

    fun hide() {
        animateOut()
    }

    fun setUser(userMetadata: UserMetadata) {
        // Fills the localized template with the user's name, built from first and last name.
        text = context.getString(
            R.string.CHAT_TYPING_INDICATOR_TEXT,
            UserUtil.getName(userMetadata.firstName, userMetadata.lastName)
        )
    }

    fun show() {
        animateIn()
    }

    interface OffsetListener {

        fun onOffsetChanged(offset: Int)
    }
}
