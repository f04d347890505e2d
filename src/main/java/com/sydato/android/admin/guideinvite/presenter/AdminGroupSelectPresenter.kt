package com.sydato.android.admin.guideinvite.presenter

import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.util.GuideInviteApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdminGroupSelectPresenter(val api: GuideInviteApi) {

  /**
   * This must be assigned before any call that updates the view, or the lateinit access throws.
   */
  lateinit var view: AdminGroupSelectPresenter.View

  /**
   * This stays false until the groups request succeeds or fails, so the search empty state stays
   * hidden while loading.
   */
  var initialRequestIsComplete = false

  //List that we compare to see if there are changes to what was originally passed in
  val initalList = mutableListOf<AdminInviteGroup>()

  //List of groups that are currently selected and displayed in the chip group
  val selectedGroups = mutableListOf<AdminInviteGroup>()

  //List of all loaded groups, including the pre-selected ones
  //This is used to filter a new query without changing the original list
  var masterList = mutableListOf<AdminInviteGroup>()

  var previousQuery = ""

  fun loadInitalGroups(initalGroups: List<AdminInviteGroup>) {
    initalList.addAll(initalGroups)
  }

  /**
   * An empty list changes nothing, and the chips and save button keep their current state.
   */
  fun loadViewGroups(preSelectedGroups: List<AdminInviteGroup>) {
    if (preSelectedGroups.size > 0) {
      selectedGroups.addAll(preSelectedGroups)
      addGroupsToMasterList(preSelectedGroups)
      selectedGroups.forEach {
        view.addItemToChipGroup(it)
      }
      view.setChipGroupVisibility(true)
      setSaveButtonEnabledOnChanges()
    }
  }

  /**
   *  @param item Group item that gets added to the selectedGroups list
   *  Automatically removes the group from the adapter list
   *  Closing the chip will remove the item from the selectedGroups
   *
   *  Calling applyQuery to refresh the adapter list without the selected item
   */
  fun groupSelectedFromList(item: AdminInviteGroup) {
    if (!selectedGroups.contains(item)) {
      selectedGroups.add(item)
      // Filtering again with the last query drops the newly selected group from the list.
      applyQuery(previousQuery)
      setSaveButtonEnabledOnChanges()
      view.addItemToChipGroup(item)
      view.setChipGroupVisibility(true)
    }
  }

  fun chipClosed(item: AdminInviteGroup) {
    // Filtering again below returns the group to the list if its name still matches the query.
    selectedGroups.remove(item)
    applyQuery(previousQuery)
    setSaveButtonEnabledOnChanges()
    if (selectedGroups.size == 0) view.setChipGroupVisibility(false)
  }

  fun applyQuery(query: String) {
    previousQuery = query
    // Only groups whose names start with the query, ignoring case, and that are not selected are
    // shown. An empty query matches every name.
    val adapterList = masterList.filter {
      isMatch(it, query) && isNotSelected(it)
    }.sortedWith(compareBy { it.name.indexOf(query, ignoreCase = true) })

    view.setAdapterItems(adapterList)
    if (adapterList.size == 0 && initialRequestIsComplete) {
      view.setSearchEmptyStateVisibility(true)
    } else view.setSearchEmptyStateVisibility(false)
  }

  fun getGroups(guideId: Int) {
    val responseCallback = object : Callback<List<AdminInviteGroup>> {
      override fun onFailure(call: Call<List<AdminInviteGroup>>, t: Throwable) {
        initialRequestIsComplete = true
        view.hideProgressOverlay()
        view.showUnknownError()
      }

      override fun onResponse(
          call: Call<List<AdminInviteGroup>>,
          response: Response<List<AdminInviteGroup>>
      ) {
        initialRequestIsComplete = true
        view.hideProgressOverlay()
        if (response.isSuccessful) {
          if (response.body() != null) {
            // An empty but successful list shows the no-groups state. A null body only hides the
            // overlay.
            if (response.body()!!.size == 0) view.setNoAvailableGroupsState()
            else {
              addGroupsToMasterList(response.body()!!)
              applyQuery(previousQuery)
            }
          }
        } else {
          view.showUnknownError()
        }
      }
    }
    // The call runs asynchronously. The overlay shown next is hidden by whichever callback runs.
    api.getGroups(guideId).enqueue(responseCallback)
    view.showProgressOverlay()
  }

  private fun addGroupsToMasterList(list: List<AdminInviteGroup>) {
    list.forEach {
      // Duplicates by equals are skipped, so pre-selected groups that the server also returns
      // appear only once.
      if (!masterList.contains(it)) masterList.add(it)
    }
    applyQuery(previousQuery)
  }

  fun setSaveButtonEnabledOnChanges() {
    if (hasUnsavedChanges()) view.setSaveChangesButton(true)
    else view.setSaveChangesButton(false)
  }

  fun hasUnsavedChanges() : Boolean {
    // The order of selection is ignored. Initial [A, B] with selected [B, A] has no changes, while
    // selected [A] does.
    if (selectedGroups.size != initalList.size) return true
    selectedGroups.forEach {
      if (!initalList.contains(it)) return true
    }
    return false
  }

  private fun isNotSelected(it: AdminInviteGroup): Boolean {
    return !selectedGroups.contains(it)
  }

  private fun isMatch(it: AdminInviteGroup, query: String): Boolean {
    return it.name.startsWith(query, ignoreCase = true)
  }


  interface View {
    fun addItemToChipGroup(item: AdminInviteGroup)

    fun hideProgressOverlay()

    fun setAdapterItems(items: List<AdminInviteGroup>)

    fun setChipGroupVisibility(isVisible: Boolean)

    fun setNoAvailableGroupsState()

    fun setSaveChangesButton(enabled: Boolean)

    fun setSearchEmptyStateVisibility(isEmpty: Boolean)

    fun showProgressOverlay()

    fun showUnknownError()
  }
}
