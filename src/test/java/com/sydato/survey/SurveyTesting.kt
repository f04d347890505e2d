package com.sydato.survey

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.sydato.android.app.activity.guide.container.ContainerActivity
import com.sydato.persistence.Persistence
import com.sydato.persistence.guide.GuideMenuItem
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.guideset.guide.GuideSummary
import org.robolectric.RuntimeEnvironment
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

/**
 * A stub server holding the survey, with the app pointed at it, a user signed in (or not), and
 * guide 1 downloaded with a web link and the survey (id 5, on session 9) in its menu.
 */
fun surveyServer(survey: JsonObject, signedIn: Boolean = true): StubServer {
    val server = StubServer()
    server.pointApp()
    SurveyRoutes.of(server).putSurvey(survey)
    GlobalsUtil.CURRENT_USER = if (signedIn) User(42, "Ann", "Lee") else null
    Persistence.GUIDE_SESSION.clear()
    val guide = Guide(1, "guide1", "Expo", GuideSummary(null, null, null, null, true))
    GuideSet.add("sydato", guide)
    guide.getDatabase(RuntimeEnvironment.getApplication()).session.guideMenuItemDao.insertInTx(
        GuideMenuItem(null, "Website", "https://example.org/"),
        GuideMenuItem(null, "Feedback", "gb://guide/1/survey/5?content_type=session&object_id=9"))
    return server
}

/** The guide's container opened as a My guides row opens it, then its "Feedback" menu item tapped. */
fun openSurvey(): SurveyFragment {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, ContainerActivity::class.java).setData(Uri.parse("gb://guide/1"))
    val container = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
    val menu = container.findViewById<ListView>(com.sydato.android.R.id.menuList)
    menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
    menu.layout(0, 0, 600, 1000)
    menu.performItemClick(menu.getChildAt(1), 1, 1)
    waitUntil { container.supportFragmentManager.fragments.any { it is SurveyFragment && it.view != null } }
    return container.supportFragmentManager.fragments.first { it is SurveyFragment } as SurveyFragment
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

/** q1 (required, 2 points) and q2 (pick up to two, 1 point) of QUESTIONS. */
val TWO_QUESTIONS: String = QUESTIONS.substringBefore(""",
 {"uuid":"q3"""") + "]"

/** Picks the choices, then taps Submit. */
fun SurveyFragment.answerAndSubmit(vararg picks: Pair<String, String>) {
    picks.forEach { pick(it.first, it.second) }
    waitUntil { submitButton().isEnabled }
    submitButton().performClick()
}

/** Taps the view showing the text. */
fun SurveyFragment.withTextClick(text: String) {
    waitUntil { requireView().withText(text) != null }
    requireView().withText(text)!!.performClick()
}
