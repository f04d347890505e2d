/*
 * Tests `SpacesManager`'s current space. The app's own space, whose uid comes from a string
 * resource, is current until another is set. Setting a space posts one `SpaceChangedEvent` on the
 * default EventBus. The choice is stored, so a manager created again with `init` over the same
 * store still knows both spaces and restores the chosen one as current.
 */
package com.sydato.persistence.spaces

import com.sydato.persistence.R
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.events.SpaceChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpacesManagerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * EventBus subscriber that counts space changes. It is registered only around the one
     * `setCurrentSpace` call.
     */
    class Counter {
        var changes = 0

        @Subscribe
        fun onEvent(event: SpaceChangedEvent) {
            changes++
        }
    }

    @Test
    fun theAppSpaceIsCurrentUntilAnotherIsChosenWhichIsThenKept() {
        val appUid = context.getString(R.string.app_uid)
        // Before any choice, the current space is the app's own space.
        assertEquals(appUid, SpacesManager.get().currentSpace.uid)
        assertFalse(SpacesManager.get().spaceExists("campus"))

        val counter = Counter()
        EventBus.getDefault().register(counter)
        SpacesManager.get().setCurrentSpace(Space(11L, "campus", "Campus", null))
        // Unregistering before `init` keeps any event posted while the manager is rebuilt out of
        // the count.
        EventBus.getDefault().unregister(counter)

        // A new manager over the same store, as after a restart.
        SpacesManager.init(context)
        // Exactly one event came from the single `setCurrentSpace` call.
        assertEquals(1, counter.changes)
        assertTrue(SpacesManager.get().spaceExists("campus"))
        assertTrue(SpacesManager.get().spaceExists(appUid))
        // The chosen space, id 11, is restored as current by the new manager.
        assertEquals(11L, SpacesManager.get().currentSpace.id)
        assertEquals("Campus", SpacesManager.get().getSpace("campus").name)
    }
}
