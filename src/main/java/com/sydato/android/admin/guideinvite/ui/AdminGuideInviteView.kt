/*
 * Drives an admin invite form by reading three text fields and a customize switch straight from
 * the views, and forwards their current values to AdminGuideInvitePresenter on every edit, toggle
 * and send. The presenter answers through the View interface methods here, which show chips, field
 * errors, progress and snackbar messages. Chosen groups come back through an activity result: the
 * assign row opens AdminGroupSelectActivity with request code 405. The nested observer, registered
 * with the host activity once inflation finishes, passes the returned groups to the presenter and
 * saves and restores them with instance state. onCreate must set the guide id before the assign
 * row is tapped.
 */
package com.sydato.android.admin.guideinvite.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sydato.android.R
import com.sydato.android.admin.guideinvite.activity.AdminGroupSelectActivity
import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.presenter.AdminGuideInvitePresenter
import com.sydato.android.admin.guideinvite.util.GuideInviteApi
import com.sydato.android.admin.guideinvite.util.GuideInviteError
import com.sydato.module_common.ActivityDelegate
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.ComponentProgressIndeterminateOverlay
import com.sydato.ui.component.SlidingSnackbar
import com.sydato.util.KeyboardUtil

/**
 * The view is its own TextWatcher for all three inputs, so an edit to any of them revalidates the
 * whole form; child views are looked up with findViewById on each use rather than cached.
 */
class AdminGuideInviteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), AdminGuideInvitePresenter.View, TextWatcher {

    class ActivityObserver(private val presenter: AdminGuideInvitePresenter) : ActivityDelegate.Observer() {
        /**
         * Returns true only when request 405 comes back RESULT_OK with non-null data; with
         * RESULT_OK and null data, presenter.onActivityResult still runs but the result is
         * reported as not consumed.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // 405 is the request code used when opening the group picker
            if (requestCode == 405 && resultCode == Activity.RESULT_OK) {
                presenter.onActivityResult()
                if (data != null) {
                    // A missing extra comes back null, which the extension below turns into an
                    // empty list, so the presenter then receives no groups.
                    val parcelableExtra = data.getParcelableArrayExtra(AdminGroupSelectActivity.SELECTED_GROUPS)
                    presenter.loadGroups(parcelableExtra.toAdminInviteGroupList())
                    return true
                }
            }
            return false
        }

        /**
         * Runs only on recreation, reading the array stored under the same key that
         * onSaveInstanceState writes.
         */
        override fun onPostCreate(savedInstanceState: Bundle?) {
            if (savedInstanceState != null) {
                presenter.loadGroups(savedInstanceState.getParcelableArray(SELECTED_LIST_NAME).toAdminInviteGroupList())
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            outState.putParcelableArray(SELECTED_LIST_NAME, presenter.groupList.toTypedArray())
        }

        /**
         * Keeps only AdminInviteGroup elements and treats a null array as empty; for example [g1,
         * other, g2] yields [g1, g2].
         */
        private fun Array<Parcelable>?.toAdminInviteGroupList(): List<AdminInviteGroup> {
            val result = ArrayList<AdminInviteGroup>()
            for (parcel in this ?: arrayOf()) {
                if (parcel is AdminInviteGroup)
                    result.add(parcel)
            }
            return result
        }
    }

    /**
     * -1 means onCreate has not run yet; the assign row click checks for it.
     */
    private var guideId = -1

