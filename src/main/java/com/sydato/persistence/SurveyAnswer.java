/*
 * Holds one row of the SURVEY_ANSWER table as a plain mutable bean that SurveyAnswerDao builds
 * from cursors and binds into statements; after an insert the Dao writes the generated key back
 * through setId.
 */
package com.sydato.persistence;

/**
 * Entity mapped to table "SURVEY_ANSWER": one answer in progress to a survey question, kept per
 * survey and content object until the survey is submitted.
 */
public class SurveyAnswer {

    /**
     * Null until the row is inserted; SurveyAnswerDao.hasKey reads null as no key yet, and
     * updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    /**
     * Primitive, so it is never null, which matches the NOT NULL column; a bean from the empty
     * constructor stores 0 here until set.
     */
    private int surveyId;
    private String contentType;
    private int objectId;
    private String questionUuid;
    private String answer;
    /** Chosen choice ids, comma separated. */
    private String choiceIds;

    /**
     * Leaves id and every string null and both ints 0, to be filled through setters.
     */
    public SurveyAnswer() {
    }

    public SurveyAnswer(Long id, int surveyId, String contentType, int objectId, String questionUuid, String answer, String choiceIds) {
        this.id = id;
        this.surveyId = surveyId;
        this.contentType = contentType;
        this.objectId = objectId;
        this.questionUuid = questionUuid;
        this.answer = answer;
        this.choiceIds = choiceIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getQuestionUuid() {
        return questionUuid;
    }

    public void setQuestionUuid(String questionUuid) {
        this.questionUuid = questionUuid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChoiceIds() {
        return choiceIds;
    }

    public void setChoiceIds(String choiceIds) {
        this.choiceIds = choiceIds;
    }
}
