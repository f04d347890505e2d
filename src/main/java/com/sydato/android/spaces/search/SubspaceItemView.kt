/*
 * Shows one subspace as a list row with an icon, a name and an action button. bindObject asks
 * SpacesManager whether the uid is stored. A stored space gets an Open label and is checked for
 * updates through SpaceUpdater, whose LaunchSpaceUpdateListener calls back into this view. Any
 * other space gets a Get label and launches a space URI. Both paths end by finishing the hosting
 * Activity, so the view's context must be an Activity.
 */
package com.sydato.android.spaces.search

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.spaces.LaunchSpaceUpdateListener
import com.sydato.android.spaces.view.SpaceIconView
import com.sydato.android.spaces.view.SwitchSpaceInteractor
import com.sydato.bindableadapter.Bindable
import com.sydato.common.presenter_utils.DebugLogger
import com.sydato.models.Subspace
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.spaces.update.SpaceUpdater
import com.sydato.persistence.spaces.update.SpacesApi
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.theme.NotAppThemeThemeable
import com.sydato.util.router.UriLauncher

class SubspaceItemView(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs), Bindable<Subspace>, NotAppThemeThemeable, SwitchSpaceInteractor.SwitchSpaceListener {

    private var space: Subspace? = null
    private lateinit var launchSpace: Space

    val manager = SpacesManager.get()
    /**
     * This view is passed as the listener target, so switch results arrive in
     * onSpaceSwitchComplete or onCancelSSOFlow.
     */
    private val spaceUpdater = SpaceUpdater(RetrofitProvider.newBuilderApi(SpacesApi::class.java),
            LaunchSpaceUpdateListener(context, this@SubspaceItemView),
            DebugLogger())

    override fun bindObject(space: Subspace) {

        val iconView = findViewById(R.id.spaceIcon) as SpaceIconView
        iconView.setSpace(space)

        val name = findViewById(R.id.spaceName) as TextView
        name.text = space.name

        this.space = space

        // The label and action are chosen again on every bind, and the whole row gets the same
        // click action as the button.
        if (manager.spaceExists(space.uid)) {
            (findViewById(R.id.spaceActionButton) as ComponentButton).text =
                    resources.getString(R.string.OPEN_BUTTON)
            (findViewById(R.id.spaceActionButton) as ComponentButton).setOnClickListener { openSpace() }
            setOnClickListener { openSpace() }
        } else {
            (findViewById(R.id.spaceActionButton) as ComponentButton).text =
                    resources.getString(R.string.GET)
            (findViewById(R.id.spaceActionButton) as ComponentButton).setOnClickListener { fetchSpace() }
            setOnClickListener { fetchSpace() }
        }
    }

    private fun fetchSpace() {
        // A space that is not on the device is routed by URI, using the uid, instead of being
        // updated here.
        UriLauncher.launch("gb://space/${space?.uid}", context)
        (context as Activity).finish()
    }

    private fun openSpace() {
        launchSpace = SpacesManager.get().getSpace(space?.uid)
        spaceUpdater.checkForUpdate(launchSpace)
    }

    override fun onCancelSSOFlow() {
    }

    /**
     * Leaves this screen once the space switch is done.
     */
    override fun onSpaceSwitchComplete(spaceUid: String?) {
        (context as Activity).finish()
    }


}