    /**
     * Also the fallback that showError uses for null or unlisted errors.
     */
    override fun showUnknownError() {
        findViewById<SlidingSnackbar>(R.id.snackbar).showText(
            resources.getString(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
        )
    }


    companion object {
        /**
         * Bundle key shared by the observer's save and restore, so both must use this constant.
         */
        const val SELECTED_LIST_NAME = "selectedList"
    }

    override fun dismissKeyboard() {
        // Requires the view's context to be the Activity itself, otherwise the cast throws.
        KeyboardUtil.hideKeyboard(context as Activity)
    }

    /**
     * Built during construction, before the layout's children exist, and handed this view as its
     * callback target.
     */
    val presenter: AdminGuideInvitePresenter = AdminGuideInvitePresenter(RetrofitProvider.newBuilderApi(GuideInviteApi::class.java), this)
    private var customizeIsEnabled = false
    private var userEmail = ""
    private var contactEmail = ""
    private var customIntro = ""

    /**
     * The chip is inflated without a parent and added by hand; the close listener captures this
     * group, so closing removes exactly this chip and tells the presenter to drop the same group.
     */
    override fun addChip(group: AdminInviteGroup) {
        val chip =
            LayoutInflater.from(context).inflate(R.layout.chip, null, false) as Chip
        chip.text = group.name
        chip.isCloseIconVisible = true

        chip.setOnCloseIconClickListener {
            findViewById<ChipGroup>(R.id.chipGroup).removeView(chip)
            presenter.removeGroup(group)
        }
        findViewById<ChipGroup>(R.id.chipGroup).addView(chip)
    }

    override fun hideProgressOverlay() {
        findViewById<ComponentProgressIndeterminateOverlay>(R.id.loadingOverlay).hide()
    }

    fun onCreate(guideId: Int) {
        // The presenter keeps the id for its own calls, while the local copy feeds the picker
        // intent.
        presenter.guideId = guideId
        this.guideId = guideId
    }

    /**
     * Each call registers a new ActivityObserver on the host, and the context must be an
     * ObservableActivity. Listeners are attached first, then the empty form is validated once and
     * the customize section is set to off.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        (context as ObservableActivity).activityObservable.register(ActivityObserver(presenter))

        findViewById<RelativeLayout>(R.id.assignRow).setOnClickListener {
            // Tapping the row before onCreate has set an id fails here instead of opening the
            // picker with -1.
            if (guideId == -1) throw Exception("guideId must be set for AdminGuideInviteView")
            (context as Activity).startActivityForResult(
                AdminGroupSelectActivity.getIntent(
                    context,
                    guideId,
                    presenter.groupList
                ),
                405
            )
        }

        // Tapping anywhere on the row flips the switch, which then fires the checked listener
        // below.
        findViewById<RelativeLayout>(R.id.customizeRow).setOnClickListener {
            findViewById<SwitchCompat>(R.id.customizeSwitch).isChecked =
                !findViewById<SwitchCompat>(R.id.customizeSwitch).isChecked
        }

        // Focus of the two customize inputs is reported before the state changes, so the presenter
        // can decide about the keyboard. The form is then revalidated, because the customize
        // fields count only while the switch is on.
        findViewById<SwitchCompat>(R.id.customizeSwitch).setOnCheckedChangeListener { compoundButton, onOrOff ->
            presenter.keyboardCheckOnTransition(
                findViewById<TextInputEditText>(R.id.customIntroInput).hasFocus(),
                findViewById<TextInputEditText>(R.id.contactEmailInput).hasFocus(),
                onOrOff
            )
            // Reads the switch again rather than using onOrOff; inside this listener both hold the
            // same value.
            presenter.setCustomizeState(findViewById<SwitchCompat>(R.id.customizeSwitch).isChecked)
            presenter.formIsValidImplicit(
                getUserEmail(),
                getCustomIntro(),
                getContactEmail(),
                getCustomizeIsEnabled()
            )
        }

        findViewById<ComponentButton>(R.id.sendButton).setOnClickListener {
            // The presenter decides from these values whether to send or to mark the invalid
            // fields.
            presenter.sendEmailOrSetErrors(
                getUserEmail(),
                getCustomIntro(),
                getContactEmail(),
                getCustomizeIsEnabled()
            )
        }

        findViewById<ImageView>(R.id.eraseInput).setOnClickListener {
            // Clearing the text also fires onTextChanged through the watcher, so the form is
            // revalidated before the erase icon update below.
            findViewById<TextInputEditText>(R.id.emailInput).getText()?.clear()
            presenter.setEraseInputVisibility(getUserEmail())
        }

        findViewById<TextInputEditText>(R.id.emailInput).addTextChangedListener(this)
        findViewById<TextInputEditText>(R.id.customIntroInput).addTextChangedListener(this)
        findViewById<TextInputEditText>(R.id.contactEmailInput).addTextChangedListener(this)

        findViewById<TextInputLayout>(R.id.customIntroLayout).apply {
            // The counter shows progress against 1024 characters; the layout's counter by itself
            // does not block longer text.
            counterMaxLength = 1024
            isCounterEnabled = true
        }

        presenter.formIsValidImplicit(
            getUserEmail(),
            getCustomIntro(),
            getContactEmail(),
            getCustomizeIsEnabled()
        )
        presenter.setEraseInputVisibility(getUserEmail())

        // Passes false whatever state the switch was inflated with.
        presenter.setCustomizeState(false)
    }

    /**
     * Ignores which field changed and its arguments; it rereads all inputs, so one handler serves
     * all three fields.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        presenter.formIsValidImplicit(
            getUserEmail(),
            getCustomIntro(),
            getContactEmail(),
            getCustomizeIsEnabled()
        )
        presenter.setEraseInputVisibility(getUserEmail())
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {}

    private fun getUserEmail() = findViewById<TextInputEditText>(R.id.emailInput).getText().toString()

    private fun getCustomIntro() = findViewById<TextInputEditText>(R.id.customIntroInput).getText().toString()

    private fun getContactEmail() = findViewById<TextInputEditText>(R.id.contactEmailInput).getText().toString()

    private fun getCustomizeIsEnabled() = findViewById<SwitchCompat>(R.id.customizeSwitch).isChecked

    override fun resetChips() {
        // Removes only the chip views; the presenter's group list is left as it is.
        findViewById<ChipGroup>(R.id.chipGroup).removeAllViews()
    }

    /**
     * The clears fire the text watcher first, and the error indicators are switched off last,
     * after those callbacks have run.
     */
    override fun resetView() {
        findViewById<TextInputEditText>(R.id.emailInput).getText()?.clear()
        findViewById<TextInputEditText>(R.id.customIntroInput).getText()?.clear()
        findViewById<TextInputEditText>(R.id.contactEmailInput).getText()?.clear()
        resetChips()

        setUserEmailErrorState(false)
        setContactEmailErrorState(false)
        setCustomIntroErrorState(false)
    }

    override fun scrollToCustomizeContainer() {
        // Waits 400 ms so the target offset is read once the container's current layout is in
        // place, then scrolls to it and focuses the intro field.
        findViewById<ScrollView>(R.id.scrollView).postDelayed({
            findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, findViewById<LinearLayout>(R.id.customizeContainer).top)
            findViewById<TextInputEditText>(R.id.customIntroInput).requestFocus()
        }, 400)
    }

