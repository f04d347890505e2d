package com.sydato.survey.validator;

import com.sydato.survey.model.UserAnswer;
import com.sydato.survey.model.question.MultipleChoiceListQuestion;

/**
 * A number of picks the question allows: exactly its maximum when it asks for an exact number,
 * else at least its minimum (one if none) and at most its maximum.
 */
public class MultipleSelectionValidator extends SurveyAnswerValidator {

    private final MultipleChoiceListQuestion question;

    public MultipleSelectionValidator(MultipleChoiceListQuestion question) {
        this.question = question;
    }

    @Override
    public boolean isValid(UserAnswer answer) {
        if (answer == null) {
            return false;
        }
        int count = answer.getMultipleChoiceAnswerIds().size();
        Integer min = question.getMinNumOfAnswers();
        Integer max = question.getMaxNumOfAnswers();
        if (question.getRequireExactNumOfAnswers() && max != null) {
            return count == max;
        }
        return count >= Math.max(1, min == null ? 1 : min) && (max == null || count <= max);
    }
}
