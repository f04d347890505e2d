/*
 * An empty event whose post() sends this instance through Bus.
 */
package com.sydato.android.home.event

import com.sydato.android.messaging.Bus

class ScanSelectedEvent {
    fun post() = Bus.post(this)
}
