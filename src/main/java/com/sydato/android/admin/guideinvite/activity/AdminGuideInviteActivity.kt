package com.sydato.android.admin.guideinvite.activity

import android.os.Bundle
import com.sydato.android.R
import com.sydato.android.admin.guideinvite.ui.AdminGuideInviteView
import com.sydato.module_common.activity.ObservableActivity

/**
 * An admin invites a person to a guide by email: gb://guide/<id>/invite, the link of the guide's
 * invite menu item.
 */
class AdminGuideInviteActivity : ObservableActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_guide_invite)
        setTitle(R.string.ADMIN_INVITE_TITLE)
        val guideId = intent.data?.pathSegments?.firstOrNull()?.toIntOrNull() ?: -1
        findViewById<AdminGuideInviteView>(R.id.adminGuideInviteView).onCreate(guideId)
    }
}
