package com.sydato.android.messaging.event

import com.sydato.android.messaging.Bus

/**
 * Asks the open guide container to rebuild its menu, e.g. after the guide was updated.
 */
class MenuEvent {
    fun post() = Bus.post(this)
}
