/*
 * Caches the latest pending update for each guide id and passes it on to the listeners registered
 * for that guide. checkForUpdate asks the server through GuideUpdateApi on the builder API host
 * and hands the result to setPendingUpdate. That method updates the cache and then calls every
 * listener of the guide. Both maps are plain HashMaps shared by these methods.
 */
package com.sydato.persistence.updatemanager;

import com.sydato.rest.rest.RetrofitProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Knows the pending update of each downloaded guide and tells the guide's listeners: at once when
 * they register, and again after each check or applied update.
 */
public class UpdateManager {

    public interface UpdateManagerListener {
        void onNoAvailableUpdate();

        void onUpdateAvailable(PendingUpdate pendingUpdate);
    }

    private static final UpdateManager INSTANCE = new UpdateManager();

    /**
     * A guide's list is created on its first registration and stays in the map, possibly empty,
     * after its listeners unregister.
     */
    private final Map<Integer, List<UpdateManagerListener>> listeners = new HashMap<>();
    private final Map<Integer, PendingUpdate> pendingUpdates = new HashMap<>();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(int guideId, UpdateManagerListener listener) {
        if (!listeners.containsKey(guideId)) {
            listeners.put(guideId, new ArrayList<>());
        }
        listeners.get(guideId).add(listener);
        // A guide that was never checked, or was last seen as up to date, has no cache entry, so
        // the new listener gets onNoAvailableUpdate.
        notify(listener, pendingUpdates.get(guideId));
    }

    public void unregisterListener(int guideId, UpdateManagerListener listener) {
        if (listeners.containsKey(guideId)) {
            listeners.get(guideId).remove(listener);
        }
    }

    /**
     * Asks the server for the guide's pending update.
     */
    public void checkForUpdate(int guideId) {
        RetrofitProvider.newBuilderApi(GuideUpdateApi.class).getPendingUpdate(guideId).enqueue(new Callback<PendingUpdate>() {
            @Override
            public void onResponse(Call<PendingUpdate> call, Response<PendingUpdate> response) {
                // An unsuccessful response clears the cached update. A 204 reply, which the API
                // sends when there is no update, gives a null body and clears it as well.
                setPendingUpdate(guideId, response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<PendingUpdate> call, Throwable t) {
            }
        });
    }

    /**
     * Null when the guide is up to date.
     */
    public void setPendingUpdate(int guideId, PendingUpdate pendingUpdate) {
        if (pendingUpdate == null) {
            pendingUpdates.remove(guideId);
        } else {
            pendingUpdates.put(guideId, pendingUpdate);
        }
        if (listeners.containsKey(guideId)) {
            // Iterates over a copy, so a listener can register or unregister itself for this guide
            // during the call without a ConcurrentModificationException.
            for (UpdateManagerListener listener : new ArrayList<>(listeners.get(guideId))) {
                notify(listener, pendingUpdate);
            }
        }
    }

    private static void notify(UpdateManagerListener listener, PendingUpdate pendingUpdate) {
        if (pendingUpdate == null) {
            listener.onNoAvailableUpdate();
        } else {
            listener.onUpdateAvailable(pendingUpdate);
        }
    }
}
