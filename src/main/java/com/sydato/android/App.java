/*
 * Sets up the app's process-wide managers in onCreate, before any activity runs: REST client,
 * styling, spaces, guide set, review prompts, permissions, Twilio media handling and notification
 * channels.
 */
package com.sydato.android;

import android.app.Application;

import com.sydato.android.appReview.persistence.AppReviewRequestManager;
import com.sydato.android.util.SpacesManagerCurrentSpaceProvider;
import com.sydato.chat.conversation.TwilioMediaRequestHandler;
import com.sydato.chameleon.ChameleonStyleGraph;
import com.sydato.permissions.PermissionManager;
import com.sydato.persistence.guideset.GuideSet;
import com.sydato.persistence.spaces.SpacesManager;
import com.sydato.rest.rest.RetrofitProvider;
import com.sydato.util.NotificationChannelManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RetrofitProvider.init(this);
        ChameleonStyleGraph.INSTANCE.init(this);
        SpacesManager.init(this);
        GuideSet.init(this);
        AppReviewRequestManager.get().init(this);
        // Comes after SpacesManager.init because it hands SpacesManager.get() to the space
        // provider.
        PermissionManager.init(new SpacesManagerCurrentSpaceProvider(SpacesManager.get()));
        TwilioMediaRequestHandler.install(this);
        NotificationChannelManager.init(this);
    }
}
