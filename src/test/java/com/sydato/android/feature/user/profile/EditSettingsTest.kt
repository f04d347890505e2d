/*
 * Drives the profile editor against a stub server, opened from the home screen after signing in.
 * Edits are saved through the save menu item and checked on the profile object returned by
 * signIn() and on GlobalsUtil.CURRENT_USER. The picture test walks the runtime permission chain by
 * hand: it grants each permission on the shadow application, then replays
 * onRequestPermissionsResult. The side-action test answers the logout warning through ShadowDialog
 * and idles the main looper so the button handlers run. Each test closes its server through use,
 * even when an assertion fails.
 */
package com.sydato.android.feature.user.profile

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.sydato.android.R
import com.sydato.android.attendance.util.GuideAccessManager
import com.sydato.android.feature.user.profile.edit_settings.EditSettingsActivity
import com.sydato.android.home.waitUntil
import com.sydato.android.privacy.PrivacyCenterActivity
import com.sydato.android.registration.openProfileFromHome
import com.sydato.android.registration.signIn
import com.sydato.android.util.AppStateUtil
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditSettingsTest {

    @After
    fun signOut() = AppStateUtil.onUserSignedOut(RuntimeEnvironment.getApplication())

    /**
     * setText replaces the field's whole content, so a second call overwrites the first value.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun editsTheProfileAndSavesItUnlessAFieldIsInvalid() {
        StubServer().use { server ->
            val profile = signIn(server)
            val editor = openProfileFromHome(server)
            // For a signed-in user, the profile entry on the home screen opens the settings
            // editor.
            assertTrue(editor is EditSettingsActivity)
            assertEquals("Ann", editor.findViewById<EditText>(R.id.firstName).text.toString())

            editor.type(R.id.company, "Acme")
            editor.type(R.id.website, "not a site")
            shadowOf(editor).clickMenuItem(R.id.menu_save)
            // An invalid website blocks the save, and the editor stays open.
            assertFalse(editor.isFinishing)

            editor.type(R.id.website, "https://acme.example.com")
            editor.type(R.id.lastName, "Smith")
            // With a valid website the same save goes through, and it includes the company typed
            // before the failed try.
            shadowOf(editor).clickMenuItem(R.id.menu_save)
            assertTrue(editor.isFinishing)
            // Saving is asynchronous, so the test waits until the signed-in user's app profile
            // shows the new company.
            waitUntil { GlobalsUtil.CURRENT_USER.appProfile?.company == "Acme" }
            assertEquals("Smith", profile.lastName)
            // The website is expected inside the appProfile JSON, not as a top-level field.
            assertEquals("https://acme.example.com", profile.appProfile.get("website").asString)
        }
    }

    @Test
    fun changesThePictureAfterAskingForStorageAndCameraAccess() {
        StubServer().use { server ->
            val profile = signIn(server)
            val editor = openProfileFromHome(server)
            editor.findViewById<View>(R.id.editSettingsChangeAvatar).performClick()
            // The avatar click first asks for storage, with request code 10.
            assertEquals(10, shadowOf(editor).lastRequestedPermission.requestCode)

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Robolectric doesn't answer permission requests, so the grant is set on the shadow
            // application and the callback is called with the same code.
            editor.onRequestPermissionsResult(10, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
            // Once storage is granted, the editor asks for the camera next, with code 30.
            assertEquals(30, shadowOf(editor).lastRequestedPermission.requestCode)

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            editor.onRequestPermissionsResult(30, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
            // With both granted, the editor starts a content picker for result.
            val pick = shadowOf(editor).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

            val picture = File(editor.cacheDir, "picked.png")
            // A real 4x4 PNG is written so that the picked URI decodes to an image.
            picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            shadowOf(editor).clickMenuItem(R.id.menu_save)
            waitUntil { profile.avatar != null }
            // The stored avatar must equal the picked file's bytes exactly.
            assertArrayEquals(picture.readBytes(), profile.avatar)
        }
    }

    @Test
    fun sideActionsOpenPrivacyAndLogOutAfterAWarningWhenGuidesNeedIt() {
        StubServer().use { server ->
            signIn(server)
            val editor = openProfileFromHome(server)
            // Linked accounts stay hidden for this sign-in.
            assertEquals(View.GONE, editor.findViewById<View>(R.id.accountSettingsLinkedAccounts).visibility)
            editor.findViewById<View>(R.id.privacyCenter).performClick()
            assertEquals(PrivacyCenterActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)

            // With access granted to a guide, logout has to show a warning first.
            GuideAccessManager.get().onAccessGranted(9001)
            editor.findViewById<View>(R.id.logout).performClick()
            val warning = ShadowDialog.getLatestDialog() as AlertDialog
            // Cancelling the warning leaves the editor open.
            warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            // Idling runs the work the dialog queued on the main looper before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(editor.isFinishing)

            editor.findViewById<View>(R.id.logout).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(editor.isFinishing)
            // Confirming finishes the editor and clears the signed-in user.
            assertNull(GlobalsUtil.CURRENT_USER)
        }
    }
}
