package com.sydato.android.rest.api;

import com.sydato.android.rest.payload.PostingPayload;
import com.sydato.models.feed.card.Post;
import com.sydato.rest.rest.BuilderAPI;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The guides' feeds. Posts are written for the signed-in user, whose session token goes along.
 */
public interface FeedApi {

    @BuilderAPI
    @POST("/service/v2/feed/posts/")
    Call<Post> createPost(@Header("Authorization") String sessionData, @Body PostingPayload payload);
}
