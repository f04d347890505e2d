/*
 * A sticky home event for started loading that asks to block scrolling.
 */
package com.sydato.android.home.event

class HomeLoadingStartedEvent(val isInitialLoad: Boolean) : HomeEvent() {
    override fun shouldBlockScrolling() = true
}
