/*
 * Wires the inflated back, clear, text and progress views to two listener lists. Typed text goes
 * through the TextWatcher, which toggles the clear button, reports the length, cancels any pending
 * query, and then either reports a clear or sends the query now or after the delay. Delayed
 * queries use the shared main-thread handler and the single sendQuery runnable. A keyboard submit
 * cancels that pending query and reports the text at once. setSearchText raises settingText around
 * its change so the watcher skips the listener reports.
 */
package com.sydato.android.spaces.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.sydato.android.R;
import com.sydato.ui.component.search.SearchViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field in a text-field box: back button, text, a progress mark while active and a clear
 * button. Text changes reach the search listeners after the debounce delay once they have at least
 * the minimum length; an emptied field reports a clear.
 */
public class ComponentTextFieldBoxSearchView extends LinearLayout {

    private final List<SearchViewPresenter.SearchListener> searchListeners = new ArrayList<>();
    private final List<SearchViewPresenter.SearchFocusListener> focusListeners = new ArrayList<>();
    /**
     * Posting to the main looper runs delayed queries on the UI thread, and removeCallbacks on
     * this handler cancels one that is still waiting.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EditText editText;
    private final ProgressBar progress;
    private final ImageView clear;
    private long debounceMillis = 0;
    private int minCharacters = 0;
    private boolean active = false;
    private boolean settingText = false;
    /**
     * One Runnable is kept so that removeCallbacks gets the same object that was posted. A new
     * method reference made at each use need not be that object.
     */
    private final Runnable sendQuery = this::sendQuery;

    public ComponentTextFieldBoxSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_text_field_box_search, this);
        editText = findViewById(R.id.searchEditText);
        progress = findViewById(R.id.searchProgress);
        clear = findViewById(R.id.searchClear);
        findViewById(R.id.searchBack).setOnClickListener(v -> {
            hideKeyboard();
            // Each callback loop walks a copy, so a listener that adds a listener during the call
            // causes no ConcurrentModificationException.
            for (SearchViewPresenter.SearchListener listener : new ArrayList<>(searchListeners)) {
                listener.onBack();
            }
        });
        // Clearing goes through the TextWatcher like typing, so the listeners get onClear.
        clear.setOnClickListener(v -> editText.setText(""));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                for (SearchViewPresenter.SearchFocusListener listener : new ArrayList<>(focusListeners)) {
                    listener.onSearchFocused();
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Covers both the IME search action and a hardware Enter key. The event is null for
            // plain IME actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Without this cancel, a debounced onQueryChanged could still arrive after the
                // submit.
                handler.removeCallbacks(sendQuery);
                for (SearchViewPresenter.SearchListener listener : new ArrayList<>(searchListeners)) {
                    listener.onQuerySubmitted(getSearchText());
                }
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                notifyQueryLength(s.length());
                // The cancel comes before the settingText check, so setSearchText also drops a
                // query left over from earlier typing.
                handler.removeCallbacks(sendQuery);
                if (settingText) {
                    return;
                }
                // With minCharacters 3 and a 300 ms delay, "ab" sends nothing and "abc" posts a
                // query. Typing "abcd" within 300 ms reposts it, so listeners get a single
                // onQueryChanged with "abcd".
                if (s.length() == 0) {
                    for (SearchViewPresenter.SearchListener listener : new ArrayList<>(searchListeners)) {
                        listener.onClear();
                    }
                } else if (s.length() >= minCharacters) {
                    if (debounceMillis > 0) {
                        handler.postDelayed(sendQuery, debounceMillis);
                    } else {
                        sendQuery();
                    }
                }
            }
        });
        setActive(false);
        clear.setVisibility(GONE);
    }

    /**
     * Reaches both lists without copying them and even while settingText is set. An object
     * registered in both lists gets two calls.
     */
    private void notifyQueryLength(int length) {
        for (SearchViewPresenter.SearchListener listener : searchListeners) {
            if (listener instanceof SearchViewPresenter.QueryLengthListener) {
                ((SearchViewPresenter.QueryLengthListener) listener).onQueryLengthChanged(length);
            }
        }
        for (SearchViewPresenter.SearchFocusListener listener : focusListeners) {
            if (listener instanceof SearchViewPresenter.QueryLengthListener) {
                ((SearchViewPresenter.QueryLengthListener) listener).onQueryLengthChanged(length);
            }
        }
    }

    /**
     * Reads the text when it runs, so a delayed post sends the latest text rather than the text at
     * the time of posting.
     */
    private void sendQuery() {
        for (SearchViewPresenter.SearchListener listener : new ArrayList<>(searchListeners)) {
            listener.onQueryChanged(getSearchText());
        }
    }

    public void addSearchListener(SearchViewPresenter.SearchListener listener) {
        searchListeners.add(listener);
    }

    public void addSearchFocusListener(SearchViewPresenter.SearchFocusListener listener) {
        focusListeners.add(listener);
    }

    public long getDebounceMillis() {
        return debounceMillis;
    }

    /**
     * A value of zero or below makes each qualifying change send at once.
     */
    public void setDebounceMillis(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    public int getMinCharacters() {
        return minCharacters;
    }

    public void setMinCharacters(int minCharacters) {
        this.minCharacters = minCharacters;
    }

    public String getSearchText() {
        return editText.getText().toString();
    }

    /**
     * Sets the text without reporting it to the search listeners.
     */
    public void setSearchText(@Nullable String text) {
        // setText runs the TextWatcher before returning, so the flag is still set when it fires.
        // The clear button and the length report still update, and a null becomes empty.
        settingText = true;
        editText.setText(text == null ? "" : text);
        settingText = false;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * The active field shows its progress mark.
     */
    public void setActive(boolean active) {
        this.active = active;
        progress.setVisibility(active ? VISIBLE : GONE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token with no flags, so nothing is hidden while the view is
        // detached and has no token.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void unfocusEditText() {
        editText.clearFocus();
        hideKeyboard();
    }
}
