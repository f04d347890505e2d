package com.sydato.survey.model.question;

/**
 * A multiple-choice question shown as a drop-down.
 */
public class MultipleChoiceDropdownQuestion extends MultipleChoiceQuestion {
}
