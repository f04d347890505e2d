/*
 * A one-page ViewPager whose only page is a results list fed by SearchResultsAdapter. search()
 * builds the request body from mode, replaces the tracked call and reports the outcome to the
 * listener. Each callback first compares its own call with the tracked one, so only the newest
 * request changes the list or notifies anyone. clear() cancels and forgets the call, then empties
 * the list.
 */
package com.sydato.android.home.searchcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sydato.android.R
import com.sydato.android.home.api.GuideSearchBody
import com.sydato.android.home.api.HomeApi
import com.sydato.android.home.list.SearchResultsAdapter
import com.sydato.android.home.view.HomeRecyclerView
import com.sydato.persistence.home.HomeGuide
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.rest.rest.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The guide search results. FIND_GUIDES searches the guides of every space, the other mode only
 * the current space's. A newer query or a clear drops the answer of the one before.
 */
class SearchContainer(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    enum class MODE { FIND_GUIDES, CURRENT_SPACE_GUIDES_ONLY }

    var mode = MODE.CURRENT_SPACE_GUIDES_ONLY

    /**
     * Optional; when none is set, results still fill the list but nobody is told.
     */
    private var listener: SearchContainerListener? = null
    private var call: Call<List<HomeGuide>>? = null
    private val results = SearchResultsAdapter()
    private val resultList = HomeRecyclerView(context, null).apply {
        id = R.id.searchResultsList
        adapter = results
    }

    init {
        adapter = object : PagerAdapter() {
            override fun getCount() = 1

            override fun getPageTitle(position: Int): CharSequence = context.getString(R.string.GUIDES)

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(resultList)
                return resultList
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
    }

    fun setListener(listener: SearchContainerListener) {
        this.listener = listener
    }

    fun search(query: String) {
        call?.cancel()
        val spaceUid = if (mode == MODE.FIND_GUIDES) null else SpacesManager.get().currentSpace.uid
        val search = RetrofitProvider.newBuilderApi(HomeApi::class.java).searchGuides(GuideSearchBody(query, spaceUid))
        call = search
        search.enqueue(object : Callback<List<HomeGuide>> {
            override fun onResponse(call: Call<List<HomeGuide>>, response: Response<List<HomeGuide>>) {
                // Drops answers from calls that a later search or a clear has replaced, since the
                // field now holds a different call or null.
                if (call !== this@SearchContainer.call) {
                    return
                }
                val guides = response.body()
                // A non-2xx code or a missing body is reported as an error, and the list keeps its
                // previous rows.
                if (!response.isSuccessful || guides == null) {
                    listener?.onLoadingError()
                    return
                }
                // A divider and a passphrase row are always appended, even when no guides came
                // back. The listener learns separately whether any guides were found.
                results.setGuides(guides)
                listener?.onLoadingComplete(guides.isNotEmpty())
            }

            override fun onFailure(call: Call<List<HomeGuide>>, t: Throwable) {
                if (call === this@SearchContainer.call) {
                    listener?.onLoadingError()
                }
            }
        })
    }

    fun clear() {
        call?.cancel()
        // Set to null so that a late answer from the cancelled call fails the identity check.
        call = null
        results.items = emptyList()
    }
}
