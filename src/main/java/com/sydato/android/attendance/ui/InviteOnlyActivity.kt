package com.sydato.android.attendance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.google.gson.annotations.SerializedName
import com.sydato.android.R
import com.sydato.models.User
import com.sydato.module_common.activity.GuidebookActivity
import com.sydato.persistence.home.HomeGuide
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.rest.rest.RetrofitProvider
import com.sydato.util.eventbus.CurrentUserUpdatedEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The gate in front of an invite-only guide: it closes with RESULT_OK once the user has been let
 * in, after which the guide can be downloaded.
 */
class InviteOnlyActivity : GuidebookActivity(), InviteOnlyContainerView.Listener {

    /**
     * Stand-in for the sign-in service, which is not rebuilt here: the server signs in the account
     * with the email and answers with its user.
     */
    interface SignInApi {
        class SignInBody(@SerializedName("email") val email: String)

        @POST("auth/sign-in")
        fun signIn(@Body body: SignInBody): Call<User>
    }

    private val container get() = findViewById<InviteOnlyContainerView>(R.id.inviteOnlyContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_only)
        val guide = intent.getParcelableExtra<HomeGuide>(GUIDE_KEY)!!
        container.setListener(this)
        container.setInviteView(LayoutInflater.from(this).inflate(R.layout.view_invite, null) as InviteView, guide.spaceUid, guide)
        container.setCloseButtonVisible(true)
        container.verifyUser()
    }

    override fun onUserNotAuthed() {
        container.focusEmailField()
    }

    override fun onInvitedUserAuthed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun startManualLogin(email: String) {
        RetrofitProvider.newBuilderApi(SignInApi::class.java).signIn(SignInApi.SignInBody(email)).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                val user = response.body()
                if (response.isSuccessful && user != null) {
                    GlobalsUtil.CURRENT_USER = user
                    EventBus.getDefault().post(CurrentUserUpdatedEvent())
                    container.verifyUser()
                } else {
                    container.showSnackbar(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
                }
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                container.showSnackbar(R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN)
            }
        })
    }

    companion object {
        private const val GUIDE_KEY = "guide"
        const val REQUEST_CODE = 70

        /** Started for a result, which is RESULT_OK once the user has been let in. */
        fun start(activity: Activity, guide: HomeGuide) {
            activity.startActivityForResult(Intent(activity, InviteOnlyActivity::class.java).putExtra(GUIDE_KEY, guide), REQUEST_CODE)
        }
    }
}
