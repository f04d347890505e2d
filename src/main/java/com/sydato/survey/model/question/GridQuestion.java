package com.sydato.survey.model.question;

import android.content.Context;

import com.sydato.survey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid: one single-selection child question per row, shown one page each.
 */
public class GridQuestion extends Question {

    private List<Question> questions = new ArrayList<>();

    public List<Question> getQuestions() {
        return questions;
    }

    /** Which row is shown, e.g. "2 of 3". */
    public String getHeaderDetailText(Context context, int pageNumber) {
        return context.getString(R.string.SURVEY_GRID_PAGE, pageNumber, questions.size());
    }
}
