package com.sydato.survey.model;

/**
 * One row of a survey's list: a question.
 */
public interface SurveyItem {
}
