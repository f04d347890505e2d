/*
 * Holds a user's public profile, filled by Gson from the JSON keys given in the annotations. The
 * constructor sets only company, position, contact email and website. Getters return each field as
 * stored, which is null when absent.
 */
package com.sydato.models;

import com.google.gson.annotations.SerializedName;

/**
 * The profile a user shows in the app: work details, contact and social handles.
 */
public class AppProfile {

    @SerializedName("company")
    private String company;

    @SerializedName("position")
    private String position;

    @SerializedName("contact_email")
    private String contactEmail;

    @SerializedName("website")
    private String website;

    /**
     * The three social handles have no constructor parameter or setter, so only deserialized JSON
     * fills them; objects built in code leave them null.
     */
    @SerializedName("twitter_social_handle")
    private String twitterSocialHandle;

    @SerializedName("facebook_social_handle")
    private String facebookSocialHandle;

    @SerializedName("linkedin_social_handle")
    private String linkedinSocialHandle;

    public AppProfile(String company, String position, String contactEmail, String website) {
        this.company = company;
        this.position = position;
        this.contactEmail = contactEmail;
        this.website = website;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getWebsite() {
        return website;
    }

    public String getTwitterSocialHandle() {
        return twitterSocialHandle;
    }

    public String getFacebookSocialHandle() {
        return facebookSocialHandle;
    }

    public String getLinkedinSocialHandle() {
        return linkedinSocialHandle;
    }
}
