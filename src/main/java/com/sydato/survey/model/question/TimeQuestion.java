package com.sydato.survey.model.question;

import com.google.gson.annotations.SerializedName;

/**
 * A question answered with a time of day, in twelve- or 24-hour form, with or without a time zone.
 */
public class TimeQuestion extends Question {

    public enum TimeFormat {
        TWELVE_HOUR("twelve_hour"),
        TWENTY_FOUR_HOUR("twenty_four_hour");

        private final String type;

        TimeFormat(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    @SerializedName("time_format")
    private String timeFormat;
    @SerializedName("allow_timezone")
    private boolean allowTimezone;

    public String getTimeFormat() {
        return timeFormat;
    }

    public boolean getAllowTimezone() {
        return allowTimezone;
    }
}