    /**
     * Switches between the subtitle with its no-groups caret and the chip strip with its own
     * caret; exactly one of each pair is shown.
     */
    override fun setChipGroupVisibility(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.groupsSub).setVisibility(View.GONE)
            findViewById<HorizontalScrollView>(R.id.groupsScrollView).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.caretWithGroups).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.caretNoGroups).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.groupsSub).setVisibility(View.VISIBLE)
            findViewById<HorizontalScrollView>(R.id.groupsScrollView).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.caretWithGroups).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.caretNoGroups).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Sets the message before enabling the error; passing false disables the error display on the
     * layout. The intro and user email variants below follow the same pattern.
     */
    override fun setContactEmailErrorState(hasError: Boolean) {
        if (hasError) {
            findViewById<TextInputLayout>(R.id.contactEmailLayout).let {
                it.error = resources.getString(R.string.ADMIN_INVITE_INVALID_EMAIL_ERROR)
                it.setErrorEnabled(true)
            }
        } else {
            findViewById<TextInputLayout>(R.id.contactEmailLayout).setErrorEnabled(false)
        }
    }

    override fun setCustomIntroErrorState(hasError: Boolean) {
        if (hasError) {
            findViewById<TextInputLayout>(R.id.customIntroLayout).let {
                it.error = resources.getString(R.string.ADMIN_INVITE_CUSTOM_INPUT_ERROR)
                it.setErrorEnabled(true)
            }
        } else {
            findViewById<TextInputLayout>(R.id.customIntroLayout).setErrorEnabled(false)
        }
    }

    override fun setCustomizeState(enabled: Boolean) {
        findViewById<LinearLayout>(R.id.customizeContainer).setVisibility(
            if (enabled) View.VISIBLE
            else View.GONE
        )
    }

    override fun setEraseInputState(visible: Boolean) {
        findViewById<ImageView>(R.id.eraseInput).setVisibility(
            if (visible) View.VISIBLE
            else View.GONE
        )
    }

    override fun setUserEmailErrorState(hasError: Boolean) {
        if (hasError) {
            findViewById<TextInputLayout>(R.id.userEmailLayout).let {
                it.error = resources.getString(R.string.ADMIN_INVITE_INVALID_EMAIL_ERROR)
                it.setErrorEnabled(true)
            }
        } else {
            findViewById<TextInputLayout>(R.id.userEmailLayout).setErrorEnabled(false)
        }
    }

    override fun showError(e: GuideInviteError?) {
        // Three known errors get their own snackbar text; null and any other value fall through to
        // the generic message.
        when (e) {
            GuideInviteError.INVALID_EMAIL -> {
                findViewById<SlidingSnackbar>(R.id.snackbar).showText(R.string.ADMIN_INVITE_ERROR_INVALID_EMAIL)
            }
            GuideInviteError.REVOKED_ACCESS -> {
                findViewById<SlidingSnackbar>(R.id.snackbar).showText(R.string.ADMIN_INVITE_ERROR_REVOKED_ACCESS)
            }
            GuideInviteError.GROUP_DOES_NOT_EXIST -> {
                findViewById<SlidingSnackbar>(R.id.snackbar).showText(R.string.ADMIN_INVITE_ERROR_GROUP_DOES_NOT_EXIST)
            }
            else -> showUnknownError()
        }
    }

    override fun showProgressOverlay() {
        // Shows the shared loading overlay, which hideProgressOverlay removes again.
        findViewById<ComponentProgressIndeterminateOverlay>(R.id.loadingOverlay).show()
    }

    override fun showSuccessMessage() {
        // Reuses the same snackbar that shows the error messages.
        findViewById<SlidingSnackbar>(R.id.snackbar).showText(R.string.ADMIN_INVITE_SUCCESS)
    }
}
