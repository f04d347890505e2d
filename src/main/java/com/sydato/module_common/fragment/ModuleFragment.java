package com.sydato.module_common.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The fragment of one guide module (a menu item of the guide container). Its string arguments are
 * "id", "title", "content_type" and "object_id"; it adds to the host's options menu.
 */
public abstract class ModuleFragment extends GuideFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
