/*
 * Shows a searchable list of a guide's locations so the user can pick where an ad hoc session
 * takes place. init loads the locations into an AdHocLocationSelectPresenter, which filters them
 * by search query and drives the adapter. The presenter then calls back into this view to toggle
 * the no-locations empty state, the no-results message, the results header and a custom-location
 * row. Typing, submitting, clearing and going back in the ComponentSearchView all end in
 * presenter.search, where clearing and going back count as an empty query. The search view starts
 * hidden, and onBack hides it again.
 */
package com.sydato.android.schedule.adhoc.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydato.android.R
import com.sydato.android.schedule.adhoc.adapter.AdHocLocationSelectAdapter
import com.sydato.android.schedule.adhoc.presenter.AdHocLocationSelectPresenter
import com.sydato.persistence.guide.GuideLocation
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.component.search.ComponentSearchView
import com.sydato.ui.component.search.SearchViewPresenter
import com.sydato.ui.ui.recyclerview.GuidebookRecyclerView

class AdHocLocationSelectView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), AdHocLocationSelectPresenter.View, SearchViewPresenter.SearchListener {

    /**
     * The adapter is created before the presenter, which is built around it; getAdapter and
     * getPresenter return these same instances.
     */
    private val adapter: AdHocLocationSelectAdapter = AdHocLocationSelectAdapter()
    private val presenter: AdHocLocationSelectPresenter = AdHocLocationSelectPresenter(adapter, this)

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<GuidebookRecyclerView>(R.id.recyclerView).layoutManager = layoutManager
    }

    fun getAdapter(): AdHocLocationSelectAdapter {
        return adapter
    }

    fun getPresenter(): AdHocLocationSelectPresenter {
        return presenter
    }

    /**
     * Wiring happens here rather than in init because the child views exist only once inflation
     * has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ComponentSearchView>(R.id.searchView).addSearchListener(this)
        findViewById<SpaceAwareEmptyState>(R.id.emptyView).setTitle(resources.getString(R.string.ADHOC_SESSION_LOCATION_EMPTY_STATE_TITLE))
        findViewById<SpaceAwareEmptyState>(R.id.emptyView).setSubtitle(resources.getString(R.string.ADHOC_SESSION_LOCATION_EMPTY_STATE_SUBTITLE))
        findViewById<ComponentSearchView>(R.id.searchView).setMinCharacters(0)
        findViewById<ComponentSearchView>(R.id.searchView).setVisibility(View.GONE)
        initRecyclerView()
    }

    fun init(guide: Guide) {
        // The query has no conditions, so every stored location of the guide goes to the presenter
        // in the order the database returns them.
        val daoSession = guide.getDatabase(context).session
        val locations = daoSession.guideLocationDao.queryBuilder().list()
        presenter.setLocations(locations)
    }

    /**
     * Going back hides the search view and resets the search to an empty query.
     */
    override fun onBack() {
        findViewById<ComponentSearchView>(R.id.searchView).setVisibility(View.GONE)
        onClear()
    }

    override fun onClear() {
        presenter.search("")
    }

    override fun onQueryChanged(newQuery: String) {
        presenter.search(newQuery)
    }

    override fun onQuerySubmitted(newQuery: String) {
        onQueryChanged(newQuery)
    }

    override fun shouldShowNoLocationsEmptyState(visible: Boolean) {
        findViewById<FrameLayout>(R.id.emptyContainer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The message is rebuilt on every call, even when visible is false. For example, if the string
     * read "No results for %s" and the term were "cafe", searchTermIndex would be 15, the text
     * would read "No results for cafe", and characters 15 to 19 would be bold. The index is taken
     * from the template before replacement.
     */
    override fun shouldShowSearchResultsEmptyState(visible: Boolean, searchTerm: String) {
        val noResults = resources.getString(R.string.NO_SEARCH_RESULTS_FOR)
        val searchTermIndex = noResults.indexOf("%s")

        val str = noResults.replace("%s", searchTerm)
        val stringBuilder = SpannableStringBuilder(str)
        stringBuilder.setSpan(StyleSpan(Typeface.BOLD), searchTermIndex, searchTermIndex + searchTerm.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.searchEmptyStateText).text = stringBuilder

        findViewById<LinearLayout>(R.id.searchEmptyState).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun shouldShowResultsHeader(visible: Boolean) {
        findViewById<TextView>(R.id.resultsHeader).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The row is rebound even when it is hidden, using a new GuideLocation with only its name set
     * here. Tapping the row posts this location the same way as any list item.
     */
    override fun updateCustomLocation(customLocationName: String, visible: Boolean) {
        findViewById<TextView>(R.id.customLocationHeader).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<AdHocLocationSelectItemView>(R.id.location).visibility = if (visible) View.VISIBLE else View.GONE
        val guideLocation = GuideLocation()
        guideLocation.name = customLocationName
        findViewById<AdHocLocationSelectItemView>(R.id.location).bindObject(guideLocation)
    }

}
