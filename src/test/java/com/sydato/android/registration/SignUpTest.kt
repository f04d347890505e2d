/*
 * Walks the account screens reached from the home toolbar's avatar against a stub server: email
 * and social sign-up through the terms and create-user forms, then password change for a signed-in
 * user. Each test opens its own StubServer with use, which closes it at the end of the block. The
 * After method signs out through AppStateUtil, so the global user and session token from one test
 * do not reach the next. Results are checked in the server's stored profile and in
 * GlobalsUtil.CURRENT_USER and BaseSessionState.
 */
package com.sydato.android.registration

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.sydato.android.R
import com.sydato.android.app.activity.ChangePasswordActivity
import com.sydato.android.app.activity.WebViewActivity
import com.sydato.android.home.waitUntil
import com.sydato.android.util.AppStateUtil
import com.sydato.persistence.BaseSessionState
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.AdminRegistrationFeedRoutes
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @After
    fun signOut() = AppStateUtil.onUserSignedOut(RuntimeEnvironment.getApplication())

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Returns the error text only while the error view is visible and null otherwise, so a test
     * can wait for an error to appear.
     */
    private fun Activity.error() = findViewById<TextView>(R.id.createUserError).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun termsNeedBothBoxesThenAnEmailAccountIsCreated() {
        StubServer().use { server ->
            val signUp = openProfileFromHome(server)
            // With nobody signed in, the avatar ends on SignUpForkActivity.
            assertTrue(signUp is SignUpForkActivity)
            signUp.type(R.id.signUpEmail, "ann@example.com")
            signUp.type(R.id.signUpPassword, "secret123")
            signUp.click(R.id.signUpWithEmail)

            assertTrue(signUp.shown(R.id.termsAgreementView))
            assertFalse(signUp.findViewById<View>(R.id.agreeButton).isEnabled)
            signUp.findViewById<CheckBox>(R.id.tosCheckBox).isChecked = true
            assertFalse(signUp.findViewById<View>(R.id.agreeButton).isEnabled)
            signUp.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = true
            assertTrue(signUp.findViewById<View>(R.id.agreeButton).isEnabled)
            signUp.click(R.id.tosLink)
            val terms = shadowOf(signUp).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
            // The terms link opens a WebViewActivity at the legal path under the server URL.
            assertEquals(server.url() + "legal/terms-of-service/", terms.getStringExtra(WebViewActivity.EXTRA_URL))

            signUp.click(R.id.agreeButton)
            assertTrue(signUp.shown(R.id.createUserView))
            // Email sign-up took the address on the first screen, so the create-user form hides
            // its email field. The social path shows it.
            assertFalse(signUp.shown(R.id.createUserEmail))
            signUp.click(R.id.createUserSubmit)
            assertEquals(signUp.getString(R.string.CREATE_USER_INCOMPLETE_FIELDS), signUp.error())

            signUp.type(R.id.createUserFirstName, "Ann")
            signUp.type(R.id.createUserLastName, "Lee")
            signUp.type(R.id.createUserCompany, "Acme")
            signUp.click(R.id.createUserSubmit)
            // The screen finishes only after the server answers, so the test polls.
            waitUntil { signUp.isFinishing }

            val profile = AdminRegistrationFeedRoutes.of(server).byEmail("ann@example.com")!!
            assertEquals("secret123", profile.password)
            assertEquals("Acme", profile.appProfile.get("company").asString)
            assertEquals("Ann", GlobalsUtil.CURRENT_USER.firstName)
            assertEquals(profile.token, BaseSessionState.getInstance().data)
            assertEquals(Activity.RESULT_OK, shadowOf(signUp).resultCode)
            // server.events records what the app reported, and the terms acceptance must be among
            // them.
            assertTrue(server.events.any { it.toString().contains("SignUpTermsAccepted") })
        }
    }

    @Test
    fun socialSignUpAsksForTheEmailAndReportsWhatTheServerRefuses() {
        StubServer().use { server ->
            AdminRegistrationFeedRoutes.of(server).putProfile("taken@example.com", "Tom", "Ode")
            val signUp = openProfileFromHome(server)
            signUp.click(R.id.signUpWithSocial)
            signUp.findViewById<CheckBox>(R.id.tosCheckBox).isChecked = true
            signUp.findViewById<CheckBox>(R.id.privacyPolicyCheckBox).isChecked = true
            signUp.click(R.id.agreeButton)

            assertTrue(signUp.shown(R.id.createUserEmail))
            signUp.type(R.id.createUserFirstName, "Bo")
            signUp.type(R.id.createUserLastName, "Ng")
            // A malformed address gets the same incomplete-fields error as a missing field.
            signUp.type(R.id.createUserEmail, "not-an-email")
            signUp.click(R.id.createUserSubmit)
            assertEquals(signUp.getString(R.string.CREATE_USER_INCOMPLETE_FIELDS), signUp.error())

            signUp.type(R.id.createUserEmail, "taken@example.com")
            // 101 characters is too long for the position field. The error is checked without
            // waiting, so it comes from the form itself.
            signUp.type(R.id.createUserPosition, "x".repeat(101))
            signUp.click(R.id.createUserSubmit)
            assertEquals(signUp.getString(R.string.ACCOUNT_POSITION_TOO_LONG), signUp.error())

            signUp.type(R.id.createUserPosition, "Chef")
            signUp.click(R.id.createUserSubmit)
            waitUntil { signUp.error() != null }
            assertEquals(signUp.getString(R.string.CREATE_USER_EMAIL_EXISTS), signUp.error())
            // A refused sign-up leaves nobody signed in.
            assertNull(GlobalsUtil.CURRENT_USER)

            signUp.type(R.id.createUserEmail, "bo@example.com")
            signUp.click(R.id.createUserSubmit)
            waitUntil { signUp.isFinishing }
            // This account is stored with the social provider constant rather than as an email
            // account.
            assertEquals(SignUpForkActivity.SOCIAL_PROVIDER, AdminRegistrationFeedRoutes.of(server).byEmail("bo@example.com")!!.provider)
        }
    }

    @Test
    fun aSignedInUserSetsANewPasswordAndGetsANewToken() {
        StubServer().use { server ->
            val profile = signIn(server)
            val oldToken = profile.token
            val editor = openProfileFromHome(server)
            editor.click(R.id.changePassword)
            val change = startNext(editor)
            assertTrue(change is ChangePasswordActivity)
            assertEquals("Ann", change.findViewById<EditText>(R.id.createUserFirstName).text.toString())

            // A five-character password gets the incomplete-fields error, not a separate length
            // error.
            change.type(R.id.createUserPassword, "short")
            change.click(R.id.createUserSubmit)
            assertEquals(change.getString(R.string.CREATE_USER_INCOMPLETE_FIELDS), change.error())

            change.type(R.id.createUserPassword, "longer-secret")
            change.click(R.id.createUserSubmit)
            waitUntil { change.isFinishing }
            assertEquals("longer-secret", profile.password)
            // The server issues a new token, and the app stores it as the session token.
            assertNotEquals(oldToken, profile.token)
            assertEquals(profile.token, BaseSessionState.getInstance().data)
        }
    }

    @Test
    fun aUserWithoutANameGivesItWhenChangingThePassword() {
        StubServer().use { server ->
            val profile = signIn(server, firstName = null, lastName = null)
            val editor = openProfileFromHome(server)
            editor.click(R.id.changePassword)
            val change = startNext(editor)
            change.type(R.id.createUserFirstName, "Bo")
            change.type(R.id.createUserLastName, "Ng")
            change.type(R.id.createUserPassword, "longer-secret")
            change.click(R.id.createUserSubmit)
            waitUntil { change.isFinishing }
            assertEquals("Bo", profile.firstName)
            assertEquals("Ng", GlobalsUtil.CURRENT_USER.lastName)
        }
    }
}
