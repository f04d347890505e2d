/*
 * Shows the person's star rating of a details item and the item's average below it. After
 * inflation, a presenter is made only when the host is a DetailsContext. The presenter then
 * fetches both ratings and calls back through the Listener methods. Moving the stars sends the new
 * rating.
 */
package com.sydato.android.app.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.app.activity.guide.details.DetailsContext
import com.sydato.android.model.Ratings
import com.sydato.persistence.RatingPreferences

/**
 * The rating of a details item: the person's stars, which send their rating, and the item's
 * average below them.
 */
class GuideRateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), GuideRateViewPresenter.Listener {

    private lateinit var presenter: GuideRateViewPresenter

    /**
     * Both getters look the view up on each access, so they work only after inflation.
     */
    private val ratingBar: RatingBar get() = findViewById(R.id.ratingBar)
    private val comment: TextView get() = findViewById(R.id.ratingComment)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In any other context no presenter is made and the stars send nothing.
        val detailsContext = context as? DetailsContext ?: return
        presenter = GuideRateViewPresenter(this, RatingPreferences(context), detailsContext)
        presenter.fetchUserRating()
        presenter.fetchTotalRating()
        // fromUser filters out the change made by setUserRating, so showing a fetched rating does
        // not send it back.
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                // The float is truncated, so 3.5 sends 3.
                presenter.rate(rating.toInt())
            }
        }
    }

    override fun onRatingFailed() {
        comment.setText(R.string.RATING_UNAVAILABLE)
    }

    override fun setTotalRating(ratings: Ratings, isAnimated: Boolean) {
        // Only the average and count are shown; isAnimated is not used.
        comment.text = context.getString(R.string.RATING_SUMMARY, ratings.average, ratings.count)
    }

    override fun setUserRating(rating: Int) {
        ratingBar.rating = rating.toFloat()
    }
}
