package com.sydato.android.feed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydato.android.R;
import com.sydato.module_common.activity.GuidebookActivity;
import com.sydato.persistence.guide.GuideEvent;
import com.sydato.persistence.util.GlobalsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the session of the current guide a post is about. The result carries the extras it was
 * started with, plus "session_id".
 */
public class TagSessionActivity extends GuidebookActivity {

    public static final String EXTRA_SESSION_ID = "session_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.TAG_SESSION);
        final List<GuideEvent> sessions = GlobalsUtil.GUIDE == null ? new ArrayList<>()
                : GlobalsUtil.GUIDE.getDatabase(this).getSession().getGuideEventDao().loadAll();
        List<String> names = new ArrayList<>();
        for (GuideEvent session : sessions) {
            names.add(session.getName());
        }
        ListView list = new ListView(this);
        list.setId(R.id.tagSessionList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            if (getIntent().getExtras() != null) {
                result.putExtras(getIntent().getExtras());
            }
            result.putExtra(EXTRA_SESSION_ID, (long) sessions.get(position).getId());
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(list);
    }
}
