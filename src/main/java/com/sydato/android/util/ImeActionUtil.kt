/*
 * Adds an EditText helper that runs an action for one IME action id and leaves the event
 * unconsumed.
 */
package com.sydato.android.util

import android.widget.EditText

inline fun EditText.onImeAction(editorActionId: Int, crossinline action: () -> Unit) {
    setOnEditorActionListener({ _, actionId, _ ->
        if (actionId == editorActionId) {
            action.invoke()
        }
        false
    })
}
