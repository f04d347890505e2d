package com.sydato.survey.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's answer to one question: a text (free response, e-mail, time, slider value) or the
 * ids of the chosen choices.
 */
public class UserAnswer {

    @SerializedName("question_uuid")
    private String questionUuid;
    private String answer;
    @SerializedName("multiple_choice_answer_ids")
    private List<Integer> multipleChoiceAnswerIds = new ArrayList<>();

    public UserAnswer(String questionUuid, String answer, List<Integer> multipleChoiceAnswerIds) {
        this.questionUuid = questionUuid;
        this.answer = answer;
        this.multipleChoiceAnswerIds = new ArrayList<>(multipleChoiceAnswerIds);
    }

    public String getQuestionUuid() {
        return questionUuid;
    }

    public String getAnswer() {
        return answer;
    }

    public List<Integer> getMultipleChoiceAnswerIds() {
        return multipleChoiceAnswerIds == null ? new ArrayList<>() : multipleChoiceAnswerIds;
    }
}
