/*
 * Binds a guide's name and description, and sends the download request when the button is tapped.
 * A 403 response hands the guide to the invite-only screen. Every other failure, whether a bad
 * code, an empty body or a network error, ends in onFailure with a snackbar. Success stores the
 * guide under its space and then finishes the activity. download reads data, so bindObject must
 * run first; the click listener is only set there.
 */
package com.sydato.android.home.guide_download

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.sydato.android.R
import com.sydato.android.attendance.ui.InviteOnlyActivity
import com.sydato.android.home.api.DownloadBody
import com.sydato.android.home.api.HomeApi
import com.sydato.bindableadapter.Bindable
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.home.HomeGuide
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * A guide's details with its download button. A download keeps the guide on the device, opens its
 * database and closes the sheet.
 */
class DownloadDetailsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Bindable<GuideDownloadData> {

    private lateinit var data: GuideDownloadData

    override fun bindObject(item: GuideDownloadData) {
        data = item
        findViewById<TextView>(R.id.detailsTitle).text = item.guide.name
        findViewById<DownloadDescriptionView>(R.id.detailsDescription).text = item.guide.description
        findViewById<ComponentButton>(R.id.downloadButton).setOnClickListener { download() }
    }

    fun download() {
        val button = findViewById<ComponentButton>(R.id.downloadButton)
        // Disabled so repeated taps cannot start a second request. Each failure path enables it
        // again, and success finishes the activity instead.
        button.isEnabled = false
        RetrofitProvider.newBuilderApi(HomeApi::class.java)
                .downloadGuide(data.guide.id, DownloadBody(data.downloadExtras.downloadMethod))
                .enqueue(object : Callback<HomeGuide> {
                    override fun onResponse(call: Call<HomeGuide>, response: Response<HomeGuide>) {
                        val guide = response.body()
                        // An invite-only guide is refused until the invite-only gate lets the user in.
                        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                            button.isEnabled = true
                            InviteOnlyActivity.start(context as Activity, data.guide)
                            return
                        }
                        // Any other non-2xx code or a missing body goes through onFailure, so the
                        // button and the message are handled in one place. For example, a 500
                        // becomes "download failed: 500".
                        if (!response.isSuccessful || guide == null) {
                            onFailure(call, IllegalStateException("download failed: " + response.code()))
                            return
                        }
                        val downloaded = guide.toGuide()
                        downloaded.getDatabase(context).session
                        GuideSet.add(guide.spaceUid, downloaded)
                        (context as Activity).finish()
                    }

                    override fun onFailure(call: Call<HomeGuide>, t: Throwable) {
                        button.isEnabled = true
                        // The Throwable is not shown, so every failure gets the same generic
                        // message.
                        Snackbar.make(this@DownloadDetailsView, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Snackbar.LENGTH_SHORT).show()
                    }
                })
    }
}
