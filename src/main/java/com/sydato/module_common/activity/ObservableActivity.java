/*
 * Forwards each lifecycle, state, result, permission and back-press call it gets to the delegates
 * in activityObservable, in the order they registered. For most calls the framework's own handling
 * runs first and the delegates run after it. onDestroy reverses that order. Results and back
 * presses reach the delegates only until one returns true. Each loop walks the list that
 * getDelegates returns, so a delegate may unregister itself during a call without breaking the
 * loop.
 */
package com.sydato.module_common.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydato.module_common.ActivityDelegate;
import com.sydato.module_common.ActivityObservable;

/**
 * An activity that passes its lifecycle calls on to the delegates registered in
 * activityObservable.
 */
public class ObservableActivity extends GuidebookActivity {

    /**
     * A delegate added after this class's onCreate has run gets no onCreate call, only the calls
     * that follow it.
     */
    public final ActivityObservable activityObservable = new ActivityObservable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The super chain runs first, so GuidebookActivity's window setup is done before any
        // delegate sees onCreate.
        super.onCreate(savedInstanceState);
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Delegates run before super.onDestroy, the reverse of the other calls, so they release
        // their parts while the activity has not yet been torn down.
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Stops at the first delegate that handles the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs whether or not a delegate takes the result, so the framework's own handling
        // is never skipped.
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            // Once a delegate takes the result, later delegates never see it, so registration
            // order decides which one gets it.
            if (delegate.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The first delegate that consumes the press ends it; otherwise the activity handles it.
     */
    @Override
    public void onBackPressed() {
        // Delegates are asked before super, since super would otherwise close the screen before
        // they had a say.
        for (ActivityDelegate delegate : activityObservable.getDelegates()) {
            if (delegate.onBackPressed()) {
                return;
            }
        }
        // Reached only when no delegate returned true, which includes the case where none is
        // registered.
        super.onBackPressed();
    }
}
