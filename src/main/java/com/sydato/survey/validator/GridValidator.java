/*
 * Ignores the answer it is given and checks the grid's rows instead. Each child question's view
 * model is looked up in the shared map by the child's UUID, and every one must report itself
 * answered.
 */
package com.sydato.survey.validator;

import com.sydato.survey.model.SurveyItemViewModel;
import com.sydato.survey.model.UserAnswer;
import com.sydato.survey.model.question.GridQuestion;
import com.sydato.survey.model.question.Question;

import java.util.Map;

/**
 * A grid is answered when every row (child question) is.
 */
public class GridValidator extends SurveyAnswerValidator {

    private final GridQuestion gridQuestion;
    private final Map<String, SurveyItemViewModel> viewModels;

    public GridValidator(GridQuestion gridQuestion, Map<String, SurveyItemViewModel> viewModels) {
        this.gridQuestion = gridQuestion;
        this.viewModels = viewModels;
    }

    @Override
    public boolean isValid(UserAnswer answer) {
        for (Question child : gridQuestion.getQuestions()) {
            // A child with no view model in the map counts as unanswered, so the whole grid fails.
            SurveyItemViewModel viewModel = viewModels.get(child.getUuid());
            if (viewModel == null || !viewModel.isAnswered()) {
                return false;
            }
        }
        // An empty grid skips the loop and returns false here.
        return !gridQuestion.getQuestions().isEmpty();
    }
}
