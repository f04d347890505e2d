/*
 * Wraps the text field with three optional listeners, one field each. Setting a listener replaces
 * the previous one, and null turns it off. Pre-IME keys and selection changes are only reported.
 * The input connection is wrapped so its listener can veto the IME's deletes and key events. The
 * editing helpers change the text in place and do nothing while getText is null.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The design-system text field, with hooks for screens that edit the text around the cursor
 * (inline tags): pre-IME keys, the IME's delete and key events, and selection changes.
 */
public class ComponentEditText extends AppCompatEditText {

    public interface KeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Consulted before the IME's delete and key events. Returning true lets the default action
     * run; false swallows the event.
     */
    public interface InputConnectionListener {
        /**
         * beforeLength and afterLength count the characters before and after the cursor that the
         * IME asks to remove.
         */
        boolean deleteSurroundingText(int beforeLength, int afterLength);

        boolean sendKeyEvent(KeyEvent event);
    }

    public interface SelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    private KeyPreImeListener keyPreImeListener;
    private InputConnectionListener inputConnectionListener;
    private SelectionChangedListener selectionChangedListener;

    public ComponentEditText(Context context) {
        super(context);
    }

    public ComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text the user entered (the hint is not part of it); never null. */
    public String getTextActual() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    public void setKeyPreImeListener(KeyPreImeListener keyPreImeListener) {
        this.keyPreImeListener = keyPreImeListener;
    }

    public void setInputConnectionListener(InputConnectionListener inputConnectionListener) {
        this.inputConnectionListener = inputConnectionListener;
    }

    public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.selectionChangedListener = selectionChangedListener;
    }

    /** Replaces the text in [start, end) with text. */
    public void replaceBetweenLocations(CharSequence text, int start, int end) {
        // Needs 0 ≤ start ≤ end ≤ length, or replace throws IndexOutOfBoundsException. For
        // "hello", start 1, end 3 and "ey" give "heylo".
        Editable editable = getText();
        if (editable != null) {
            editable.replace(start, end, text);
        }
    }

    public void insertAtSelectionStart(CharSequence text) {
        Editable editable = getText();
        if (editable != null) {
            // getSelectionStart is −1 without a cursor. Math.max turns that into 0, so the text
            // then goes at the very start.
            editable.insert(Math.max(getSelectionStart(), 0), text);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(keyCode, event);
        }
        // The listener cannot change the result. super still decides whether the event is
        // consumed.
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called from TextView's constructor, before the listener field exists.
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // With no IME connection, null passes through and neither veto hook runs.
        if (connection == null) {
            return null;
        }
        // The wrapper passes every other call to the original connection unchanged.
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // False from the listener returns false to the IME and deletes nothing. True, or
                // no listener, goes on to the default delete.
                if (inputConnectionListener != null && !inputConnectionListener.deleteSurroundingText(beforeLength, afterLength)) {
                    return false;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // The same veto for key events: false drops the event, such as a KEYCODE_DEL
                // backspace.
                if (inputConnectionListener != null && !inputConnectionListener.sendKeyEvent(event)) {
                    return false;
                }
                return super.sendKeyEvent(event);
            }
        };
    }
}
