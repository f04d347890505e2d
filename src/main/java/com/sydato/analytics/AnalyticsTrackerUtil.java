/*
 * Posts each tracking event to the analytics/events endpoint through a Retrofit interface built by
 * RetrofitProvider, without waiting for the answer. enqueueTrackingEvent first sets the owner on
 * the event, then sends it through trackEvent.
 */
package com.sydato.analytics;

import com.sydato.rest.rest.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends tracking events to the API's analytics endpoint; a failed send is dropped.
 */
public final class AnalyticsTrackerUtil {

    interface AnalyticsApi {
        @POST("analytics/events")
        Call<Void> track(@Body TrackerEvent event);
    }

    private AnalyticsTrackerUtil() {
    }

    public static void trackEvent(TrackerEvent event) {
        // A new API instance is built for every event. enqueue returns at once, and both callbacks
        // are empty, so an error status in onResponse is ignored just like onFailure.
        RetrofitProvider.newBuilderApi(AnalyticsApi.class).track(event).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    public static void enqueueTrackingEvent(TrackerEvent event, Object ownerId) {
        // This changes the caller's event object, so sending the same object again keeps this
        // owner.
        event.ownerId = ownerId;
        trackEvent(event);
    }
}
