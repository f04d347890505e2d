/*
 * Gson model of a server error body: an error code plus a data object nested two levels deep,
 * whose initial data holds first and last name, email and avatar URL. Getters return fields as
 * parsed, so each level can be null and has to be checked before it is used.
 */
package com.sydato.models;

import com.google.gson.annotations.SerializedName;

/**
 * An error body of the server. A sign-in for an unknown user answers with ErrorDoesNotExistData,
 * whose initial data prefills the sign-up form.
 */
public class ErrorResponse {

    @SerializedName("error_code")
    private String errorCode;

    /**
     * data is always parsed as ErrorDoesNotExistData, whatever the error code is.
     */
    @SerializedName("data")
    private ErrorDoesNotExistData data;

    public String getErrorCode() {
        return errorCode;
    }

    public ErrorDoesNotExistData getData() {
        return data;
    }

    public static class ErrorDoesNotExistData {

        @SerializedName("initial_data")
        private InitialData initialData;

        public InitialData getInitialData() {
            return initialData;
        }

        public static class InitialData {

            @SerializedName("first_name")
            private String firstName;

            @SerializedName("last_name")
            private String lastName;

            @SerializedName("email")
            private String email;

            @SerializedName("avatar_url")
            private String avatarUrl;

            /**
             * This constructor lets code build initial data directly, without parsing a response.
             */
            public InitialData(String firstName, String lastName, String email, String avatarUrl) {
                this.firstName = firstName;
                this.lastName = lastName;
                this.email = email;
                this.avatarUrl = avatarUrl;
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

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }
}
