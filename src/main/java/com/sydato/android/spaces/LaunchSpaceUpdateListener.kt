package com.sydato.android.spaces

import android.content.Context
import com.sydato.android.spaces.view.SwitchSpaceInteractor
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.update.SpaceUpdater

/**
 * Switches to a space once its update check is done, so the latest copy is the one launched.
 */
class LaunchSpaceUpdateListener(
    @Suppress("UNUSED_PARAMETER") context: Context,
    listener: SwitchSpaceInteractor.SwitchSpaceListener
) : SpaceUpdater.Listener {

    private val switchSpaceInteractor = SwitchSpaceInteractor(listener)

    override fun onSpaceReady(space: Space) {
        switchSpaceInteractor.switchSpace(space)
    }
}
