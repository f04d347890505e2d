package com.sydato.android.admin

import android.os.Bundle
import com.sydato.android.session_verification.util.GuidePermissionsApi
import com.sydato.module_common.GuideParams
import com.sydato.module_common.activity.GuideActivity
import com.sydato.persistence.spaces.SpacesManager

/**
 * A screen of the current guide that needs a guide role. Each time it comes to the front it asks
 * the server again for the user's role permissions, so PermissionManager tells the subclass (which
 * listens for the permission it needs) when the role has been taken away. A link
 * (gb://guide/<id>/...?sessionId=...) opens it in the link's guide, with its query parameters as
 * extras.
 */
open class PermissionedGuideActivity : GuideActivity() {

    val guideId: Long get() = guide.guideId.toLong()
    val productIdentifier: String get() = guide.productIdentifier
    val spaceUid: String get() = SpacesManager.get().currentSpace.uid

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.data?.let { uri ->
            GuideParams(uri.pathSegments[0].toLong()).setAsExtras(intent)
            uri.queryParameterNames.forEach { intent.putExtra(it, uri.getQueryParameter(it)) }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        GuidePermissionsApi.refresh(productIdentifier, spaceUid)
    }
}
