package com.sydato.android.spaces.view

import com.sydato.persistence.Space
import com.sydato.persistence.spaces.SpacesManager

/**
 * Makes a space the current one and tells the listener.
 */
class SwitchSpaceInteractor(private val listener: SwitchSpaceListener) {

    interface SwitchSpaceListener {
        /** A sign-in the switch needed was abandoned; the space did not change. */
        fun onCancelSSOFlow()

        fun onSpaceSwitchComplete(spaceUid: String?)
    }

    fun switchSpace(space: Space) {
        SpacesManager.get().setCurrentSpace(space)
        listener.onSpaceSwitchComplete(space.uid)
    }
}
