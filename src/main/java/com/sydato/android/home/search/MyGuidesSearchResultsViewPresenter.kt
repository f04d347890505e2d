/*
 * Routes search field callbacks into calls on its View, so the view never reads query rules
 * itself. A non-empty query, changed or submitted, shows results without animation, and an empty
 * one goes through onClear to show results for "". Back resets the view and then expands the app
 * bar.
 */
package com.sydato.android.home.search

import com.sydato.ui.component.search.SearchViewPresenter

class MyGuidesSearchResultsViewPresenter(val view: View) : SearchViewPresenter.SearchListener {

    interface View {
        fun setSearchResults(query: String, animate: Boolean)
        fun setActiveStateIndicator(active: Boolean)
        fun resetView()
        fun expandAppBar()
    }

    override fun onQueryChanged(query: String) {
        runQuery(query)
    }

    override fun onQuerySubmitted(query: String) {
        runQuery(query)
    }

    override fun onClear() {
        view.setSearchResults("", false)
    }

    override fun onBack() {
        view.resetView()
        view.expandAppBar()
    }

    fun search(query: String) {
        view.setSearchResults(query, false)
    }

    /**
     * The only branch point for both change and submit, so an empty string is never passed to
     * search and always takes the clear path.
     */
    private fun runQuery(query: String) {
        if (query.length > 0) {
            search(query)
        } else {
            onClear()
        }
    }

}
