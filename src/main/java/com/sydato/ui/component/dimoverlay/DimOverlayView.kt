/*
 * A view filled with black at half opacity (alpha 128 of 255), hidden until a DimOverlayEvent with
 * dim set arrives on the main thread. It is subscribed to the default EventBus only while attached
 * to a window, so events posted while it is detached do not change it. A tap on it posts
 * OverlayClickEvent.
 */
package com.sydato.ui.component.dimoverlay

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A dark veil over the screen, shown and hidden by DimOverlayEvent; tapping it posts
 * OverlayClickEvent.
 */
class DimOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    init {
        setBackgroundColor(Color.argb(128, 0, 0, 0))
        visibility = GONE
        setOnClickListener { EventBus.getDefault().post(OverlayClickEvent()) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DimOverlayEvent) {
        visibility = if (event.dim) VISIBLE else GONE
    }
}
