package com.sydato.android.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydato.android.R

/**
 * Stand-in for the sign-up / sign-in flow, a sign-in service that is not rebuilt here: it says
 * so, and returns without a signed-in person (RESULT_CANCELED).
 */
class SignUpForkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setText(R.string.SIGN_IN_NOT_AVAILABLE)
        setContentView(text)
        setResult(RESULT_CANCELED)
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, SignUpForkActivity::class.java)
    }
}
