/*
 * Drives a search container screen from search field callbacks and loading results. It keeps three
 * pieces of state: whether a search is running, the current query and whether the empty state
 * shows. search sets searching and forwards the query, and the later onLoadingComplete or
 * onLoadingError clears it and updates loading. onLoadingComplete also recomputes the empty state
 * and pins the toolbar when there are no results.
 */
package com.sydato.android.home.search

import com.sydato.android.home.searchcontainer.SearchContainerListener
import com.sydato.ui.component.search.SearchViewPresenter

class SearchContainerPresenter(
        val view: View
) : SearchViewPresenter.SearchListener, SearchContainerListener {

    interface View {
        fun search(query: String)
        fun finishActivity()
        fun clear()
        fun onError()
        fun setLoading(loading: Boolean)
        fun setEmptyState(isEmptyState: Boolean)
        fun setScrollFlags(pinToolbar: Boolean)
    }

    /**
     * Starts true, so the empty state shows until the first completed load with a query.
     */
    private var searching = false
    private var isEmptyState = true
    private var currentQuery = ""

    override fun onLoadingComplete(hasResults: Boolean) {
        searching = false
        updateLoading()
        updateEmptyState()
        view.setScrollFlags(!hasResults)
    }

    override fun onLoadingError() {
        searching = false
        updateLoading()
        view.onError()
    }

    override fun onQueryChanged(newQuery: String) {
        if (newQuery.isNotEmpty()) {
            search(newQuery)
        } else {
            onClear()
        }
    }

    override fun onQuerySubmitted(newQuery: String) {
        if (newQuery.isNotEmpty()) {
            search(newQuery)
        } else {
            onClear()
        }
    }

    override fun onClear() {
        currentQuery = ""
        updateEmptyState()
        view.clear()
        view.setLoading(false)
    }

    override fun onBack() {
        view.finishActivity()
    }

    private fun search(query: String) {
        searching = true
        currentQuery = query
        updateLoading()
        view.search(query)
    }

    private fun updateLoading() {
        view.setLoading(searching)
    }

    /**
     * For example, onClear sets the query to "", which gives true. onLoadingComplete for "map"
     * runs after searching is set to false, which gives false.
     */
    private fun updateEmptyState() {
        // show empty query by default
        isEmptyState = currentQuery.length == 0 || (
                !isEmptyState
                && currentQuery.isNotBlank()
                && searching
            )
        view.setEmptyState(isEmptyState)
    }

}
