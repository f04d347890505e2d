package com.sydato.persistence.spaces.update;

import com.google.gson.Gson;
import com.sydato.common.presenter_utils.DebugLogger;
import com.sydato.persistence.Space;
import com.sydato.persistence.spaces.SpacesManager;
import com.sydato.rest.rest.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Brings a stored space up to date with the server's copy before it is used.
 */
public class SpaceUpdater {
    private static final String TAG = "SpaceUpdater";

    public interface Listener {
        /**
         * The space to use: the server's copy when it differed (it is then stored), else the
         * stored one, which is also what comes when the server could not be asked.
         */
        void onSpaceReady(Space space);
    }

    private final SpacesApi api;
    private final Listener listener;
    private final DebugLogger logger;

    public SpaceUpdater(SpacesApi api, Listener listener, DebugLogger logger) {
        this.api = api;
        this.listener = listener;
        this.logger = logger;
    }

    public void checkForUpdate(final Space space) {
        api.getSpace(space.getUid()).enqueue(new Callback<Space>() {
            @Override
            public void onResponse(Call<Space> call, Response<Space> response) {
                Space latest = response.body();
                if (!response.isSuccessful() || latest == null) {
                    logger.log(TAG, "No update for " + space.getUid() + ": HTTP " + response.code());
                    listener.onSpaceReady(space);
                    return;
                }
                Gson gson = RetrofitProvider.getGson();
                if (gson.toJson(latest).equals(gson.toJson(space))) {
                    listener.onSpaceReady(space);
                } else {
                    logger.log(TAG, "Updated " + space.getUid());
                    SpacesManager.get().saveSpace(latest);
                    listener.onSpaceReady(latest);
                }
            }

            @Override
            public void onFailure(Call<Space> call, Throwable t) {
                logger.log(TAG, "Update check failed for " + space.getUid() + ": " + t);
                listener.onSpaceReady(space);
            }
        });
    }
}
