package com.sydato.survey

import android.app.AlertDialog
import android.util.Log
import android.view.View
import com.sydato.android.home.waitUntil
import com.sydato.android.registration.startNext
import com.sydato.models.User
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.SurveyRoutes
import com.sydato.util.eventbus.CurrentUserUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The states that block a survey, the avatar menu, and a reload when the user changes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SurveyStatesTest {

    private fun SurveyFragment.shows(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun dialogButton(text: String): View {
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertNotNull(dialog.window!!.decorView.withText(text))
        return dialog.findViewById(R.id.button)
    }

    /** A survey for signed-in users asks to log in, and the button opens the profile screen. */
    @Test
    fun loginRequiredOpensProfile() {
        surveyServer(survey(extra = ""","login_required":true"""), signedIn = false).use {
            val fragment = openSurvey()
            waitUntil { fragment.shows(R.id.loginRequiredState) }
            assertTrue(fragment.texts().contains("Log in to take this survey"))
            fragment.withTextClick("Log in")
            val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
            assertEquals("gb://profile", intent.dataString)
            assertEquals("com.sydato.android.feature.user.profile.edit_settings.EditSettingsActivity",
                fragment.requireActivity().packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        }
    }

    /** Signing in reloads the survey, which then shows its questions; logging out from the profile asks to log in again. */
    @Test
    fun reloadsWhenUserChanges() {
        surveyServer(survey(questions = TWO_QUESTIONS, extra = ""","login_required":true"""), signedIn = false).use {
            val fragment = openSurvey()
            waitUntil { fragment.shows(R.id.loginRequiredState) }
            GlobalsUtil.CURRENT_USER = User(42, "Ann", "Lee")
            EventBus.getDefault().post(CurrentUserUpdatedEvent())
            waitUntil { fragment.footer() == "0 of 2 answered" }
            assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loginRequiredState).visibility)

            shadowOf(fragment.requireActivity()).optionsMenu.findItem(R.id.avatarMenu).actionView!!.performClick()
            startNext(fragment.requireActivity()).findViewById<View>(R.id.logout).performClick()
            waitUntil { fragment.shows(R.id.loginRequiredState) }

            // Signing in while the survey has no view is taken without an error, and the survey
            // shows for that user once it has a view again.
            val fragments = fragment.requireActivity().supportFragmentManager
            fragments.beginTransaction().detach(fragment).commitNow()
            GlobalsUtil.CURRENT_USER = User(42, "Ann", "Lee")
            EventBus.getDefault().post(CurrentUserUpdatedEvent())
            assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("EventBus").filter { it.type == Log.ERROR }.map { it.msg })
            fragments.beginTransaction().attach(fragment).commitNow()
            waitUntil { fragment.footer() == "0 of 2 answered" }
            assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loginRequiredState).visibility)
        }
    }

    /** A survey changed since it was opened asks to reload; the reloaded one takes the answers. */
    @Test
    fun outdatedSurveyReloads() {
        surveyServer(survey(questions = TWO_QUESTIONS)).use { server ->
            val fragment = openSurvey()
            fragment.pick("q1", "Monday")
            SurveyRoutes.of(server).putSurvey(survey(questions = TWO_QUESTIONS).apply { addProperty("version", 2) })
            fragment.submitButton().performClick()
            dialogButton("Survey updated").performClick()
            waitUntil { fragment.shows(R.id.questionRecyclerView) }
            assertEquals("1 of 2 answered", fragment.footer())
            fragment.submitButton().performClick()
            waitUntil { fragment.texts().contains("Thanks for your response") }
        }
    }

    /** A closed survey shows so when opened, and refuses a submission made while open. */
    @Test
    fun closedSurveyRefusesSubmissions() {
        surveyServer(survey(questions = TWO_QUESTIONS, extra = ""","submissions_enabled":false""")).use {
            val fragment = openSurvey()
            waitUntil { fragment.shows(R.id.disabledCard) }
            assertTrue(fragment.texts().contains("Submissions closed"))
        }
        surveyServer(survey(questions = TWO_QUESTIONS)).use { server ->
            val fragment = openSurvey()
            fragment.pick("q1", "Monday")
            SurveyRoutes.of(server).putSurvey(survey(questions = TWO_QUESTIONS, extra = ""","submissions_enabled":false"""))
            fragment.submitButton().performClick()
            dialogButton("Submissions closed").performClick()
            waitUntil { fragment.shows(R.id.disabledCard) }
            assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.questionRecyclerView).visibility)
        }
    }

    /** A survey that cannot be loaded shows an error whose button tries again. */
    @Test
    fun errorRetries() {
        surveyServer(survey(questions = TWO_QUESTIONS).apply { addProperty("id", 6) }).use { server ->
            val fragment = openSurvey()
            waitUntil { fragment.shows(R.id.unknownErrorState) }
            SurveyRoutes.of(server).putSurvey(survey(questions = TWO_QUESTIONS))
            fragment.withTextClick("Try again")
            waitUntil { fragment.footer() == "0 of 2 answered" }
        }
    }

    /** The survey adds the signed-in user's avatar to the container's menu, once. */
    @Test
    fun addsAvatarMenu() {
        surveyServer(survey(questions = TWO_QUESTIONS)).use {
            val fragment = openSurvey()
            val menu = shadowOf(fragment.requireActivity()).optionsMenu
            assertNotNull(menu.findItem(R.id.avatarMenu))
            assertEquals(1, (0 until menu.size()).count { menu.getItem(it).itemId == R.id.avatarMenu })
        }
    }
}
