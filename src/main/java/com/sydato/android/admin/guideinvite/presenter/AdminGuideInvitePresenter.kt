/*
 * Validates the guide-invite form and sends the invite email through GuideInviteApi, driving every
 * visible change through the View interface. The host sets guideId before sending and passes
 * selected groups in with loadGroups. groupList holds those groups and supplies the group ids for
 * the request body. Validation runs without highlighting through formIsValidImplicit, or with
 * error highlighting inside sendEmailOrSetErrors. A successful send clears groupList and resets
 * the view.
 */
package com.sydato.android.admin.guideinvite.presenter

import com.sydato.android.admin.guideinvite.model.AdminInviteGroup
import com.sydato.android.admin.guideinvite.model.GuideInviteEmailBody
import com.sydato.android.admin.guideinvite.model.GuideInviteErrorResponse
import com.sydato.android.admin.guideinvite.util.GuideInviteApi
import com.sydato.android.admin.guideinvite.util.GuideInviteError
import com.sydato.android.util.AccountUtil
import com.sydato.rest.rest.RetrofitProvider
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdminGuideInvitePresenter(
    private val api: GuideInviteApi,
    private val view: View,
) {
    interface View {
        fun addChip(group: AdminInviteGroup)
        fun dismissKeyboard()
        fun hideProgressOverlay()
        fun resetChips()
        fun resetView()
        fun scrollToCustomizeContainer()
        fun setChipGroupVisibility(visible: Boolean)
        fun setContactEmailErrorState(error: Boolean)
        fun setCustomIntroErrorState(error: Boolean)
        fun setCustomizeState(customizing: Boolean)
        fun setEraseInputState(enabled: Boolean)
        fun setUserEmailErrorState(error: Boolean)
        fun showError(error: GuideInviteError?)
        fun showProgressOverlay()
        fun showSuccessMessage()
        fun showUnknownError()
    }

    /**
     * Sentinel -1 means unset; sendEmailOrSetErrors throws until a real id is assigned.
     */
    var guideId = -1
    /**
     * Groups chosen for the invite, in the order added; only this class can replace or mutate it,
     * and their ids go into the request body.
     */
    var groupList: MutableList<AdminInviteGroup> = mutableListOf()
        private set

    /**
     * The contact email only matters while customizing. An empty string or a valid address returns
     * true and clears the error. A malformed address returns false and is flagged only when
     * showErrors is set. When not customizing this always returns true without touching the view.
     */
    private fun contactEmailIsValid(contactEmail: String, customizing: Boolean, showErrors: Boolean): Boolean {
        if (customizing){
            if (!contactEmail.isEmpty() && emailIsValid(contactEmail) || contactEmail.isEmpty()){
                view.setContactEmailErrorState(false)
                return true
            }
            if (showErrors){
                view.setContactEmailErrorState(true)
            }
            return false
        }
        return true
    }

    /**
     * While customizing, the intro is required. An empty intro fails and is flagged only when
     * showErrors is set, and a non-empty one clears the flag. When not customizing it always
     * passes and leaves the error state untouched.
     */
    private fun customIntroIsValid(customIntro: String, customizing: Boolean, showErrors: Boolean) : Boolean {
        if (customizing) {
            if (customIntro.isEmpty()) {
                if (showErrors) {
                    view.setCustomIntroErrorState(true)
                }
                return false
            }
            view.setCustomIntroErrorState(false)
        }
        return true
    }

    private fun emailIsValid(email: String) : Boolean {
        return AccountUtil.validateEmail(email)
    }

    /**
     * All three validators run before the results are combined, so every field's error state is
     * updated in one pass. Chaining the calls with && would stop at the first failure and leave
     * later fields unflagged.
     */
    private fun formIsValid(userEmail: String, customIntro: String, contactEmail: String, customizing: Boolean, showErrors: Boolean) : Boolean {
        val userEmailIsValid = userEmailIsValid(userEmail, showErrors)
        val customIntroIsValid = customIntroIsValid(customIntro, customizing, showErrors)
        val contactEmailIsValid = contactEmailIsValid(contactEmail, customizing, showErrors)

        return userEmailIsValid && customIntroIsValid && contactEmailIsValid
    }

    /**
     * Maps groupList to its ids in list order, keeping duplicates, and returns a read-only copy.
     */
    private fun getGroupIds() : List<Int> {
        val idList = mutableListOf<Int>()
        groupList.forEach { e -> idList.add(e.id) }
        return idList.toList()
    }

    /**
     * A valid email always clears its error. An invalid one is flagged only when showErrors is
     * set, so a check with showErrors false never marks this field.
     */
    private fun userEmailIsValid(userEmail: String, showErrors: Boolean): Boolean {
        val userEmailIsValid = emailIsValid(userEmail)
        if (userEmailIsValid) {
            view.setUserEmailErrorState(false)
        }  else {
            if (showErrors) {
                view.setUserEmailErrorState(true)
            }
        }
        return userEmailIsValid
    }

    /**
     * Runs the same checks with showErrors false, so failing fields are not marked, though passing
     * ones still have their error cleared.
     */
    fun formIsValidImplicit(userEmail: String, customIntro: String, contactEmail: String, customizing: Boolean) : Boolean{
        return formIsValid(userEmail, customIntro, contactEmail, customizing, false)
    }

    /**
     * Dismisses the keyboard only outside a transition, and only when a field is focused or being
     * edited.
     */
    fun keyboardCheckOnTransition(hasFocus: Boolean, isEditing: Boolean, isTransitioning: Boolean) {
        if (!isTransitioning && (hasFocus || isEditing)) {
            view.dismissKeyboard()
        }
    }

    /**
     * Rebuilds the chips from groups and shows the chip group only if groups is non-empty. Groups
     * are appended to groupList, which is not cleared here; onActivityResult is the method that
     * empties it.
     */
    fun loadGroups(groups: List<AdminInviteGroup>) {
        view.resetChips()

        if (groups.isEmpty()) {
            view.setChipGroupVisibility(false)
        } else {
            view.setChipGroupVisibility(true)
        }

        groups.forEach { it ->
            groupList.add(it)
            view.addChip(it)
        }
    }

    fun onActivityResult(){
        groupList.clear()
    }

    /**
     * Removes the first equal group and hides the chip group once none remain; the chip itself is
     * left to the view.
     */
    fun removeGroup(group: AdminInviteGroup) {
        groupList.remove(group)
        if (groupList.size == 0) {
            view.setChipGroupVisibility(false)
        }
    }

    /**
     * Throws if guideId is unset, then validates with error highlighting and sends only when all
     * fields pass. When customizing, the intro and contact email are added to the body; otherwise
     * only the user email, guide id and group ids are sent.
     */
    fun sendEmailOrSetErrors(userEmail: String, customIntro: String, contactEmail: String, customizing: Boolean) {
        if (guideId == -1) {
            throw Exception("guideId must be set for AdminGuideInvitePresenter")
        }

        if (formIsValid(userEmail, customIntro, contactEmail, customizing, true)) {
            var call: Call<ResponseBody>
            if (customizing){
                call = api.sendEmail(GuideInviteEmailBody(userEmail, guideId, getGroupIds(), customIntro, contactEmail))
            } else {
                call = api.sendEmail(GuideInviteEmailBody(userEmail, guideId, getGroupIds()))
            }

            val callback = object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    view.hideProgressOverlay()
                    view.showUnknownError()
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    view.hideProgressOverlay()
                    if (response.isSuccessful) {
                        // Clears the selected groups along with the view reset.
                        groupList.clear()
                        view.resetView()
                        view.showSuccessMessage()
                    } else if (response.code() == 400 && response.errorBody() != null) {
                        val errorCode = RetrofitProvider.getGson()
                                        .fromJson(response.errorBody()!!.charStream(), GuideInviteErrorResponse::class.java)
                                        .errorCode
                        view.showError(GuideInviteError.from(errorCode))
                    } else {
                        view.showUnknownError()
                    }
                }
            }

            // The request runs asynchronously, and whichever callback arrives hides the overlay
            // that is shown next.
            call.enqueue(callback)

            view.showProgressOverlay()

        }
    }

    /**
     * Entering customize mode scrolls to the extra fields and clears any stale intro error;
     * leaving it only toggles the state.
     */
    fun setCustomizeState(customizing: Boolean) {
        view.setCustomizeState(customizing)
        if (customizing){
            view.scrollToCustomizeContainer()
            view.setCustomIntroErrorState(false)
        }
    }

    /**
     * The erase control is enabled exactly when the input has text.
     */
    fun setEraseInputVisibility(inputEmail: String) {
        if (inputEmail.isEmpty()) {
            view.setEraseInputState(false)
        } else {
            view.setEraseInputState(true)
        }
    }
}
