package com.sydato.ui.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.sydato.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field with a back button: it tells its listeners of each query once it has the
 * minimum length and typing has paused for the debounce time, of a submitted query, of clearing
 * and of back. While active (a search runs) it shows a spinner.
 */
public class ComponentSearchView extends LinearLayout {

    private final List<SearchViewPresenter.SearchListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EditText editText;
    private final ProgressBar progress;
    private int minCharacters;
    private long debounceMillis;
    private final Runnable queryChanged = () -> {
        for (SearchViewPresenter.SearchListener listener : new ArrayList<>(listeners)) {
            listener.onQueryChanged(getQuery());
        }
    };

    public ComponentSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_arrowback_24);
        back.setOnClickListener(v -> {
            for (SearchViewPresenter.SearchListener listener : new ArrayList<>(listeners)) {
                listener.onBack();
            }
        });
        addView(back);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(queryChanged);
                if (s.length() == 0) {
                    for (SearchViewPresenter.SearchListener listener : new ArrayList<>(listeners)) {
                        listener.onClear();
                    }
                } else if (s.length() >= minCharacters) {
                    handler.postDelayed(queryChanged, debounceMillis);
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH || getQuery().length() < minCharacters) {
                return false;
            }
            handler.removeCallbacks(queryChanged);
            for (SearchViewPresenter.SearchListener listener : new ArrayList<>(listeners)) {
                listener.onQuerySubmitted(getQuery());
            }
            return true;
        });
    }

    private String getQuery() {
        return editText.getText().toString();
    }

    public void setEditTextHintResource(@StringRes int hint) {
        editText.setHint(hint);
    }

    public void setMinCharacters(int minCharacters) {
        this.minCharacters = minCharacters;
    }

    public void setDebounceMillis(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    public void addSearchListener(SearchViewPresenter.SearchListener listener) {
        listeners.add(listener);
    }

    public void focusEditText() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setSearchText(@Nullable String text) {
        editText.setText(text);
    }

    public void setIsActive(boolean active) {
        progress.setVisibility(active ? VISIBLE : GONE);
    }
}
