/*
 * Filters the guide's locations for the location picker and tells the view which empty state,
 * header and custom entry to show. setLocations sorts by lowercased name and runs an empty search.
 * Each search trims the query, filters by a case-insensitive substring, and updates the adapter
 * and the view together.
 */
package com.sydato.android.schedule.adhoc.presenter

import com.sydato.android.schedule.adhoc.adapter.AdHocLocationSelectAdapter
import com.sydato.persistence.guide.GuideLocation

/**
 * Picking a meeting's location: the guide's locations, found by name, and the typed text offered
 * as a location of its own.
 */
class AdHocLocationSelectPresenter(private val adapter: AdHocLocationSelectAdapter, private val view: View) {

    interface View {
        fun shouldShowNoLocationsEmptyState(visible: Boolean)
        fun shouldShowSearchResultsEmptyState(visible: Boolean, searchTerm: String)
        fun shouldShowResultsHeader(visible: Boolean)
        fun updateCustomLocation(customLocationName: String, visible: Boolean)
    }

    private var locations: List<GuideLocation> = emptyList()

    fun setLocations(locations: List<GuideLocation>) {
        // A null name sorts as an empty string, so such locations come first.
        this.locations = locations.sortedBy { it.name.orEmpty().lowercase() }
        search("")
    }

    fun search(query: String) {
        val term = query.trim()
        val matches = locations.filter { term.isEmpty() || it.name.orEmpty().contains(term, ignoreCase = true) }
        adapter.setLocations(matches)
        // With the query "  hall ", the term is "hall". With matches, the header shows; without
        // them, the search empty state shows. Either way, the custom entry offers "hall". The
        // no-locations state can only show for an empty term.
        view.shouldShowNoLocationsEmptyState(locations.isEmpty() && term.isEmpty())
        view.shouldShowSearchResultsEmptyState(term.isNotEmpty() && matches.isEmpty(), term)
        view.shouldShowResultsHeader(term.isNotEmpty() && matches.isNotEmpty())
        view.updateCustomLocation(term, term.isNotEmpty())
    }
}
