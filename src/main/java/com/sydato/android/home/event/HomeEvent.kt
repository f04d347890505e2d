package com.sydato.android.home.event

import org.greenrobot.eventbus.EventBus

/**
 * A home feed event, posted sticky so views attached later still see the latest one.
 */
abstract class HomeEvent {
    abstract fun shouldBlockScrolling(): Boolean

    fun post() = EventBus.getDefault().postSticky(this)
}
