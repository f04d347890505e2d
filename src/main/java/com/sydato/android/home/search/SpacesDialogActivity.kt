package com.sydato.android.home.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sydato.android.R
import com.sydato.persistence.spaces.SpacesManager

/**
 * The spaces dialog: the space the app is in, and a way back.
 */
class SpacesDialogActivity : AppCompatActivity() {

    companion object {
        fun spaces(context: Context) {
            context.startActivity(Intent(context, SpacesDialogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spaces_dialog)
        findViewById<TextView>(R.id.currentSpaceName).text = SpacesManager.get().currentSpace.name
        findViewById<TextView>(R.id.spacesClose).setOnClickListener { finish() }
    }
}
