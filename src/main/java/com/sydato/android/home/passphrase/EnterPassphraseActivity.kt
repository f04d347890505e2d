/*
 * Takes the trimmed passphrase from the field and asks the server for the matching guide. On
 * success it opens the details screen with the method "passphrase" and closes itself. A 404 shows
 * a not-found message under the field, and any other error shows a generic one. The field, the
 * error text and the button are looked up again on each access through getters, so they only work
 * after setContentView.
 */
package com.sydato.android.home.passphrase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydato.android.R
import com.sydato.android.home.api.HomeApi
import com.sydato.android.home.guide_download.DownloadExtras
import com.sydato.android.home.guide_download.DownloadGuideActivity
import com.sydato.persistence.home.HomeGuide
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.ComponentEditText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Unlocks a private guide by its passphrase and shows its details.
 */
class EnterPassphraseActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EnterPassphraseActivity::class.java))
        }
    }

    private val passphraseField: ComponentEditText get() = findViewById(R.id.passphraseField)
    private val passphraseError: TextView get() = findViewById(R.id.passphraseError)
    private val submit: ComponentButton get() = findViewById(R.id.passphraseSubmit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_passphrase)
        submit.setOnClickListener { lookUp(passphraseField.text.toString().trim()) }
    }

    private fun lookUp(passphrase: String) {
        // Blank or all-space input sends nothing, and the button stays enabled.
        if (passphrase.isEmpty()) {
            return
        }
        // Disabled while the request runs so that look-ups cannot be duplicated. Both callbacks
        // enable it again first.
        submit.isEnabled = false
        // Clears the previous attempt's error before the new answer arrives.
        passphraseError.text = null
        RetrofitProvider.newBuilderApi(HomeApi::class.java)
                .getGuideByPassphrase(passphrase)
                .enqueue(object : Callback<HomeGuide> {
                    override fun onResponse(call: Call<HomeGuide>, response: Response<HomeGuide>) {
                        submit.isEnabled = true
                        val guide = response.body()
                        // Checked before the 404 case. For example, a 200 with a body opens the
                        // details, a 404 gives PASSPHRASE_NOT_FOUND, and a 500 or a 200 without a
                        // body gives the generic error.
                        if (response.isSuccessful && guide != null) {
                            DownloadGuideActivity.start(this@EnterPassphraseActivity, guide, DownloadExtras("passphrase"))
                            finish()
                        } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            passphraseError.setText(R.string.PASSPHRASE_NOT_FOUND)
                        } else {
                            passphraseError.setText(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
                        }
                    }

                    override fun onFailure(call: Call<HomeGuide>, t: Throwable) {
                        submit.isEnabled = true
                        passphraseError.setText(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
                    }
                })
    }
}
