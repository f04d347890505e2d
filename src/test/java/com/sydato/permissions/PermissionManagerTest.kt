/*
 * Checks that `PermissionManager` reports a permission to its listeners only when the value
 * changes, and that values are kept per current space. Switching the `SpacesManager` space hides
 * permissions set in the previous space, and a removed listener hears nothing more.
 */
package com.sydato.permissions

import com.sydato.models.GBPermission
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.SpacesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app (App.onCreate) gives PermissionManager the SpacesManager's current space, so what a
 * listener sees follows the space the user is in.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {

    @Test
    fun permissionsFollowTheCurrentSpace() {
        val seen = mutableListOf<Boolean>()
        val listener = object : PermissionManager.PermissionListener {
            override fun onPermissionChanged(permission: GBPermission, hasPermission: Boolean) {
                seen.add(hasPermission)
            }
        }
        val manager = PermissionManager.getInstance()

        // Registering reports the current value at once, which gives the first `false` in `seen`.
        manager.addPermissionListener(listener, "conf-1", GBPermission.GUIDE_VERIFY_ATTENDEE)
        manager.setPermissions("conf-1", listOf(GBPermission.GUIDE_VERIFY_ATTENDEE))
        // Setting the same list a second time is not a change, so `seen` stays at two entries.
        manager.setPermissions("conf-1", listOf(GBPermission.GUIDE_VERIFY_ATTENDEE))
        assertEquals(listOf(false, true), seen)

        // After the switch, the permission granted while the earlier space was current no longer
        // applies.
        SpacesManager.get().setCurrentSpace(Space(4L, "other-space", "Other", null))
        assertEquals(false, manager.hasPermission("conf-1", GBPermission.GUIDE_VERIFY_ATTENDEE))

        manager.removePermissionListener(listener)
        // This change is not delivered because the listener was removed, so `seen` is unchanged.
        manager.setPermissions("conf-1", emptyList())
        assertEquals(listOf(false, true), seen)
    }
}
