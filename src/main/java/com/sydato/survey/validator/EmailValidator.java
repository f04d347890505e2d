/*
 * Counts an answer as valid only if the base answered check passes and the whole text matches
 * Android's e-mail address pattern.
 */
package com.sydato.survey.validator;

import android.util.Patterns;

import com.sydato.survey.model.UserAnswer;

/**
 * An answer that is an e-mail address.
 */
public class EmailValidator extends SurveyAnswerValidator {

    @Override
    public boolean isValid(UserAnswer answer) {
        return super.isValid(answer) && answer.getAnswer() != null
                && Patterns.EMAIL_ADDRESS.matcher(answer.getAnswer()).matches();
    }
}
