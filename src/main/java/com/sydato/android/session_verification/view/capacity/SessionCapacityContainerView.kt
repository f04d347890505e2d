package com.sydato.android.session_verification.view.capacity

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sydato.models.scanning.SessionCapacityUpdate
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The scanner's capacity box: shows each capacity update it observes. An error ends the updates
 * and leaves the last figures shown.
 */
class SessionCapacityContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Observer<SessionCapacityUpdate> {

    private val capacityView = AttendanceRecordScanCapacityView(context, null)
    private var disposable: Disposable? = null

    init {
        addView(capacityView)
        visibility = INVISIBLE
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(update: SessionCapacityUpdate) {
        visibility = VISIBLE
        capacityView.bindObject(update)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {}

    fun unsubscribe() {
        disposable?.dispose()
    }
}
