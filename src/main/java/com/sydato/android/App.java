package com.sydato.android;

import android.app.Application;

import com.sydato.persistence.spaces.SpacesManager;
import com.sydato.rest.rest.RetrofitProvider;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RetrofitProvider.init(this);
        SpacesManager.init(this);
    }
}
