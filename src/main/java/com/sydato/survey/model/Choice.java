package com.sydato.survey.model;

import com.google.gson.annotations.SerializedName;

/**
 * A choice of a multiple-choice question. Lists sort it by order, the dropdown by sort_order. A
 * choice with branch_to_question_number skips the questions between its question and that one.
 */
public class Choice {

    private int id;
    private LocalizedText text;
    private int order;
    @SerializedName("sort_order")
    private int sortOrder;
    @SerializedName("branch_to_question_number")
    private Integer branchToQuestionNumber;

    public int getId() {
        return id;
    }

    public LocalizedText getText() {
        return text;
    }

    public int getOrder() {
        return order;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public Integer getBranchToQuestionNumber() {
        return branchToQuestionNumber;
    }
}
