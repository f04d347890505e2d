package com.sydato.survey.model;

import com.sydato.survey.model.question.MultipleChoiceListQuestion;
import com.sydato.survey.model.question.Question;
import com.sydato.survey.validator.SurveyAnswerValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The state of one question on screen (grid children included): its answer, its answer key when
 * the correct answers are shown, the validator its card sets, and the grid page last viewed.
 */
public class SurveyItemViewModel {

    private final Question question;
    private UserAnswer answer;
    private AnswerKey answerKey;
    private boolean viewingAnswersKey;
    private boolean branched;
    private int lastViewedChildPosition;
    private SurveyAnswerValidator validator = new SurveyAnswerValidator();

    public SurveyItemViewModel(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public UserAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(UserAnswer answer) {
        this.answer = answer;
    }

    public AnswerKey getAnswerKey() {
        return answerKey;
    }

    public void setAnswerKey(AnswerKey answerKey) {
        this.answerKey = answerKey;
    }

    public boolean isViewingAnswersKey() {
        return viewingAnswersKey;
    }

    public void setViewingAnswersKey(boolean viewingAnswersKey) {
        this.viewingAnswersKey = viewingAnswersKey;
    }

    /** True while a choice of an earlier question skips this one. */
    public boolean isBranched() {
        return branched;
    }

    public void setBranched(boolean branched) {
        this.branched = branched;
    }

    public int getLastViewedChildPosition() {
        return lastViewedChildPosition;
    }

    public void setLastViewedChildPosition(int lastViewedChildPosition) {
        this.lastViewedChildPosition = lastViewedChildPosition;
    }

    public SurveyAnswerValidator getValidator() {
        return validator;
    }

    public void setValidator(SurveyAnswerValidator validator) {
        this.validator = validator;
    }

    public boolean isAnswered() {
        return validator.isValid(answer);
    }

    /**
     * Whether the answer is the key's: with no key ids any answer counts; a multiple selection
     * must pick exactly the key's choices; other choices must be among them; a text answer must be
     * one of the accepted values.
     */
    public boolean isAnswerKey() {
        if (answerKey == null) {
            return false;
        }
        List<String> keys = answerKey.getMultipleChoiceAnswerIds();
        if (keys == null || keys.isEmpty()) {
            return isAnswered();
        }
        if (answer == null) {
            return false;
        }
        List<String> ids = new ArrayList<>();
        for (Integer id : answer.getMultipleChoiceAnswerIds()) {
            ids.add(id.toString());
        }
        if (ids.isEmpty()) {
            return keys.contains(answer.getAnswer());
        }
        if (question instanceof MultipleChoiceListQuestion.MultipleSelectionQuestion) {
            return new HashSet<>(ids).equals(new HashSet<>(keys));
        }
        return keys.containsAll(ids);
    }
}
