/*
 * Gson fills the fields by name from the survey JSON; keys that are absent leave the Java
 * defaults. The presenter reads loginRequired, submitted and submissionsEnabled, in that order, to
 * pick what the screen shows. It sends version back with a submission.
 */
package com.sydato.survey.model;

import com.google.gson.annotations.SerializedName;
import com.sydato.survey.model.question.Question;

import java.util.List;

/**
 * A survey as the server sends it: its questions and rules, and the user's submission state and
 * score.
 */
public class SurveyData {

    /**
     * These are the wire values of submission_rule_type; the field stays a String, so a value not
     * listed here still parses.
     */
    public enum SubmissionRuleType {
        SINGLE("single"),
        CAN_REVISE_SUBMISSION("can_revise_submission"),
        MULTIPLE("multiple");

        private final String type;

        SubmissionRuleType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private int id;
    /**
     * This is sent back in each submission as the survey version the answers were given against.
     */
    private int version;
    private String description;
    @SerializedName("submission_rule_type")
    private String submissionRuleType;
    @SerializedName("login_required")
    private boolean loginRequired;
    /**
     * Gson builds this class through its default constructor, so a response without this key keeps
     * true.
     */
    @SerializedName("submissions_enabled")
    private boolean submissionsEnabled = true;
    private boolean submitted;
    @SerializedName("is_assessment")
    private boolean assessment;
    @SerializedName("show_total_score")
    private boolean showTotalScore;
    @SerializedName("show_answer_key")
    private boolean showAnswerKey;
    private int score;
    /** Null when the server does not count points. */
    public Integer possible_points;
    /**
     * The list may hold nulls for question types the app does not know, and may be absent. The
     * presenter drops nulls and sorts the rest by order.
     */
    private List<Question> questions;

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getSubmissionRuleType() {
        return submissionRuleType;
    }

    public boolean getLoginRequired() {
        return loginRequired;
    }

    public boolean getSubmissionsEnabled() {
        return submissionsEnabled;
    }

    public boolean getSubmitted() {
        return submitted;
    }

    public boolean isAssessment() {
        return assessment;
    }

    public boolean getShowTotalScore() {
        return showTotalScore;
    }

    public boolean getShowAnswerKey() {
        return showAnswerKey;
    }

    public int getScore() {
        return score;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
