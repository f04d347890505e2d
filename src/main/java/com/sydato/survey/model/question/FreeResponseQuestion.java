package com.sydato.survey.model.question;

import com.google.gson.annotations.SerializedName;

/**
 * A question answered with free text, in a short or a long field.
 */
public class FreeResponseQuestion extends Question {

    public enum DisplayType {
        SHORT("short"),
        LONG("long");

        private final String type;

        DisplayType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    @SerializedName("display_type")
    private String displayType;

    public String getDisplayType() {
        return displayType;
    }
}
