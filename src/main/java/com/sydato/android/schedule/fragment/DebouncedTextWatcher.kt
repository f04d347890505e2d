/*
 * Delays text callbacks until typing pauses: each change cancels the pending Runnable and posts a
 * new one, so onTextChanged fires once, delayMillis after the last edit.
 */
package com.sydato.android.schedule.fragment

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher

class DebouncedTextWatcher(private val delayMillis: Long, private val onTextChanged: (String) -> Unit) : TextWatcher {
    /**
     * Handler() binds to the constructing thread's Looper, so the callback runs on that thread.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = Runnable {
            s?.let { onTextChanged.invoke(it.toString()) }
        }
        runnable?.let { handler.postDelayed(it, delayMillis) }
    }

    override fun afterTextChanged(s: Editable?) {}
}
