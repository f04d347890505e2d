/*
 * Runs the update of one guide. It reads the guide id from the GuideParams extras, asks
 * GuideUpdateApi to apply the update, stores the returned guide in GuideSet and in its database,
 * clears the pending-update mark and finishes. Callers start it with startForResult;
 * ContainerActivity recreates itself when the result is RESULT_OK.
 */
package com.sydato.android.app.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sydato.android.R;
import com.sydato.module_common.GuideParams;
import com.sydato.persistence.guideset.GuideSet;
import com.sydato.persistence.home.HomeGuide;
import com.sydato.persistence.updatemanager.GuideUpdateApi;
import com.sydato.persistence.updatemanager.UpdateManager;
import com.sydato.rest.rest.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the pending update of a guide and keeps it in place of the downloaded one; the result is
 * RESULT_OK once the guide is updated.
 */
public class GuideUpdateActivity extends AppCompatActivity {

    /**
     * ContainerActivity.onActivityResult matches this request code.
     */
    public static final int REQUEST_CODE = 7301;

    public static void startForResult(Activity activity, GuideParams params) {
        Intent intent = new Intent(activity, GuideUpdateActivity.class);
        params.setAsExtras(intent);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_guide_details);
        // The long id is narrowed to int for the API call and for UpdateManager.
        int guideId = (int) GuideParams.fromIntent(getIntent()).getGuideId();
        RetrofitProvider.newBuilderApi(GuideUpdateApi.class).applyUpdate(guideId).enqueue(new Callback<HomeGuide>() {
            @Override
            public void onResponse(Call<HomeGuide> call, Response<HomeGuide> response) {
                HomeGuide guide = response.body();
                // A non-2xx status or an empty body counts as a failure. Both go through
                // onFailure, so they show the same toast.
                if (!response.isSuccessful() || guide == null) {
                    onFailure(call, new IllegalStateException("update failed: " + response.code()));
                    return;
                }
                // Turns the HomeGuide from the server into the Guide model that GuideSet and the
                // database keep.
                com.sydato.persistence.guideset.guide.Guide updated = guide.toGuide();
                GuideSet.add(guide.getSpaceUid(), updated);
                updated.getDatabase(GuideUpdateActivity.this).saveGuide();
                // The pending update is cleared only after the guide is saved, so a failure before
                // this point leaves the update pending.
                UpdateManager.getInstance().setPendingUpdate(guideId, null);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Call<HomeGuide> call, Throwable t) {
                // No result is set here, so the caller gets RESULT_CANCELED and keeps showing the
                // current guide.
                Toast.makeText(GuideUpdateActivity.this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
