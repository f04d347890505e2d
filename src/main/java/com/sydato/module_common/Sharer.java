/*
 * Builds a plain-text ACTION_SEND intent from a Shareable's subject and text and launches it from
 * the activity given at construction.
 */
package com.sydato.module_common;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares something through the apps that take text (ACTION_SEND chooser).
 */
public class Sharer {

    public interface Shareable {
        String getSubject();

        String getText();
    }

    private final Activity activity;

    public Sharer(Activity activity) {
        this.activity = activity;
    }

    public void share(Shareable shareable) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareable.getSubject())
                .putExtra(Intent.EXTRA_TEXT, shareable.getText());
        // The subject also titles the chooser, which lists the apps that accept the intent on each
        // share.
        activity.startActivity(Intent.createChooser(intent, shareable.getSubject()));
    }
}
