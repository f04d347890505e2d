package com.sydato.android.app.activity.guide.details.session.action

import android.content.Context
import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.session.CapacityRefreshEvent
import com.sydato.android.messaging.Bus
import com.sydato.persistence.guide.GuideEvent
import com.sydato.util.ToastUtil

/**
 * Tells the person how their registration for a limited session went, and lets the view that
 * shows the session refresh; a registration or a waitlisting changes its capacity, so the
 * details screens showing it re-read it (CapacityRefreshEvent).
 */
class LimitedRegistrationHelper(
    private val context: Context?,
    private val guideId: Int,
    private val productIdentifier: String?,
    private val session: GuideEvent?
) : LimitedRegistrationInteractor.Listener {

    private var viewRefreshListener: (() -> Unit)? = null

    fun setViewRefreshListener(listener: () -> Unit) {
        viewRefreshListener = listener
    }

    override fun onRegistered() {
        ToastUtil.showToastBottom(context, context?.getString(R.string.REGISTRATION_REGISTERED))
        viewRefreshListener?.invoke()
        session?.let { Bus.post(CapacityRefreshEvent(it)) }
    }

    override fun onWaitlisted() {
        ToastUtil.showToastBottom(context, context?.getString(R.string.REGISTRATION_WAITLISTED))
        viewRefreshListener?.invoke()
        session?.let { Bus.post(CapacityRefreshEvent(it)) }
    }

    override fun onRegistrationFailed() {
        ToastUtil.showToastBottom(context, context?.getString(R.string.REGISTRATION_FAILED))
        viewRefreshListener?.invoke()
    }
}
