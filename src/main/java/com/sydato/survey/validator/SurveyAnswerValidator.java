package com.sydato.survey.validator;

import android.text.TextUtils;

import com.sydato.survey.model.UserAnswer;

/**
 * Whether an answer counts as answered: here, a text or at least one choice.
 */
public class SurveyAnswerValidator {

    public boolean isValid(UserAnswer answer) {
        return answer != null && (!TextUtils.isEmpty(answer.getAnswer()) || !answer.getMultipleChoiceAnswerIds().isEmpty());
    }
}
