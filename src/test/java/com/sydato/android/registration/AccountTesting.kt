package com.sydato.android.registration

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.sydato.android.R
import com.sydato.android.RunApp
import com.sydato.models.User
import com.sydato.persistence.BaseSessionState
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.AdminRegistrationFeedRoutes
import com.sydato.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the activity the given one started last, found as the system finds it (manifest filters included). */
fun startNext(from: Activity): Activity {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
    val app = RuntimeEnvironment.getApplication()
    val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
}

/** Lays the view out at 1080 x 1920, so its rows exist. */
fun measure(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}

/** From the launcher: the downloaded guide's row in My guides, then the first item of its menu; the screen that item opens. */
fun openFirstMenuItem(server: StubServer): Activity {
    val home = RunApp.launch(server).get()
    val guides = home.findViewById<RecyclerView>(R.id.myGuidesRecyclerView)
    measure(guides)
    guides.getChildAt(0).performClick()
    val container = startNext(home)
    val menu = container.findViewById<ListView>(R.id.menuList)
    measure(menu)
    menu.performItemClick(menu.getChildAt(0), 0, 0)
    return startNext(container)
}

/** From the launcher, taps the avatar in the home toolbar: the gb://profile screen, or what it leads to. */
fun openProfileFromHome(server: StubServer): Activity {
    val home = RunApp.launch(server).get()
    home.findViewById<View>(R.id.homeHeaderAvatar).performClick()
    val profile = startNext(home)
    return if (profile.isFinishing) startNext(profile) else profile
}

/** A profile on the server, signed in on the app as sign-up leaves it. */
fun signIn(server: StubServer, email: String = "ann@example.com", firstName: String? = "Ann", lastName: String? = "Lee"): AdminRegistrationFeedRoutes.Profile {
    val profile = AdminRegistrationFeedRoutes.of(server).putProfile(email, firstName, lastName)
    GlobalsUtil.CURRENT_USER = User(profile.id, firstName, lastName)
    BaseSessionState.getInstance().data = profile.token
    return profile
}
