/*
 * On its first attach, requests guides through HomeApi.searchGuides with an empty query and a
 * space uid, and replaces the adapter's items with the response body. A started event, carrying
 * whether the list is still empty, is posted before the request. A complete event follows whether
 * the call succeeds, returns no body, or fails, so listeners always see the pair close.
 */
package com.sydato.android.home.view

import android.content.Context
import android.util.AttributeSet
import com.sydato.android.home.api.GuideSearchBody
import com.sydato.android.home.api.HomeApi
import com.sydato.android.home.event.HomeLoadingCompleteEvent
import com.sydato.android.home.event.HomeLoadingStartedEvent
import com.sydato.android.home.list.BindableAdapter
import com.sydato.android.R
import com.sydato.persistence.home.HomeGuide
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.util.AppThemeUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Explore feed: the guides of the current space (of every space in the app's own space),
 * loaded when the list first attaches. Loading is announced with HomeLoadingStartedEvent and
 * HomeLoadingCompleteEvent.
 */
class ExploreRecyclerView(context: Context, attrs: AttributeSet?) : HomeRecyclerView(context, attrs) {

    private val feed = BindableAdapter(mapOf(HomeGuide::class.java to R.layout.item_home_guide))
    /**
     * Set before load is called, so detaching and reattaching the same view instance never
     * requests again.
     */
    private var loaded = false

    init {
        adapter = feed
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!loaded) {
            loaded = true
            load()
        }
    }

    private fun load() {
        HomeLoadingStartedEvent(feed.items.isEmpty()).post()
        val space = SpacesManager.get().currentSpace
        // For the guidebook space the uid is sent as null, so the search is not limited to one
        // space.
        val spaceUid = if (AppThemeUtil.isGuidebookSpace(context, space)) null else space.uid
        RetrofitProvider.newBuilderApi(HomeApi::class.java).searchGuides(GuideSearchBody("", spaceUid))
                .enqueue(object : Callback<List<HomeGuide>> {
                    override fun onResponse(call: Call<List<HomeGuide>>, response: Response<List<HomeGuide>>) {
                        // Retrofit gives a null body for an error status; such a response keeps
                        // whatever items were already shown.
                        response.body()?.let { feed.items = it }
                        HomeLoadingCompleteEvent().post()
                    }

                    override fun onFailure(call: Call<List<HomeGuide>>, t: Throwable) {
                        HomeLoadingCompleteEvent().post()
                    }
                })
    }
}
