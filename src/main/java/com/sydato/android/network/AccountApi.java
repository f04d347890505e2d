package com.sydato.android.network;

import com.sydato.models.User;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The signed-in user's account. The profile is updated on the path that creates it.
 */
public interface AccountApi {

    /** A null avatar leaves the picture as it is. */
    @Multipart
    @PATCH("/service/v5/profile/")
    Call<User> saveProfile(@Header("Authorization") String authorization,
                           @PartMap Map<String, RequestBody> fields,
                           @Part MultipartBody.Part avatar);
}
