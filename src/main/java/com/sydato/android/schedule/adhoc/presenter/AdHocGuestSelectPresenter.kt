/*
 * Backs the guest picker. Attendees from the networking fetch, minus the current user and sorted
 * by lowercased name, are filtered by the last search term and handed to the select adapter. Rows
 * ask userIsGuest for their state and call setUserAsGuest or removeUserAsGuest, which edit the id
 * list in place. initialGuests holds the ids the picker opened with, so hasUnsavedChanges can
 * compare against them.
 */
package com.sydato.android.schedule.adhoc.presenter

import com.sydato.android.schedule.adhoc.adapter.AdHocGuestSelectAdapter
import com.sydato.android.schedule.adhoc.view.AdHocGuestSelectItemView
import com.sydato.attendees.AsyncTaskNetworkingDataFetch
import com.sydato.models.User
import com.sydato.persistence.util.GlobalsUtil

/**
 * Picking the guests of a meeting among the guide's attendees (the person themself left out):
 * a search by name, at most [GUEST_LIMIT] guests, and whether the choice changed.
 */
class AdHocGuestSelectPresenter(private val view: View, private val adapter: AdHocGuestSelectAdapter) :
    AsyncTaskNetworkingDataFetch.Listener, AdHocGuestSelectItemView.GuestSelectContract {

    interface View {
        fun hideLoadingOverlay()
        fun shouldShowNoAttendeesEmptyState(show: Boolean)
        fun shouldShowSearchResultsEmptyState(show: Boolean, searchTerm: String)
        fun showGuestLimitError()
    }

    private var attendees: List<User> = emptyList()
    private var guests = mutableListOf<Long>()
    private var initialGuests = LongArray(0)
    /**
     * Kept so that a fetch ending after the user typed reapplies the same filter.
     */
    private var term = ""

    init {
        adapter.contract = this
    }

    fun getGuests(): LongArray = guests.toLongArray()

    fun setGuests(ids: LongArray?) {
        // Copies the array into a new list, so edits here never touch the caller's array; null
        // starts an empty list.
        guests = ids?.toMutableList() ?: mutableListOf()
        adapter.notifyDataSetChanged()
    }

    fun getInitialGuests(): LongArray = initialGuests

    fun setInitialGuests(ids: LongArray?) {
        initialGuests = ids ?: LongArray(0)
    }

    /**
     * Compares as sets, so order and duplicates don't count: [1, 2] against [2, 1] is unchanged,
     * while [1] against [1, 3] is changed.
     */
    fun hasUnsavedChanges(): Boolean = guests.toSet() != initialGuests.toSet()

    fun search(term: String) {
        this.term = term
        // An empty term keeps everyone; otherwise it is a case-insensitive substring match on the
        // untrimmed term, so "an" keeps both "Anna" and "Jan".
        val matches = attendees.filter { term.isEmpty() || it.getName(null).contains(term, ignoreCase = true) }
        adapter.setUsers(matches)
        view.shouldShowNoAttendeesEmptyState(attendees.isEmpty())
        // With no attendees at all, only the no-attendees state is set and the search-results
        // state is left as it was.
        if (attendees.isNotEmpty()) {
            view.shouldShowSearchResultsEmptyState(matches.isEmpty(), term)
        }
    }

    override fun onAllNetworkingDataFetched(result: AsyncTaskNetworkingDataFetch.NetworkingDataFetchResult?) {
        val me = GlobalsUtil.CURRENT_USER
        // Drops the current user by equality and sorts by lowercased name, which keeps each
        // initial's rows together for the adapter's headers.
        attendees = result?.attendees.orEmpty().filter { it != me }.sortedBy { it.getName(null).lowercase() }
        view.hideLoadingOverlay()
        search(term)
    }

    override fun userIsGuest(user: User?): Boolean = user != null && guests.contains(user.id.toLong())

    override fun removeUserAsGuest(user: User?) {
        user ?: return
        guests.remove(user.id.toLong())
    }

    override fun setUserAsGuest(user: User?) {
        user ?: return
        // The limit is checked before the duplicate test, so with 10 guests even re-picking a
        // chosen one shows the error.
        if (guests.size >= GUEST_LIMIT) {
            view.showGuestLimitError()
            return
        }
        // An id is added once; picking it again changes nothing.
        if (!guests.contains(user.id.toLong())) guests.add(user.id.toLong())
    }

    companion object {
        const val GUEST_LIMIT = 10
    }
}
