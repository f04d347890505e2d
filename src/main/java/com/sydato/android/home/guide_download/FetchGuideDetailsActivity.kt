/*
 * Reads a guide id and DownloadExtras from its intent and fetches that guide. On success it passes
 * the guide, with the same extras, on to the details screen. Both callbacks end in finish(), so
 * this screen is only visible while the request is in flight.
 */
package com.sydato.android.home.guide_download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sydato.android.R
import com.sydato.android.home.api.HomeApi
import com.sydato.persistence.home.HomeGuide
import com.sydato.rest.rest.RetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads a guide's details by id (a link or a scanned code), then shows them in
 * DownloadGuideActivity.
 */
class FetchGuideDetailsActivity : AppCompatActivity() {

    companion object {
        val guideIdKey = "guideId"
        val downloadExtrasKey = "downloadExtras"

        /**
         * Both extras must be set. onCreate throws on a missing DownloadExtras, and a missing id
         * is read as 0.
         */
        fun makeIntent(context: Context, guideId: Int, downloadExtras: DownloadExtras): Intent {
            return Intent(context, FetchGuideDetailsActivity::class.java)
                    .putExtra(guideIdKey, guideId)
                    .putExtra(downloadExtrasKey, downloadExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fetch_guide_details)
        val downloadExtras = intent.getParcelableExtra<DownloadExtras>(downloadExtrasKey)!!
        RetrofitProvider.newBuilderApi(HomeApi::class.java)
                .getGuide(intent.getIntExtra(guideIdKey, 0))
                .enqueue(object : Callback<HomeGuide> {
                    override fun onResponse(call: Call<HomeGuide>, response: Response<HomeGuide>) {
                        val guide = response.body()
                        // Any non-2xx code or a missing body, for example a 500, shows the
                        // not-found toast rather than the generic error.
                        if (response.isSuccessful && guide != null) {
                            DownloadGuideActivity.start(this@FetchGuideDetailsActivity, guide, downloadExtras)
                        } else {
                            Toast.makeText(this@FetchGuideDetailsActivity, R.string.GUIDE_NOT_FOUND, Toast.LENGTH_SHORT).show()
                        }
                        finish()
                    }

                    // Network or parsing failures get the generic error toast instead.
                    override fun onFailure(call: Call<HomeGuide>, t: Throwable) {
                        Toast.makeText(this@FetchGuideDetailsActivity, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })
    }
}
