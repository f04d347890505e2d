package com.sydato.survey.validator;

import com.sydato.survey.model.UserAnswer;

/**
 * An answer with some text that is not only blanks.
 */
public class FreeResponseValidator extends SurveyAnswerValidator {

    @Override
    public boolean isValid(UserAnswer answer) {
        return super.isValid(answer) && answer.getAnswer() != null && !answer.getAnswer().trim().isEmpty();
    }
}
