/*
 * Tests what the survey screen offers after a submission, which depends on `submission_rule_type`.
 * "can_revise_submission" reopens the answers for editing and resubmits. "single" shows them
 * read-only. "multiple" starts a blank retake. For an assessment, the tests check the score and
 * each answer marked against the answer key. Each test answers through `answerAndSubmit`, waits
 * for the thank-you text, then taps the offered action. Rebinding recycled rows by hand checks
 * that a row shows only the state of the choice it is bound to.
 */
package com.sydato.survey

import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.home.waitUntil
import com.sydato.stubserver.SurveyRoutes
import com.sydato.survey.adapter.MultipleSelectionAdapter
import com.sydato.survey.adapter.SingleSelectionAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After submitting: the submitted card, reviewing by the survey's rule, and an assessment's answer key. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SurveyReviewTest {

    /**
     * The thank-you text is the sign that a submission has completed.
     */
    private fun SurveyFragment.submitted() = waitUntil { texts().contains("Thanks for your response") }

    /**
     * Fails rather than returning `false` if the card has no view with that text.
     */
    private fun SurveyFragment.checked(uuid: String, text: String) = (card<View>(uuid).withText(text) as CompoundButton).isChecked

    /** A revisable response comes back editable with its answers, and is sent again revised. */
    @Test
    fun editsARevisableResponse() {
        // With this rule a submitted response can be revised.
        surveyServer(survey("can_revise_submission", TWO_QUESTIONS)).use { server ->
            val fragment = openSurvey()
            fragment.answerAndSubmit("q1" to "Monday")
            fragment.submitted()
            // Reopened later, the survey shows it was submitted.
            val reopened = openSurvey()
            reopened.submitted()
            reopened.withTextClick("Edit response")
            // The earlier answer is restored, so one of two questions counts as answered.
            waitUntil { reopened.footer() == "1 of 2 answered" }
            assertTrue(reopened.checked("q1", "Monday"))
            reopened.answerAndSubmit("q1" to "Tuesday")
            reopened.submitted()
            // 12 is Tuesday's id, so the revised answer was sent.
            assertTrue(SurveyRoutes.of(server).submitted(5, "session", 9).toString().contains("[12]"))
        }
    }

    /** A single response is shown read-only; a survey that may be taken again starts blank. */
    @Test
    fun viewsASingleResponseAndRetakesAMultipleOne() {
        // With the "single" rule, a response can only be viewed after submitting.
        surveyServer(survey("single", TWO_QUESTIONS)).use {
            val fragment = openSurvey()
            fragment.answerAndSubmit("q1" to "Monday")
            fragment.submitted()
            fragment.withTextClick("View response")
            waitUntil { fragment.footer() == "Survey submitted" }
            assertTrue(fragment.texts().contains("Thank you!"))
            assertTrue(fragment.checked("q1", "Monday"))
            assertFalse(fragment.card<View>("q1").isEnabled)
            // The read-only question list is dimmed to half opacity.
            assertEquals(0.5f, fragment.requireView().findViewById<RelativeLayout>(R.id.questionRecyclerViewContainer).alpha)
        }
        // With the "multiple" rule, the survey can be taken again.
        surveyServer(survey("multiple", TWO_QUESTIONS)).use {
            val fragment = openSurvey()
            fragment.answerAndSubmit("q1" to "Monday")
            fragment.submitted()
            fragment.withTextClick("Retake survey")
            // A retake starts with no answers.
            waitUntil { fragment.footer() == "0 of 2 answered" }
            assertFalse(fragment.checked("q1", "Monday"))
        }
    }

    /** An assessment shows the score, then each answer against the key with its points. */
    @Test
    fun showsScoreAndCorrectAnswers() {
        // Starts with a comma because it is appended after the questions in the survey JSON. The
        // key makes 11 (Monday) right for q1, and 21 with 22 (Keynote, Panel) right for q2.
        val key = ""","is_assessment":true,"show_total_score":true,"show_answer_key":true,"answer_key":[
            {"question_uuid":"q1","multiple_choice_answer_ids":["11"]},{"question_uuid":"q2","multiple_choice_answer_ids":["21","22"]}]"""
        surveyServer(survey("single", TWO_QUESTIONS, key)).use {
            val fragment = openSurvey()
            // q1 is answered wrongly; q2 gets exactly the two keyed choices.
            fragment.answerAndSubmit("q1" to "Tuesday", "q2" to "Keynote", "q2" to "Panel")
            fragment.submitted()
            // q1 is worth 2 points and is wrong, giving 0; q2 is worth 1 and matches the key,
            // giving 1. That is 1 of 3, and 33.3% is shown as 34%.
            assertTrue(fragment.texts().toString(), fragment.texts().contains("You scored 1 out of 3 points (34%)."))

            fragment.withTextClick("View correct answers")
            waitUntil { fragment.footer() == "Survey submitted" }
            assertTrue(fragment.texts().contains("Score: 1/3"))
            val q1 = fragment.card<View>("q1")
            // Per-question points, with "point" in the singular for a total of 1.
            assertTrue(q1.withText("0/2 points") != null)
            assertTrue(fragment.card<View>("q2").withText("1/1 point") != null)
            val monday = q1.withText("Monday")!!.parent as View
            val tuesday = q1.withText("Tuesday")!!.parent as View
            // Monday is the correct answer, so it shows the check mark even though it was not
            // picked.
            assertEquals(View.VISIBLE, monday.findViewById<View>(R.id.checkAnswer).visibility)
            // The picked wrong choice gets the wrong-answer background, and the keyed choice gets
            // the correct one.
            assertEquals(R.drawable.bg_wrong_answer, org.robolectric.Shadows.shadowOf(tuesday.background).createdFromResId)
            assertEquals(R.drawable.bg_correct_answer, org.robolectric.Shadows.shadowOf(monday.background).createdFromResId)

            // A row reused for another choice shows only that choice's state: Tuesday's row (picked)
            // for Monday, Keynote's row (picked and marked) for Demo (neither picked nor in the key).
            val q1List = q1.findViewById<RecyclerView>(R.id.multipleChoiceRecyclerView)
            (q1List.adapter as SingleSelectionAdapter).bindViewHolder(q1List.getChildViewHolder(tuesday) as SingleSelectionAdapter.ViewHolder, 0)
            // Bound to position 0, Tuesday's former row shows Monday, without Tuesday's checked
            // state.
            assertEquals("Monday", tuesday.findViewById<CompoundButton>(R.id.radio).text.toString())
            assertFalse(tuesday.findViewById<CompoundButton>(R.id.radio).isChecked)
            val q2List = fragment.card<View>("q2").findViewById<RecyclerView>(R.id.multipleChoiceRecyclerView)
            // The first child is Keynote, choice order 1, which was both picked and in the key.
            val keynote = q2List.getChildAt(0)
            (q2List.adapter as MultipleSelectionAdapter).bindViewHolder(q2List.getChildViewHolder(keynote) as MultipleSelectionAdapter.ViewHolder, 2)
            // Position 2 is Demo, choice order 3.
            assertEquals("Demo", keynote.findViewById<CompoundButton>(R.id.checkbox).text.toString())
            assertFalse(keynote.findViewById<CompoundButton>(R.id.checkbox).isChecked)
            // Demo is neither picked nor in the key, so the reused row drops Keynote's mark and
            // background.
            assertEquals(View.GONE, keynote.findViewById<View>(R.id.checkAnswer).visibility)
            assertEquals(null, keynote.background)
        }
    }
}
