/*
 * Robolectric tests of the survey screen, each run against a stub server from `surveyServer` and
 * opened through the guide menu with `openSurvey`. The footer reads "answered of total", and the
 * total shrinks when a branching choice skips questions. Answers are typed, tapped or chosen on
 * cards found by question uuid. Progress is checked with `waitUntil`, because loading and counting
 * happen asynchronously. Answers are kept on the device for the session, and submissions are read
 * back from `SurveyRoutes` for survey 5 on session 9.
 */
package com.sydato.survey

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import com.sydato.android.home.waitUntil
import com.sydato.stubserver.SurveyRoutes
import com.sydato.survey.adapter.MultipleSelectionAdapter
import com.sydato.survey.view.CollapsableSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A very tall screen lets the question list lay out all eight cards at once, so `card()` can find
 * each one by its tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class SurveyFragmentTest {

    /** Each question type answered on its card; the answers outlive the screen. */
    @Test
    fun answersEachQuestionType() {
        surveyServer(survey()).use { server ->
            val fragment = openSurvey()
            // Eight questions in `QUESTIONS`, none answered yet.
            waitUntil { fragment.footer() == "0 of 8 answered" }
            assertEquals("Feedback", (fragment.activity as androidx.appcompat.app.AppCompatActivity).supportActionBar!!.title)

            fragment.pick("q1", "Tuesday")
            fragment.pick("q2", "Keynote")
            fragment.pick("q2", "Demo")
            // Position 1 is the first value. q3's choices are ordered by `sort_order`, so the
            // first is "South" (sort 1) and not "North"; the reopened survey shows "South".
            fragment.card<View>("q3").findViewById<CollapsableSpinner>(R.id.dropdownSpinner).choose(1)
            fragment.card<View>("q4").findViewById<EditText>(R.id.entry).setText("Great talks")
            fragment.card<View>("q5").findViewById<EditText>(R.id.entry).setText("ann@example.com")
            val seekBar = fragment.card<View>("q6").findViewById<SeekBar>(R.id.seekBar)
            // A down then up touch one pixel from the right end of the bar sets the scale to its
            // maximum, `scale_max` 5.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, seekBar.width - 1f, 10f, 0))
            }
            // Position 1 is hour "00", so position 10 is hour "09", as the reopened survey shows.
            // Minute position 31 likewise gives "30".
            fragment.card<View>("q7").findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour).choose(10)
            fragment.card<View>("q7").findViewById<CollapsableSpinner>(R.id.dropdownSpinnerMin).choose(31)
            // Grid rows come in order "Seats", "Food" whatever the server's order; a pick moves to the next row.
            fragment.pick("q8a", "Good")
            // After the first row is answered, the grid's pager moves to page 1, the "Food" row.
            waitUntil { fragment.card<View>("q8").findViewById<androidx.viewpager.widget.ViewPager>(R.id.gridViewPager).currentItem == 1 }
            fragment.pick("q8b", "Bad")

            waitUntil { fragment.footer() == "8 of 8 answered" }
            assertTrue(fragment.submitButton().isEnabled)
            // The slider's label shows the maximum value chosen above.
            assertEquals("5", fragment.card<View>("q6").withText("5").let { (it as android.widget.TextView).text })

            // Reopened, the survey shows the answers kept on the device for this session.
            val reopened = openSurvey()
            // The reopened fragment loads asynchronously. Waiting for any footer text first lets
            // the exact count below be a plain assertion.
            waitUntil { reopened.footer().isNotEmpty() }
            assertEquals("8 of 8 answered", reopened.footer())
            assertEquals("ann@example.com", reopened.card<View>("q5").findViewById<EditText>(R.id.entry).text.toString())
            assertEquals("South", reopened.card<View>("q3").findViewById<CollapsableSpinner>(R.id.dropdownSpinner).selectedView.let { (it as android.widget.TextView).text })
            assertTrue((reopened.card<View>("q8a").withText("Good") as android.widget.CompoundButton).isChecked)
            assertEquals("09", reopened.card<View>("q7").findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour).selectedView.let { (it as android.widget.TextView).text })

            // A saved pick whose row is bound again, as when scrolled back into view, still leaves
            // the answer when unchecked.
            val q2 = reopened.card<View>("q2").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.multipleChoiceRecyclerView)
            (q2.adapter as MultipleSelectionAdapter).bindViewHolder(q2.getChildViewHolder(q2.getChildAt(0)) as MultipleSelectionAdapter.ViewHolder, 0)
            // Unchecking Keynote after the rebind removes it from q2's answer, leaving only Demo
            // (id 23), as the last assertion checks.
            reopened.pick("q2", "Keynote")

            // The grid counts as answered through its rows, which are sent.
            reopened.submitButton().performClick()
            waitUntil { reopened.texts().contains("Thanks for your response") }
            // Survey 5 on session 9 is the target that `surveyServer` puts in the guide menu. The
            // grid row is sent under its own uuid.
            assertTrue(SurveyRoutes.of(server).submitted(5, "session", 9).toString().contains("\"question_uuid\":\"q8a\""))
            assertTrue(SurveyRoutes.of(server).submitted(5, "session", 9).toString(), SurveyRoutes.of(server).submitted(5, "session", 9).toString().contains("[23]"))
        }
    }

    /**
     * An answer counts only when its rule holds: a whole e-mail, a whole time, the exact number of
     * picks (the other boxes then lock); a choice that branches skips questions until changed.
     */
    @Test
    fun answerRulesAndBranching() {
        // Requires exactly two picks on q2, and makes choice 12 (Tuesday on q1) branch to question
        // 5.
        val questions = QUESTIONS.replace("\"max_num_of_answers\":2", "\"max_num_of_answers\":2,\"require_exact_num_of_answers\":true")
            .replace("{\"id\":12,", "{\"id\":12,\"branch_to_question_number\":5,")
        surveyServer(survey(questions = questions)).use {
            val fragment = openSurvey()
            waitUntil { fragment.footer() == "0 of 8 answered" }
            fragment.card<View>("q5").findViewById<EditText>(R.id.entry).setText("ann@")
            fragment.card<View>("q7").findViewById<CollapsableSpinner>(R.id.dropdownSpinnerHour).choose(10)
            fragment.pick("q2", "Keynote")
            // Gives any delayed update time to run. An e-mail without a domain, an hour with no
            // minute, and one of the two required picks all count as unanswered.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
            assertEquals("0 of 8 answered", fragment.footer())
            fragment.card<View>("q5").findViewById<EditText>(R.id.entry).setText("ann@example.com")
            fragment.pick("q2", "Demo")
            // q5 now holds a whole address and q2 has exactly two picks; the time is still
            // incomplete.
            waitUntil { fragment.footer() == "2 of 8 answered" }
            // With the required number of picks made, the remaining box, Panel, is locked.
            assertFalse(fragment.card<View>("q2").withText("Panel")!!.isEnabled)

            // Tuesday skips to question 5; Monday brings questions 2 to 4 back.
            fragment.pick("q1", "Tuesday")
            // Tuesday skips q2 to q4, leaving q1 and q5 to q8, so the total is 5 questions.
            // Answered are q1 and q5; q2's picks are skipped with it.
            waitUntil { fragment.footer() == "2 of 5 answered" }
            // Skipped questions have no card at all.
            assertEquals(null, fragment.requireView().findViewWithTag<View>("q3"))
            fragment.pick("q1", "Monday")
            // All 8 are back, and q1, q2 and q5 count as answered.
            waitUntil { fragment.footer() == "3 of 8 answered" }
        }
    }

    /** Submit waits for the required questions, then sends the answers. */
    @Test
    fun submitsOnceRequiredAnswered() {
        surveyServer(survey()).use { server ->
            val fragment = openSurvey()
            waitUntil { fragment.footer() == "0 of 8 answered" }
            fragment.pick("q2", "Panel")
            waitUntil { fragment.footer() == "1 of 8 answered" }
            // Submit stays disabled while required q1 is unanswered, and q1's card shows a
            // "Required" label.
            assertFalse(fragment.submitButton().isEnabled)
            assertTrue(fragment.card<View>("q1").withText("Required") != null)

            fragment.pick("q1", "Monday")
            waitUntil { fragment.submitButton().isEnabled }
            fragment.submitButton().performClick()

            waitUntil { fragment.texts().contains("Thanks for your response") }
            val submitted = SurveyRoutes.of(server).submitted(5, "session", 9).toString()
            // The body holds q1's pick, 11 (Monday), and q2's pick, 22 (Panel).
            assertTrue(submitted, submitted.contains("\"question_uuid\":\"q1\"") && submitted.contains("[11]") && submitted.contains("[22]"))
        }
    }
}
