package com.sydato.survey

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sydato.android.RunApp
import com.sydato.android.home.pointApp
import com.sydato.android.home.waitUntil
import com.sydato.models.User
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.StubServer
import com.sydato.stubserver.SurveyRoutes
import org.robolectric.Robolectric

/** One question of each type; q1 required, q8 a grid of two rows. */
const val QUESTIONS = """[
 {"uuid":"q1","type":"single_selection","question_number":1,"order":1,"text":{"en":"Best day?"},"requires_answer":true,"point_value":2,
  "choices":[{"id":11,"order":1,"text":{"en":"Monday"}},{"id":12,"order":2,"text":{"en":"Tuesday"}}]},
 {"uuid":"q2","type":"multiple_selection","question_number":2,"order":2,"text":{"en":"Talks seen?"},"max_num_of_answers":2,"point_value":1,
  "choices":[{"id":21,"order":1,"text":{"en":"Keynote"}},{"id":22,"order":2,"text":{"en":"Panel"}},{"id":23,"order":3,"text":{"en":"Demo"}}]},
 {"uuid":"q3","type":"dropdown","question_number":3,"order":3,"text":{"en":"Hall?"},"point_value":1,
  "choices":[{"id":31,"sort_order":2,"text":{"en":"North"}},{"id":32,"sort_order":1,"text":{"en":"South"}}]},
 {"uuid":"q4","type":"free_response","question_number":4,"order":4,"text":{"en":"Comments?"},"display_type":"long"},
 {"uuid":"q5","type":"email","question_number":5,"order":5,"text":{"en":"E-mail?"}},
 {"uuid":"q6","type":"sliding_scale","question_number":6,"order":6,"text":{"en":"Rating?"},"scale_min":1,"scale_max":5,"scale_min_label":"Poor","scale_max_label":"Great"},
 {"uuid":"q7","type":"time","question_number":7,"order":7,"text":{"en":"Arrival?"},"time_format":"twenty_four_hour","allow_timezone":false},
 {"uuid":"q8","type":"grid","question_number":8,"order":8,"text":{"en":"Rate the venue"},"questions":[
  {"uuid":"q8b","type":"single_selection","order":2,"text":{"en":"Food"},"choices":[{"id":83,"order":1,"text":{"en":"Good"}},{"id":84,"order":2,"text":{"en":"Bad"}}]},
  {"uuid":"q8a","type":"single_selection","order":1,"text":{"en":"Seats"},"choices":[{"id":81,"order":1,"text":{"en":"Good"}},{"id":82,"order":2,"text":{"en":"Bad"}}]}]}
]"""

/** Survey 5 with the given rule, questions and extra fields. */
fun survey(rule: String = "can_revise_submission", questions: String = QUESTIONS, extra: String = ""): JsonObject =
    JsonParser.parseString("""{"id":5,"version":1,"description":"Tell us about the expo","submission_rule_type":"$rule",
        "questions":$questions $extra}""").asJsonObject

/** A stub server holding the survey, with the app pointed at it and a user signed in (or not). */
fun surveyServer(survey: JsonObject, signedIn: Boolean = true): StubServer {
    val server = StubServer()
    server.pointApp()
    SurveyRoutes.of(server).putSurvey(survey)
    GlobalsUtil.CURRENT_USER = if (signedIn) User(42, "Ann", "Lee") else null
    GlobalsUtil.GUIDE = Guide(7, "expo", "Expo", null)
    return server
}

/** The survey module opened on session 9 in a host with an action bar. */
fun openSurvey(): SurveyFragment {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val fragment = SurveyFragment()
    fragment.arguments = Bundle().apply {
        putString("id", "5"); putString("title", "Feedback"); putString("content_type", "session"); putString("object_id", "9")
    }
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

fun SurveyFragment.texts(): List<String> = RunApp.texts(requireView())

fun SurveyFragment.footer(): String = requireView().findViewById<TextView>(R.id.surveyProgress).text.toString()

fun <T : View> SurveyFragment.card(uuid: String): T {
    waitUntil { requireView().findViewWithTag<View>(uuid) != null }
    @Suppress("UNCHECKED_CAST")
    return requireView().findViewWithTag<View>(uuid) as T
}

/** The view showing the text, under the view. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is android.view.ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
    else -> null
}

/** Taps the choice with the text in the question's card. */
fun SurveyFragment.pick(uuid: String, text: String) {
    val card = card<View>(uuid)
    waitUntil { card.withText(text) != null }
    card.withText(text)!!.performClick()
}

/** Chooses the drop-down row at the position (1 for the first value) of a spinner, as a tap on the row does. */
fun com.sydato.survey.view.CollapsableSpinner.choose(position: Int) {
    adapter.getDropDownView(position, null, this).performClick()
}

fun SurveyFragment.submitButton(): View = requireView().findViewById(R.id.submitButton)
