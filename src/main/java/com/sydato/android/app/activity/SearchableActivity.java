/*
 * Searches session names in the open guide's local database as the user types. Each text change
 * runs the query again, refills results and builds a new list adapter. The results list also backs
 * the clicks: a clicked row's position picks the session that EventDetailsActivity opens.
 */
package com.sydato.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.sydato.android.R;
import com.sydato.android.schedule.details.EventDetailsActivity;
import com.sydato.module_common.GuideParams;
import com.sydato.module_common.activity.GuideActivity;
import com.sydato.persistence.guide.GuideEvent;
import com.sydato.persistence.guide.GuideEventDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the guide's sessions by name; a result opens the session's details.
 */
public class SearchableActivity extends GuideActivity {

    /**
     * Its indexes line up with the rows shown, because search builds a new adapter after every
     * change to this list.
     */
    private final List<GuideEvent> results = new ArrayList<>();

    /**
     * The guide id travels as GuideParams extras, which GuideActivity reads to load getGuide().
     */
    public static void start(Activity activity, long guideId) {
        Intent intent = new Intent(activity, SearchableActivity.class);
        new GuideParams(guideId).setAsExtras(intent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        ListView list = findViewById(R.id.searchResults);
        // position indexes results. This holds only because search replaces the adapter whenever
        // it changes results.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(EventDetailsActivity.getIntent(
                this, getGuide().getGuideId(), results.get(position).getId(), false)));
        EditText field = findViewById(R.id.searchEditText);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are trimmed, so typing only spaces clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String query) {
        results.clear();
        // An empty query leaves results empty rather than listing every session.
        if (!query.isEmpty()) {
            // Matches a substring with % on both sides, so "key" finds any name containing "key";
            // the matches are sorted by name.
            results.addAll(getGuide().getDatabase(this).getSession().getGuideEventDao().queryBuilder()
                    .where(GuideEventDao.Properties.Name.like("%" + query + "%"))
                    .orderAsc(GuideEventDao.Properties.Name)
                    .list());
        }
        List<String> names = new ArrayList<>();
        for (GuideEvent event : results) {
            names.add(event.getName());
        }
        ListView list = findViewById(R.id.searchResults);
        // Uses the same row layout as the container's drawer menu.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_container_menu, names));
    }
}
