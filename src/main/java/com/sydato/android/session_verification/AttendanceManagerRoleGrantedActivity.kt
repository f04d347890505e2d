/*
 * Shows a one-time notice that the user now holds the attendance manager role, with the role name
 * set in bold inside the message. The companion object owns the flow: callers ask shouldShow, then
 * call start, which passes the product identifier and user id as intent extras. Every way out of
 * the screen (the dismiss button, the system back key and the action bar home button) goes through
 * dismiss. dismiss stores a "shown" flag in private shared preferences under a key built from
 * those two values, so later shouldShow calls for the same pair return false.
 */
package com.sydato.android.session_verification

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MenuItem
import android.widget.TextView

import com.sydato.android.R
import com.sydato.models.User
import com.sydato.module_common.activity.GuidebookActivity
import com.sydato.persistence.guideset.guide.Guide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.util.ActionBarUtil

class AttendanceManagerRoleGrantedActivity : GuidebookActivity() {

    /**
     * Both fields are filled from the intent extras in onCreate and reused by dismiss to build the
     * preference key.
     */
    private var productIdentifier: String = ""
    private var userId = 0

    private fun dismiss() {
        setNewRoleDialogShown(this, productIdentifier, userId)
        finish()
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_manager_role_granted)

        // The extra must be present or this throws; start always puts it.
        productIdentifier = intent.getStringExtra(productIdentifierKey)!!
        userId = intent.getIntExtra(userIdKey, 0)

        val roleName = getString(R.string.ATTENDANCE_MANAGER_ROLE_NAME)
        val messageText = getString(R.string.ATTENDANCE_MANAGER_ROLE_GRANTED_MESSAGE, roleName)

        val spannableString = SpannableStringBuilder(messageText)
        // The formatted message must contain roleName verbatim, because indexOf gives -1 when it
        // does not, and the span range would then be invalid.
        val spanStart = messageText.indexOf(roleName)
        spannableString.setSpan(
                StyleSpan(BOLD),
                spanStart,
                spanStart + roleName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.roleMessage).text = spannableString

        ActionBarUtil.setBackButtonIcon(this, R.drawable.ic_cancel_24)

        findViewById<ComponentButton>(R.id.dismiss).setOnClickListener { dismiss() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            dismiss()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        private val productIdentifierKey = "productIdentifier"
        private val userIdKey = "userId"

        private val newRoleSharedPrefsName = "AttendanceManagerRolePromptShown"

        private fun getNewRoleSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(newRoleSharedPrefsName, Context.MODE_PRIVATE)
        }

        /**
         * Builds keys such as "abc_42" for product "abc" and user 42; while
         * GlobalsUtil.CURRENT_USER is null, every call returns the same key whatever its
         * arguments.
         */
        private fun makeNewRoleSharedPreferencesKey(
                productIdentifier: String,
                userId: Int
        ): String {

            return if (GlobalsUtil.CURRENT_USER == null) {
                ""
            } else "${productIdentifier}_$userId"

        }

        private fun setNewRoleDialogShown(
                context: Context,
                productIdentifier: String,
                userId: Int
        ) {
            val editor = getNewRoleSharedPreferences(context).edit()
            editor.putBoolean(makeNewRoleSharedPreferencesKey(productIdentifier, userId), true)
            // apply() queues the write without blocking; the value is visible to getBoolean on the
            // same preferences at once.
            editor.apply()
        }

        @JvmStatic
        fun shouldShow(context: Context, guide: Guide, user: User?): Boolean {
            if (user == null) return false
            val sharedPrefs = getNewRoleSharedPreferences(context)

            return !sharedPrefs.getBoolean(
                makeNewRoleSharedPreferencesKey(guide.productIdentifier, user.id),
                false
            )
        }

        @JvmStatic
        fun start(context: Context, guide: Guide, user: User) {
            val intent = Intent(context, AttendanceManagerRoleGrantedActivity::class.java)
            intent.putExtra(productIdentifierKey, guide.productIdentifier)
            intent.putExtra(userIdKey, user.id)
            context.startActivity(intent)
        }
    }
}
