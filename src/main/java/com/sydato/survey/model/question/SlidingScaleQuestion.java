/*
 * Carries the bounds and end labels a slider card reads; the answer itself travels as text in
 * UserAnswer. Missing bounds read as 0 and missing labels as null.
 */
package com.sydato.survey.model.question;

import com.google.gson.annotations.SerializedName;

/**
 * A question answered with a whole number on a scale, each end labelled.
 */
public class SlidingScaleQuestion extends Question {

    @SerializedName("scale_min")
    private int scaleMin;
    @SerializedName("scale_max")
    private int scaleMax;
    @SerializedName("scale_min_label")
    private String scaleMinLabel;
    @SerializedName("scale_max_label")
    private String scaleMaxLabel;

    public int getScaleMin() {
        return scaleMin;
    }

    public int getScaleMax() {
        return scaleMax;
    }

    public String getScaleMinLabel() {
        return scaleMinLabel;
    }

    public String getScaleMaxLabel() {
        return scaleMaxLabel;
    }
}
