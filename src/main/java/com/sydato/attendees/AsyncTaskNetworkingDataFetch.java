/*
 * Runs one attendee request per task on a background thread and hands the result to the listener
 * in onPostExecute, on the main thread. A process-wide map keyed by guide id answers repeat
 * requests without the network unless forceRefresh is set, and each successful body replaces the
 * map's entry. A null guide gives an empty list, but a failed or bodiless response gives a result
 * whose list is null, so listeners must tell the two apart.
 */
package com.sydato.attendees;

import android.content.Context;
import android.os.AsyncTask;

import com.sydato.crashlogger.CrashLogger;
import com.sydato.models.Attendee;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.rest.Settings;
import com.sydato.rest.rest.RetrofitProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Fetches the attendees of a guide off the main thread and hands them to the listener on it. The
 * list of each guide is kept, so later fetches answer from it unless a refresh is forced.
 */
@SuppressWarnings("deprecation")
public class AsyncTaskNetworkingDataFetch extends AsyncTask<Void, Void, AsyncTaskNetworkingDataFetch.NetworkingDataFetchResult> {

    /**
     * Static, so every task shares it, and access is synchronized on the map itself because
     * doInBackground runs off the main thread.
     */
    private static final Map<Integer, List<Attendee>> CACHE = new HashMap<>();

    public interface Listener {
        void onAllNetworkingDataFetched(NetworkingDataFetchResult result);
    }

    public static class NetworkingDataFetchResult {
        private final List<Attendee> attendees;

        NetworkingDataFetchResult(List<Attendee> attendees) {
            this.attendees = attendees;
        }

        public List<Attendee> getAttendees() {
            return attendees;
        }
    }

    private final String host;
    private final boolean forceRefresh;
    private final Guide guide;
    private final Listener listener;

    public AsyncTaskNetworkingDataFetch(Context context, boolean forceRefresh, Guide guide, Listener listener) {
        // The host is read in the constructor, on the caller's thread, so the background step
        // needs no Context.
        this.host = Settings.getAPIHost(context);
        this.forceRefresh = forceRefresh;
        this.guide = guide;
        this.listener = listener;
    }

    @Override
    protected NetworkingDataFetchResult doInBackground(Void... voids) {
        if (guide == null) {
            return new NetworkingDataFetchResult(new ArrayList<>());
        }
        // The lock is released before the network call, so two tasks for the same uncached guide
        // can both fetch, and the later put wins.
        synchronized (CACHE) {
            if (!forceRefresh && CACHE.containsKey(guide.getGuideId())) {
                return new NetworkingDataFetchResult(CACHE.get(guide.getGuideId()));
            }
        }
        try {
            Response<List<Attendee>> response = RetrofitProvider.newApi(AttendeesApi.class, host)
                    .getAttendees(guide.getGuideId()).execute();
            if (response.isSuccessful() && response.body() != null) {
                synchronized (CACHE) {
                    CACHE.put(guide.getGuideId(), response.body());
                }
                return new NetworkingDataFetchResult(response.body());
            }
        } catch (Exception e) {
            CrashLogger.logException(e);
        }
        // Reached on exceptions and on unsuccessful or bodiless responses; the map is left
        // unchanged, so an older list still answers later fetches that do not force a refresh.
        return new NetworkingDataFetchResult(null);
    }

    @Override
    protected void onPostExecute(NetworkingDataFetchResult result) {
        listener.onAllNetworkingDataFetched(result);
    }
}
