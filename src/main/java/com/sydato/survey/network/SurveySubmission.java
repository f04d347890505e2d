package com.sydato.survey.network;

import com.google.gson.annotations.SerializedName;
import com.sydato.survey.model.AnswerKey;
import com.sydato.survey.model.UserAnswer;

import java.util.List;

/**
 * A submission of a survey for a content object: sent with the answers and the version of the
 * survey they answer; read back with the answers and, where shown, the answer key.
 */
public class SurveySubmission {

    @SerializedName("content_type")
    private String contentType;
    @SerializedName("object_id")
    private int objectId;
    private int version;
    private List<UserAnswer> answers;
    @SerializedName("answer_key")
    private List<AnswerKey> answerKey;

    public SurveySubmission(String contentType, int objectId, int version, List<UserAnswer> answers) {
        this.contentType = contentType;
        this.objectId = objectId;
        this.version = version;
        this.answers = answers;
    }

    public List<UserAnswer> getAnswers() {
        return answers;
    }

    public List<AnswerKey> getAnswerKey() {
        return answerKey;
    }
}
