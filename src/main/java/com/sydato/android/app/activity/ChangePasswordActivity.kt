package com.sydato.android.app.activity

import android.app.Activity
import android.os.Bundle
import com.sydato.android.R
import com.sydato.android.registration.SignUpMetrics
import com.sydato.android.registration.create_user.CreateUserPresenter
import com.sydato.android.registration.create_user.CreateUserView
import com.sydato.models.User
import com.sydato.module_common.activity.ObservableActivity
import com.sydato.persistence.BaseSessionState
import com.sydato.persistence.util.GlobalsUtil

/**
 * Sets a new password for the signed-in user, who may also complete their name, company and
 * position on the way. The server answers with the updated user and a new token.
 */
class ChangePasswordActivity : ObservableActivity(), CreateUserPresenter.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        val user = GlobalsUtil.CURRENT_USER
        val jwt = BaseSessionState.getInstance().data
        if (user == null || jwt == null) {
            finish()
            return
        }
        findViewById<CreateUserView>(R.id.createUserView).createPresenter(this)
                .init(jwt, SignUpMetrics.SignUpFlow.PROFILE, user, true, user.firstName.isNullOrEmpty())
    }

    override fun onCreateUserComplete(jwt: String, user: User) {
        GlobalsUtil.CURRENT_USER = user
        BaseSessionState.getInstance().data = jwt
        setResult(Activity.RESULT_OK)
        finish()
    }
}
