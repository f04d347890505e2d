package com.sydato.survey.view

import android.content.Context
import android.util.AttributeSet
import com.sydato.survey.model.SurveyItem

/**
 * The survey's description above its questions: a card like the question cards, so the list
 * holds only survey item views.
 */
class SurveyDescriptionView(context: Context, attrs: AttributeSet) : SurveyItemView<SurveyItem>(context, attrs)
