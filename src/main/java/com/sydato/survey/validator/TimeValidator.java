package com.sydato.survey.validator;

import com.sydato.survey.model.UserAnswer;

/**
 * A whole time: a time partly chosen ("inprogress") does not count.
 */
public class TimeValidator extends SurveyAnswerValidator {

    public static final String ANSWER_IN_PROGRESS = "inprogress";

    @Override
    public boolean isValid(UserAnswer answer) {
        return super.isValid(answer) && !ANSWER_IN_PROGRESS.equals(answer.getAnswer());
    }
}
