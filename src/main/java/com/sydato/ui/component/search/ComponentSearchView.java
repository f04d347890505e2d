package com.sydato.ui.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sydato.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field with a back and a clear button. Queries reach the listeners once they are at
 * least the minimum length (an empty query always does), after the debounce delay; the action
 * key submits, back and clear are passed on.
 */
public class ComponentSearchView extends LinearLayout {

    private final List<SearchViewPresenter.SearchListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EditText editText;
    private int minCharacters = 1;
    private long debounceMillis = 300;
    private Runnable pending;

    public ComponentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_text_field_box_search, this);
        findViewById(R.id.searchProgress).setVisibility(GONE);
        editText = findViewById(R.id.searchEditText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                queryChanged(s.toString());
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (SearchViewPresenter.SearchListener listener : listeners) {
                    listener.onQuerySubmitted(editText.getText().toString());
                }
                return true;
            }
            return false;
        });
        findViewById(R.id.searchBack).setOnClickListener(v -> {
            for (SearchViewPresenter.SearchListener listener : listeners) {
                listener.onBack();
            }
        });
        findViewById(R.id.searchClear).setOnClickListener(v -> {
            editText.setText("");
            for (SearchViewPresenter.SearchListener listener : listeners) {
                listener.onClear();
            }
        });
    }

    private void queryChanged(String query) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        if (!query.isEmpty() && query.length() < minCharacters) {
            return;
        }
        pending = () -> {
            for (SearchViewPresenter.SearchListener listener : listeners) {
                listener.onQueryChanged(query);
            }
        };
        if (debounceMillis <= 0) {
            pending.run();
        } else {
            handler.postDelayed(pending, debounceMillis);
        }
    }

    public void addSearchListener(SearchViewPresenter.SearchListener listener) {
        listeners.add(listener);
    }

    public void setMinCharacters(int minCharacters) {
        this.minCharacters = minCharacters;
    }

    public void setDebounceMillis(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    /** Showing the field focuses it. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            editText.requestFocus();
        }
    }
}
