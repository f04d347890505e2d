package com.sydato.android.feature.photos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.sydato.crashlogger.CrashLogger;
import com.sydato.models.feed.Tag;
import com.sydato.persistence.BaseSessionState;
import com.sydato.rest.ApiUtil;
import com.sydato.rest.rest.RetrofitProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Compresses a photo to a JPEG file and uploads it to its album with its caption and tags, off the
 * main thread.
 */
@SuppressWarnings("deprecation")
public class PhotoCompressionTask extends AsyncTask<Void, Void, Bitmap> {

    public static final int JPEG_QUALITY = 85;

    /** The photos of a guide's albums. */
    public interface AlbumApi {
        @Multipart
        @POST("/service/v2/albums/{albumId}/photos/")
        Call<ResponseBody> uploadPhoto(@Header("Authorization") String sessionData,
                                       @Path("albumId") int albumId,
                                       @Part("product_identifier") RequestBody productIdentifier,
                                       @Part("caption") RequestBody caption,
                                       @Part("tags") RequestBody tags,
                                       @Part MultipartBody.Part photo);
    }

    private final Context context;
    private final String productIdentifier;
    private final int albumId;
    private final String caption;
    private final Bitmap bitmap;
    private final Map<String, Tag> tags;

    public PhotoCompressionTask(Context context, String productIdentifier, int albumId, String caption,
                                Bitmap bitmap, Map<String, Tag> tags) {
        this.context = context;
        this.productIdentifier = productIdentifier;
        this.albumId = albumId;
        this.caption = caption;
        this.bitmap = bitmap;
        this.tags = tags;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
            String session = BaseSessionState.getInstance().getData();
            MediaType text = MediaType.parse("text/*");
            ApiUtil.newApi(context, AlbumApi.class).uploadPhoto(session != null ? session : "", albumId,
                    RequestBody.create(text, productIdentifier),
                    caption == null ? null : RequestBody.create(text, caption),
                    RequestBody.create(MediaType.parse("text/json"), RetrofitProvider.getGson().toJson(tags.values())),
                    MultipartBody.Part.createFormData("photo", file.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), file))).execute();
        } catch (Exception e) {
            CrashLogger.logException(e);
        }
        return bitmap;
    }
}
