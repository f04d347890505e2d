package com.sydato.survey.model.question;

import android.content.Context;

import com.sydato.survey.R;

/**
 * A multiple-choice question shown as a list of rows: radio buttons or check boxes.
 */
public class MultipleChoiceListQuestion extends MultipleChoiceQuestion {

    /** One choice, as radio buttons. */
    public static class SingleSelectionQuestion extends MultipleChoiceListQuestion {
    }

    /** Several choices, as check boxes; the header tells how many to pick. */
    public static class MultipleSelectionQuestion extends MultipleChoiceListQuestion {
        @Override
        public String getHeaderDetailText(Context context) {
            Integer min = getMinNumOfAnswers();
            Integer max = getMaxNumOfAnswers();
            if (getRequireExactNumOfAnswers() && max != null) {
                return context.getString(R.string.SURVEY_SELECT_EXACTLY, max);
            } else if (max != null) {
                return context.getString(R.string.SURVEY_SELECT_UP_TO, max);
            } else if (min != null) {
                return context.getString(R.string.SURVEY_SELECT_AT_LEAST, min);
            }
            return "";
        }
    }
}
