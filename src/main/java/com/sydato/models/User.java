/*
 * Gson model of an app user with profile, contact details and linked sign-in accounts; objects
 * built in code set only the id and names. Identity rests on the numeric id alone: equals and
 * hashCode ignore every other field. An Attendee and a User with the same id are therefore equal
 * and are treated as one key in sets and maps.
 */
package com.sydato.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A user of the app, as the server sends it.
 */
public class User {

    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("app_profile")
    private AppProfile appProfile;

    @SerializedName("user_accounts")
    private List<UserAccount> userAccountList = new ArrayList<>();

    public User(int id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public AppProfile getAppProfile() {
        return appProfile;
    }

    public List<UserAccount> getUserAccountList() {
        return userAccountList;
    }

    /**
     * First and last name joined by a space, skipping a missing part.
     */
    public String getName(Context context) {
        // The space is added only when both parts are present: ("Ana", null) gives "Ana", ("Ana",
        // "Ruiz") gives "Ana Ruiz", and two missing parts give an empty string. The context
        // parameter is not used.
        StringBuilder name = new StringBuilder();
        if (firstName != null && !firstName.isEmpty()) {
            name.append(firstName);
        }
        if (lastName != null && !lastName.isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName);
        }
        return name.toString();
    }

    /**
     * Users (and attendees, which are users) are the same when their ids are.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof User && ((User) other).id == id;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which agrees with equals comparing ids only.
        return id;
    }
}
