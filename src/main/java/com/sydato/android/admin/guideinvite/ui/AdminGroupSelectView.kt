/*
 * Hosts the group picker screen: a searchable list of groups, chips for the current selection and
 * a save button, all driven by AdminGroupSelectPresenter through the View methods here.
 * onFinishInflate wires the list, search and save button and registers ActivityObserver. That
 * observer seeds the presenter with the initial and current selections, taken from saved state or
 * the launching intent. Search, list taps and chip closes are forwarded to the presenter, and
 * saving finishes the activity with the presenter's selected groups. The context is cast to
 * ObservableActivity, AdminGroupSelectActivity and Activity, so the view must sit inside an
 * activity of that kind.
 */
package com.sydato.android.admin.guideinvite.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sydato.android.R
import com.sydato.android.admin.guideinvite.activity.AdminGroupSelectActivity
import com.sydato.android.admin.guideinvite.adapter.AdminGroupSelectAdapter
import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.presenter.AdminGroupSelectPresenter
import com.sydato.android.admin.guideinvite.util.GuideInviteApi
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.SlidingSnackbar
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.component.search.ComponentSearchView
import com.sydato.ui.component.search.SearchViewPresenter
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

class AdminGroupSelectView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    AdminGroupSelectPresenter.View,
    AdminGroupSelectAdapter.GroupSelectedListener,
    SearchViewPresenter.SearchListener {

    private val adapter = AdminGroupSelectAdapter(this)

    /**
     * The presenter receives this view through its view property right after construction.
     */
    private val presenter = AdminGroupSelectPresenter(RetrofitProvider.newBuilderApi(GuideInviteApi::class.java)).apply {
        view = this@AdminGroupSelectView
    }

    /**
     * Each chip is inflated without a parent, then added to chipGroup. Its close icon removes that
     * chip from the group and reports the removed item to the presenter.
     */
    override fun addItemToChipGroup(item: AdminInviteGroup) {
        val chip = LayoutInflater.from(context).inflate(R.layout.chip, null, false) as Chip
        chip.text = item.name
        chip.isCloseIconVisible = true

        chip.setOnCloseIconClickListener {
            findViewById<ChipGroup>(R.id.chipGroup).removeView(chip)
            presenter.chipClosed(item)
        }

        findViewById<ChipGroup>(R.id.chipGroup).addView(chip)
    }

    override fun groupSelected(item: AdminInviteGroup) {
        presenter.groupSelectedFromList(item)
    }

    fun hasUnsavedChanges() : Boolean {
        return presenter.hasUnsavedChanges()
    }

    override fun hideProgressOverlay() {
        findViewById<ComponentProgressIndeterminateOverlay>(R.id.loadingOverlay).hide()
    }

    /**
     * Leaving search hides the search view and passes an empty query to the presenter.
     */
    override fun onBack() {
        findViewById<ComponentSearchView>(R.id.searchView).visibility = View.INVISIBLE
        onClear()
    }

    override fun onClear() {
        onQueryChanged("")
    }

    /**
     * Asks the presenter to load groups for the given id.
     */
    fun onCreate(id: Int) {
        presenter.getGroups(id)
    }

    /**
     * Runs once the children are inflated, so the findViewById lookups below can succeed.
     * Registering ActivityObserver here lets the selections be restored in onPostCreate.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        (context as ObservableActivity).activityObservable
                .register(ActivityObserver(context, presenter))

        val recyclerView = findViewById<GuidebookRecyclerView>(R.id.recyclerView)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Search starts hidden, reacts from the first character with no debounce, and reports to
        // this view.
        findViewById<ComponentSearchView>(R.id.searchView).apply {
            visibility = View.INVISIBLE
            setMinCharacters(1)
            setDebounceMillis(0L)
            addSearchListener(this@AdminGroupSelectView)
        }

        setChipGroupVisibility(false)

        // Saving hands the presenter's current selection to the activity as its result.
        findViewById<ComponentButton>(R.id.saveChangesButton).setOnClickListener {
            (context as AdminGroupSelectActivity).finishWithResult(presenter.selectedGroups)
        }

        // This is called after setOnClickListener because setting a listener makes the button
        // clickable again. Calling it afterwards keeps the presenter's clickability choice from
        // being overwritten.
        presenter.setSaveButtonEnabledOnChanges()

        findViewById<SpaceAwareEmptyState>(R.id.emptyState).visibility = View.GONE
    }

    /**
     * The presenter filters first. 300 ms later the list scrolls back to its first row so the
     * results start from the top.
     */
    override fun onQueryChanged(newQuery: String) {
        presenter.applyQuery(newQuery)
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).postDelayed(Runnable {
            findViewById<GuidebookRecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }, 300)
    }

    /**
     * A submit is handled exactly like a query change.
     */
    override fun onQuerySubmitted(newQuery: String) {
        onQueryChanged(newQuery)
    }

    override fun setAdapterItems(items: List<AdminInviteGroup>) {
        adapter.setItems(items)
    }

    override fun setChipGroupVisibility(visible: Boolean) {
        findViewById<LinearLayout>(R.id.selectedContainer).visibility =
                if (visible) View.VISIBLE
                else View.GONE
    }

    override fun setNoAvailableGroupsState() {
        findViewById<LinearLayout>(R.id.groupsContainer).visibility = View.GONE
        findViewById<SpaceAwareEmptyState>(R.id.emptyState).visibility = View.VISIBLE
    }

    /**
     * A disabled button is shown at 60% alpha and ignores clicks; its enabled flag is never
     * changed.
     */
    override fun setSaveChangesButton(enabled: Boolean) {
        findViewById<ComponentButton>(R.id.saveChangesButton).also {
            it.alpha = if (enabled) 1f else 0.6f
            it.isClickable = enabled
        }
    }

    override fun setSearchEmptyStateVisibility(visible: Boolean) {
        if (visible){
            findViewById<FrameLayout>(R.id.searchEmptyState).visibility = View.VISIBLE
        }
        else {
            findViewById<FrameLayout>(R.id.searchEmptyState).visibility = View.GONE
        }
    }

    override fun showProgressOverlay() {
        findViewById<ComponentProgressIndeterminateOverlay>(R.id.loadingOverlay).visibility = View.VISIBLE
    }

    override fun showUnknownError() {
        findViewById<SlidingSnackbar>(R.id.snackbar).showText(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
    }

    /**
     * Ties the selection state to the activity lifecycle: it restores the selections after
     * creation and writes them into the saved state bundle.
     */
    class ActivityObserver(private val context: Context, private val presenter: AdminGroupSelectPresenter): ActivityDelegate.Observer() {

        /**
         * A null array gives an empty list, and elements that are not AdminInviteGroup are
         * dropped. For example, a two-item array with one other Parcelable yields one group.
         */
        private fun toAdminInviteGroupList(groupArray: Array<Parcelable>?): MutableList<AdminInviteGroup> {
            val list = mutableListOf<AdminInviteGroup>()
            groupArray?.forEach { e -> if (e is AdminInviteGroup) list.add(e) }
            return list
        }

        override fun onPostCreate(savedInstanceState: Bundle?) {
            super.onPostCreate(savedInstanceState)
            // On recreation, the initial and current selections are restored separately, so edits
            // not yet saved survive. On first launch, both come from the same intent extra.
            if (savedInstanceState != null) {
                val initSelectedGroups = toAdminInviteGroupList(savedInstanceState.getParcelableArray("INITIAL_GROUP_SELECTION"))
                presenter.loadInitalGroups(initSelectedGroups)

                val selectedGroups = toAdminInviteGroupList(savedInstanceState.getParcelableArray("CURRENT_GROUP_SELECTION"))
                presenter.loadViewGroups(selectedGroups)
            } else {
                val initSelectedGroups = toAdminInviteGroupList((context as Activity).intent.getParcelableArrayExtra(AdminGroupSelectActivity.INITIAL_GROUP_SELECTION))
                presenter.loadInitalGroups(initSelectedGroups)
                presenter.loadViewGroups(initSelectedGroups)
            }
        }

        /**
         * Both lists are saved under the keys that onPostCreate reads back.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putParcelableArray("INITIAL_GROUP_SELECTION", presenter.initalList.toTypedArray())
            outState.putParcelableArray("CURRENT_GROUP_SELECTION", presenter.selectedGroups.toTypedArray())
        }
    }
}
