/*
 * Checks that Bus hands a posted event to a registered object's @Subscribe method, chosen by the
 * event's type, and stops once the object is unregistered.
 */
package com.sydato.android.messaging

import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusTest {

    class Ping(val text: String)

    class Listener {
        val received = mutableListOf<String>()

        @Subscribe
        fun onEvent(ping: Ping) {
            received.add(ping.text)
        }
    }

    @Test
    fun postReachesRegisteredSubscribersUntilUnregistered() {
        val listener = Listener()
        Bus.register(listener)
        Bus.post(Ping("first"))
        Bus.unregister(listener)
        Bus.post(Ping("second"))

        // EventBus's default POSTING mode delivers on the posting thread, so the list can be read
        // right after posting.
        assertEquals(listOf("first"), listener.received)
    }
}
