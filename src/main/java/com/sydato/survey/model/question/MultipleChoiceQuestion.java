/*
 * Holds the choices and the number of picks the multiple-selection header reads. The bounds are
 * Integer, so a missing key means no bound (null), while requireExactNumOfAnswers defaults to
 * false.
 */
package com.sydato.survey.model.question;

import com.google.gson.annotations.SerializedName;
import com.sydato.survey.model.Choice;

import java.util.ArrayList;
import java.util.List;

/**
 * A question answered by picking among choices, with an optional number of picks.
 */
public class MultipleChoiceQuestion extends Question {

    private List<Choice> choices = new ArrayList<>();
    @SerializedName("require_exact_num_of_answers")
    private boolean requireExactNumOfAnswers;
    @SerializedName("min_num_of_answers")
    private Integer minNumOfAnswers;
    @SerializedName("max_num_of_answers")
    private Integer maxNumOfAnswers;

    public List<Choice> getChoices() {
        return choices;
    }

    public boolean getRequireExactNumOfAnswers() {
        return requireExactNumOfAnswers;
    }

    public Integer getMinNumOfAnswers() {
        return minNumOfAnswers;
    }

    public Integer getMaxNumOfAnswers() {
        return maxNumOfAnswers;
    }
}
