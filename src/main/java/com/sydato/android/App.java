package com.sydato.android;

import android.app.Application;

import com.sydato.chameleon.ChameleonStyleGraph;
import com.sydato.rest.rest.RetrofitProvider;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RetrofitProvider.init(this);
        ChameleonStyleGraph.INSTANCE.init(this);
    }
}
