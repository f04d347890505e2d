/*
 * Groups the callbacks of a search field: the query changing or being submitted, clear and back
 * presses, the field gaining focus, and the query length changing.
 */
package com.sydato.ui.component.search;

/**
 * The listener contracts of a search field.
 */
public class SearchViewPresenter {

    public interface SearchListener {
        void onQueryChanged(String query);

        void onQuerySubmitted(String query);

        void onClear();

        void onBack();
    }

    public interface SearchFocusListener {
        void onSearchFocused();
    }

    public interface QueryLengthListener {
        void onQueryLengthChanged(int queryLength);
    }
}
