package com.sydato.survey.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The correct answer of one assessment question: the correct choice ids, or for a slider the
 * accepted values, as strings. No ids means any answer is correct.
 */
public class AnswerKey {

    @SerializedName("question_uuid")
    private String questionUuid;
    @SerializedName("multiple_choice_answer_ids")
    private List<String> multipleChoiceAnswerIds;

    public AnswerKey(String questionUuid, List<String> multipleChoiceAnswerIds) {
        this.questionUuid = questionUuid;
        this.multipleChoiceAnswerIds = multipleChoiceAnswerIds;
    }

    public String getQuestionUuid() {
        return questionUuid;
    }

    public List<String> getMultipleChoiceAnswerIds() {
        return multipleChoiceAnswerIds;
    }
}
