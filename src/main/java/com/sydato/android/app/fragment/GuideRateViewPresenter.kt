/*
 * Loads and submits ratings for the guide item described by DetailsContext and reports each result
 * to a Listener. The aggregate rating comes from RateApi through asynchronous Retrofit calls. Both
 * fetchTotalRating and rate store a successful body in totalRating and pass it on animated, while
 * a network failure, an error status or an empty body goes to onRatingFailed. The user's own
 * rating is kept only in RatingPreferences and is read back without any network call.
 */
package com.sydato.android.app.fragment

import com.sydato.android.app.activity.guide.details.DetailsContext
import com.sydato.android.model.Ratings
import com.sydato.android.network.RateApi
import com.sydato.persistence.RatingPreferences
import com.sydato.rest.rest.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GuideRateViewPresenter(val listener: Listener, private val ratingPreferences: RatingPreferences, val context: DetailsContext) {
    /**
     * Last aggregate received from the server; null until a fetch or rate call succeeds, and kept
     * unchanged when a later call fails.
     */
    var totalRating: Ratings? = null
    private val api: RateApi = RetrofitProvider.newBuilderApi(RateApi::class.java)

    interface Listener {
        fun onRatingFailed()
        fun setTotalRating(ratings: Ratings, isAnimated: Boolean)
        fun setUserRating(rating: Int)
    }

    fun fetchTotalRating() {
        api
            .getRatings(context.guide.productIdentifier, context.id, context.type)
            .enqueue(object : Callback<Ratings> {
                override fun onFailure(call: Call<Ratings>, t: Throwable) {
                    listener.onRatingFailed()
                }

                override fun onResponse(call: Call<Ratings>, response: Response<Ratings>) {
                    // A successful status with a null body counts as a failure, which is why the
                    // !! in the true branch cannot throw.
                    when (response.isSuccessful && response.body() != null) {
                        true -> {
                            totalRating = response.body()
                            listener.setTotalRating(totalRating!!, true)
                        }
                        else -> {
                            listener.onRatingFailed()
                        }
                    }
                }
            })
    }

    fun fetchUserRating() {
        listener.setUserRating(ratingPreferences.getUserRating(context.guide.id, context.type, context.id))
    }

    fun rate(userRating: Int) {
        // Saved locally before the request, so fetchUserRating returns the new value even if the
        // upload then fails.
        ratingPreferences.setUserRating(context.guide.id, context.type, context.id, userRating)

        api
            .rate(userRating, context.id, context.type, context.guide.productIdentifier)
            .enqueue(object : Callback<Ratings> {
                override fun onFailure(call: Call<Ratings>, t: Throwable) {
                    listener.onRatingFailed()
                }

                // The server answers a rating with the updated aggregate, so no separate
                // fetchTotalRating call is needed afterwards.
                override fun onResponse(call: Call<Ratings>, response: Response<Ratings>) {
                    when (response.isSuccessful && response.body() != null) {
                        true -> {
                            totalRating = response.body()
                            listener.setTotalRating(totalRating!!, true)
                        }
                        else -> {
                            listener.onRatingFailed()
                        }
                    }
                }
            })
    }
}
