package com.sydato.survey.listener

import com.sydato.survey.model.Choice
import com.sydato.survey.model.question.Question

/**
 * What the question cards report: an answer given, cleared, a grid page viewed, and a choice that
 * may skip questions.
 */
interface QuestionInteractionListener {
    fun onQuestionInteraction(question: Question, choiceId: Int)
    fun onQuestionInteraction(question: Question, answer: String)
    fun onQuestionInteraction(question: Question, choiceIds: List<Int>)
    fun onChildQuestionViewed(uuid: String, index: Int)
    fun onQuestionCleared(uuid: String)
    fun checkForQuestionBranch(questionNumber: Int, choice: Choice, uuid: String)
}
