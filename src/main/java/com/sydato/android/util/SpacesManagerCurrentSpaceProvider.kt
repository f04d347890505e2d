/*
 * Supplies PermissionManager with the uid of SpacesManager's current space, read anew on each
 * call.
 */
package com.sydato.android.util

import com.sydato.permissions.PermissionManager
import com.sydato.persistence.spaces.SpacesManager

class SpacesManagerCurrentSpaceProvider(val spacesManager: SpacesManager) : PermissionManager.CurrentSpaceProvider {

    override fun getCurrentSpaceUid(): String {
        return spacesManager.getCurrentSpace().uid
    }
}
