/*
 * Collects a profile update for one user and turns it into multipart parts. The setters fill an
 * ordered map of plain fields, a JSON object of app-profile properties and an optional avatar
 * file. getParts and getAvatarPart then read that state, so all setter calls must come before
 * them. Parts are built fresh on each call, so a later setter shows up in the next call.
 */
package com.sydato.android.network;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The changes to the signed-in user's profile, as the parts of a profile update, made with the
 * session token.
 */
public class SaveProfileRequest {

    private final int userId;
    private final String sessionToken;
    /**
     * Keyed by part name in insertion order, and getParts keeps that order; setting the same field
     * twice keeps its first position and the last value.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final JsonObject appProfile = new JsonObject();
    private File avatar;

    public SaveProfileRequest(int userId, String sessionToken) {
        this.userId = userId;
        this.sessionToken = sessionToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public void setFirstName(String firstName) {
        fields.put("first_name", firstName);
    }

    public void setLastName(String lastName) {
        fields.put("last_name", lastName);
    }

    public void setPhoneNumber(String phoneNumber) {
        // A null phone becomes an empty string, so the phone_number part is still sent, with empty
        // text.
        fields.put("phone_number", phoneNumber == null ? "" : phoneNumber);
    }

    public void setAppProfile(String company, String jobTitle, String website, String contactEmail,
                              String twitterHandle, String facebookHandle, String linkedinHandle) {
        appProfile.addProperty("company", company);
        appProfile.addProperty("position", jobTitle);
        appProfile.addProperty("website", website);
        appProfile.addProperty("contact_email", contactEmail);
        appProfile.addProperty("twitter_social_handle", twitterHandle);
        appProfile.addProperty("facebook_social_handle", facebookHandle);
        appProfile.addProperty("linkedin_social_handle", linkedinHandle);
    }

    /** The text parts: the names and phone that were set, and the app profile as JSON. */
    public Map<String, RequestBody> getParts() {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            parts.put(field.getKey(), RequestBody.create(MediaType.parse("text/*"), field.getValue()));
        }
        // Always added, even if setAppProfile was never called; in that case the part is the text
        // of an empty JSON object.
        parts.put("app_profile", RequestBody.create(MediaType.parse("text/json"), appProfile.toString()));
        return parts;
    }

    /** The picked picture as the "avatar" part, or null when none was picked. */
    public MultipartBody.Part getAvatarPart() {
        if (avatar == null) {
            return null;
        }
        // The file's own name is sent as the part's file name, and the file's contents are the
        // body.
        return MultipartBody.Part.createFormData("avatar", avatar.getName(),
                RequestBody.create(MediaType.parse("image/*"), avatar));
    }
}
