package com.sydato.android.feature.user.profile.edit_settings;

import android.content.Context;
import android.widget.Toast;

import com.sydato.android.R;
import com.sydato.android.network.AccountApi;
import com.sydato.android.network.SaveProfileRequest;
import com.sydato.models.User;
import com.sydato.persistence.util.GlobalsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a profile update. The user the server answers with becomes the signed-in user; the
 * outcome is told in a toast, since the editor may be closed by then.
 */
public class ProfileSave {

    private final SaveProfileRequest request;
    private final Context context;

    public ProfileSave(SaveProfileRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    public void execute(AccountApi api) {
        api.saveProfile("JWT " + request.getSessionToken(), request.getParts(), request.getAvatarPart())
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            GlobalsUtil.CURRENT_USER = response.body();
                            Toast.makeText(context, R.string.PROFILE_SAVED, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.PROFILE_SAVE_FAILED, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Toast.makeText(context, R.string.PROFILE_SAVE_FAILED, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
