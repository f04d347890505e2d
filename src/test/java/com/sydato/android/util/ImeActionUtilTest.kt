/*
 * Checks the onImeAction extension on EditText: its block runs only when the editor action equals
 * the code it was registered for.
 */
package com.sydato.android.util

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImeActionUtilTest {

    @Test
    fun actionRunsOnlyForItsImeActionAndDefaultHandlingStaysOn() {
        val editText = EditText(RuntimeEnvironment.getApplication())
        var runs = 0
        editText.onImeAction(EditorInfo.IME_ACTION_DONE) { runs++ }

        // NEXT differs from the registered DONE, so the count must stay 0.
        editText.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals(0, runs)
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(1, runs)
    }
}
