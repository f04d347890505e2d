/*
 * Adapts the generic speed dial to meeting invitations: its menu holds accept and decline items,
 * and the main button is themed like whichever of them matches the invitation status, or a
 * question mark otherwise. Callers attach click listeners through the setters and push status
 * changes with setState, either directly or after a collapse animation.
 */
package com.sydato.android.app.activity.guide.details.session.action

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet

import com.sydato.android.R
import com.sydato.ui.component.SpeedDialActionItemView
import com.sydato.ui.component.SpeedDialView

class MeetingSpeedDialView(context: Context, attributeSet: AttributeSet) : SpeedDialView(context, attributeSet) {

    private val fabIconColorRes = R.color.app_bgd
    private val labelBackgroundColorRes = R.color.app_bgd
    private val labelBackgroundTextColorRes = R.color.app_bgd_text_main
    /**
     * Listed in actions, so it appears as a menu item; its label is read from resources when the
     * view is built.
     */
    private val acceptAction = SpeedDialActionItemView.SpeedDialActionItem(
            id = 1,
            colorRes = R.color.success_primary,
            colorForegroundRes = R.color.app_bgd,
            iconRes = R.drawable.ic_check_24,
            label = context.resources.getString(R.string.ACCEPT),
            labelBackgroundColorRes = labelBackgroundColorRes,
            labelBackgroundTextColorRes = labelBackgroundTextColorRes
    )
    private val declineAction = SpeedDialActionItemView.SpeedDialActionItem(
            id = 2,
            colorRes = R.color.danger_primary,
            colorForegroundRes = R.color.app_bgd,
            iconRes = R.drawable.ic_cancel_24,
            label = context.resources.getString(R.string.DECLINE),
            labelBackgroundColorRes = labelBackgroundColorRes,
            labelBackgroundTextColorRes = labelBackgroundTextColorRes
    )
    /**
     * Never in actions; it only themes the main button when the status is neither accepted nor
     * rejected.
     */
    private val unselected = SpeedDialActionItemView.SpeedDialActionItem(
            id = 2,
            colorRes = R.color.app_bgd_icon_secondary,
            colorForegroundRes = R.color.app_bgd,
            iconRes = R.drawable.ic_question_24,
            label = null,
            labelBackgroundColorRes = null,
            labelBackgroundTextColorRes = null
    )
    override val actions: List<SpeedDialActionItemView.SpeedDialActionItem> get() = listOf(acceptAction, declineAction)

    fun collapse() {
        collapseFab()
    }

    fun collapseAndUpdateState(state: String?) {
        // The new status is applied once the collapse animation ends, so the button changes theme
        // after the menu closes.
        collapseFab().addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) {
                setState(status = state, animated = true)
            }

            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
        })
    }

    fun setAcceptClickListener(onClickListener: OnClickListener) {
        // If no item view exists for the action, the listener is dropped silently.
        getActionItemView(acceptAction)?.setOnClickListener(onClickListener)
    }

    fun setDeclineClickListener(onClickListener: OnClickListener) {
        getActionItemView(declineAction)?.setOnClickListener(onClickListener)
    }

    fun setState(status: String?, animated: Boolean) {
        val acceptItemView = getActionItemView(acceptAction)
        val declineItemView = getActionItemView(declineAction)
        // Matching is exact and case-sensitive: for example null, "accepted" or "Pending" all take
        // the else branch, show the question icon and leave both items enabled.
        when (status) {
            "Accepted" -> {
                themeFabLikeAction(acceptAction, animated)
                // The chosen answer is disabled so only the other one can be picked.
                acceptItemView?.disable()
                declineItemView?.enable()
            }
            "Rejected" -> {
                themeFabLikeAction(declineAction, animated)
                acceptItemView?.enable()
                declineItemView?.disable()
            }
            else -> {
                themeFabLikeAction(unselected, animated)
                acceptItemView?.enable()
                declineItemView?.enable()
            }
        }
    }
}
