package com.sydato.module_common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Receives the lifecycle calls of an ObservableActivity it is registered with, so a view can take
 * part in saving state, results and back presses without the activity knowing it.
 */
public interface ActivityDelegate {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onPostCreate(@Nullable Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle inState);

    /**
     * Returns true when the result was handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Returns true when the back press was consumed.
     */
    boolean onBackPressed();

    /**
     * Does nothing for every call; subclasses override the ones they need.
     */
    class Observer implements ActivityDelegate {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onPostCreate(@Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onRestoreInstanceState(Bundle inState) {
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            return false;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }
    }
}
