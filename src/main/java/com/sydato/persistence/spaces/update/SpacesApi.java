package com.sydato.persistence.spaces.update;

import com.sydato.persistence.Space;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SpacesApi {

    /** The server's current copy of a space. */
    @GET("/service/v1/spaces/{uid}/")
    Call<Space> getSpace(@Path("uid") String uid);
}
