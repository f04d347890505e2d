package com.sydato.persistence.spaces.update;

import com.sydato.models.Subspace;
import com.sydato.persistence.Space;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SpacesApi {

    /** The server's current copy of a space. */
    @GET("/service/v1/spaces/{uid}/")
    Call<Space> getSpace(@Path("uid") String uid);

    /** The spaces whose names match the query. */
    @GET("/service/v1/spaces/search/{query}/")
    Call<List<Subspace>> searchSpaces(@Path("query") String query);
}
