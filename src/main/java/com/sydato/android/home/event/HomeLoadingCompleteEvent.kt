/*
 * A sticky home event for finished loading that never blocks scrolling.
 */
package com.sydato.android.home.event

class HomeLoadingCompleteEvent : HomeEvent() {
    override fun shouldBlockScrolling() = false
}
