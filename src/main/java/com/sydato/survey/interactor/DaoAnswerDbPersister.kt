/*
 * Stores one row per answered question, scoped to one survey, content type and object id, and
 * rebuilds UserAnswer values from those rows. The multiple-choice ids are kept in one comma-joined
 * string.
 */
package com.sydato.survey.interactor

import android.content.Context
import com.sydato.persistence.GuidebookDatabase
import com.sydato.persistence.SurveyAnswer
import com.sydato.persistence.SurveyAnswerDao
import com.sydato.survey.model.UserAnswer

/**
 * Keeps the answers in progress of one survey for one content object in the app database, so
 * they outlive the screen and the app.
 */
class DaoAnswerDbPersister(context: Context, private val surveyId: Int, private val contentType: String, private val objectId: Int) {

    private val dao: SurveyAnswerDao = GuidebookDatabase(context).newAppSession().surveyAnswerDao

    /**
     * Every read and delete goes through this filter, so rows of other surveys or objects are
     * never touched.
     */
    private fun query() = dao.queryBuilder().where(
        SurveyAnswerDao.Properties.SurveyId.eq(surveyId),
        SurveyAnswerDao.Properties.ContentType.eq(contentType),
        SurveyAnswerDao.Properties.ObjectId.eq(objectId))

    /**
     * Splits choiceIds back into ints: "3,12" gives [3, 12], and an empty string or null gives an
     * empty list. A piece that is not a number throws NumberFormatException.
     */
    fun getAnswers(): List<UserAnswer> = query().list().map { entity ->
        UserAnswer(entity.questionUuid, entity.answer,
            entity.choiceIds?.split(",")?.filter { it.isNotEmpty() }?.map { it.toInt() } ?: emptyList())
    }

    fun saveAnswer(answer: UserAnswer) {
        // Deleting first keeps a single row per question, so saving an answer again replaces the
        // old row instead of adding a second one.
        deleteAnswer(answer.questionUuid)
        dao.insert(SurveyAnswer(null, surveyId, contentType, objectId, answer.questionUuid, answer.answer,
            answer.multipleChoiceAnswerIds.joinToString(",")))
    }

    fun deleteAnswer(questionUuid: String) {
        query().where(SurveyAnswerDao.Properties.QuestionUuid.eq(questionUuid)).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun clear() {
        query().buildDelete().executeDeleteWithoutDetachingEntities()
    }
}
