package com.sydato.android.app.activity.guide.details

import com.sydato.android.schedule.MeetingInvitationApi

/**
 * At most userLimit guests are listed; when there are more, the view offers the full list.
 */
class DetailsGuestPresenter(
    adapter: DetailsGuestAdapter,
    api: MeetingInvitationApi,
    model: Model,
    private val userLimit: Int,
    private val view: View
) : AbstractDetailsGuestPresenter(adapter, api, model) {

    interface View {
        fun hideViewAllGuests()
        fun showViewAllGuests()
    }

    override fun show(rows: List<DetailsGuestAdapter.GuestRow>) {
        adapter.setRows(rows.take(userLimit))
        if (rows.size > userLimit) view.showViewAllGuests() else view.hideViewAllGuests()
    }
}
