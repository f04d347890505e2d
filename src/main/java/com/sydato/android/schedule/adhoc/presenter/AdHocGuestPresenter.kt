/*
 * Holds the guest ids of the meeting being edited and shows them through the guest adapter, which
 * it makes call back here for removals. Ids come from a saved item or an id array. Attendee
 * details arrive later from the networking fetch. Each change reruns show, which maps ids to users
 * and tells the view whether any guest remains.
 */
package com.sydato.android.schedule.adhoc.presenter

import com.sydato.android.schedule.adhoc.adapter.AdHocGuestAdapter
import com.sydato.android.schedule.adhoc.view.AdHocGuestItemView
import com.sydato.attendees.AsyncTaskNetworkingDataFetch
import com.sydato.models.User
import com.sydato.persistence.AdHocScheduleItem

/**
 * The guests of a meeting being made: their ids, shown as the guide's attendees once those are
 * fetched; a guest can be removed.
 */
class AdHocGuestPresenter(private val adapter: AdHocGuestAdapter, private val view: View) :
    AsyncTaskNetworkingDataFetch.Listener, AdHocGuestItemView.GuestContract {

    interface View {
        fun setHasGuests(hasGuests: Boolean)
    }

    private val guests = mutableListOf<Long>()
    private var attendees: List<User> = emptyList()

    init {
        adapter.contract = this
    }

    fun getGuests(): LongArray = guests.toLongArray()

    /**
     * A null item or a null guest list passes null on, which leaves the current guests untouched.
     */
    fun setGuests(item: AdHocScheduleItem?) {
        setGuests(item?.guestList?.toLongArray())
    }

    /** Null leaves the guests as they are. */
    fun setGuests(ids: LongArray?) {
        ids ?: return
        guests.clear()
        // The given order is kept, and so are duplicates.
        guests.addAll(ids.toList())
        show()
    }

    override fun onAllNetworkingDataFetched(result: AsyncTaskNetworkingDataFetch.NetworkingDataFetchResult?) {
        attendees = result?.attendees.orEmpty()
        show()
    }

    override fun removeUserAsGuest(user: User?) {
        user ?: return
        // Removes only the first matching id.
        guests.remove(user.id.toLong())
        show()
    }

    private fun show() {
        // An id with no fetched attendee yet, as before the fetch ends, becomes a bare User
        // holding just the id. The row count thus always equals the guest count, and a later fetch
        // replaces these rows with full users.
        adapter.setUsers(guests.map { id -> attendees.firstOrNull { it.id.toLong() == id } ?: User(id.toInt(), null, null) })
        view.setHasGuests(guests.isNotEmpty())
    }
}
