package com.sydato.android.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import com.sydato.android.R
import com.sydato.android.home.event.SpaceDrawerOpenEvent
import com.sydato.android.home.util.GBActionBarDrawerToggle
import com.sydato.android.home.util.HomePage
import com.sydato.android.view.HackyDrawerLayout
import com.sydato.android.view.HomeBottomNavigationView
import com.sydato.persistence.Space
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.spaces.update.SpacesApi
import com.sydato.rest.rest.RetrofitProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import com.sydato.android.home.view.HomePage as HomePageView

/**
 * The launcher: the three home pages under the bottom navigation, with the spaces drawer.
 */
class HomeActivity : AppCompatActivity() {

    private val drawerLayout: HackyDrawerLayout get() = findViewById(R.id.drawerLayout)
    private val homePages: ViewGroup get() = findViewById(R.id.homePages)
    private val bottomNavigation: HomeBottomNavigationView get() = findViewById(R.id.homeBottomNavigation)

    private lateinit var drawerToggle: GBActionBarDrawerToggle
    lateinit var currentPage: HomePage
        private set
    private var keyboardShown = false

    /** The view of the page shown, when it is one that takes the host's calls. */
    private val currentPageView: HomePageView? get() = homePages.getChildAt(currentPage.ordinal) as? HomePageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        drawerToggle = GBActionBarDrawerToggle(this, drawerLayout)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerLayout.setListener(drawerToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bottomNavigation.setOnNavigationItemSelectedListener {
            showPage(HomePage.getPageById(it.itemId))
            true
        }
        ViewCompat.setOnApplyWindowInsetsListener(drawerLayout) { view, insets ->
            // A bottom inset taller than a quarter of the screen is the keyboard, not a navigation bar.
            val keyboard = insets.systemWindowInsetBottom > view.rootView.height / 4
            if (keyboard != keyboardShown) {
                keyboardShown = keyboard
                if (keyboard) currentPageView?.onKeyboardDeployed() else currentPageView?.onKeyboardDismissed()
            }
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        val page = HomePage.getPageByIndex(savedInstanceState?.getInt(CURRENT_PAGE) ?: 0)
        showPage(page)
        bottomNavigation.selectedItemId = page.menuId
        openLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    /**
     * A home link, gb://space/<uid>/home/?page=<name>, switches to the space and shows the page; a
     * space not stored here (also gb://space/<uid>) is fetched first.
     */
    private fun openLink(intent: Intent) {
        val link = intent.data ?: return
        val spaceUid = link.pathSegments.firstOrNull()
        if (spaceUid != null && spaceUid != SpacesManager.get().currentSpace.uid && SpacesManager.get().spaceExists(spaceUid)) {
            SpacesManager.get().setCurrentSpace(SpacesManager.get().getSpace(spaceUid))
        } else if (spaceUid != null && !SpacesManager.get().spaceExists(spaceUid)) {
            fetchSpace(spaceUid)
        }
        link.getQueryParameter("page")?.let { bottomNavigation.selectedItemId = HomePage.getPageByName(it).menuId }
    }

    /** Stores the server's copy of the space and makes it current. */
    private fun fetchSpace(uid: String) {
        RetrofitProvider.newBuilderApi(SpacesApi::class.java).getSpace(uid).enqueue(object : Callback<Space> {
            override fun onResponse(call: Call<Space>, response: Response<Space>) {
                val space = response.body() ?: return onFailure(call, HttpException(response))
                SpacesManager.get().setCurrentSpace(space)
            }

            override fun onFailure(call: Call<Space>, t: Throwable) {
                Toast.makeText(this@HomeActivity, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Toast.LENGTH_LONG).show()
            }
        })
    }

    fun showPage(page: HomePage) {
        val previous = if (::currentPage.isInitialized) currentPage.ordinal else -1
        currentPage = page
        for (i in 0 until homePages.childCount) {
            homePages.getChildAt(i).visibility = if (i == page.ordinal) View.VISIBLE else View.GONE
        }
        bottomNavigation.setTabSelectionListener(homePages.getChildAt(page.ordinal) as? HomeBottomNavigationView.TabSelectionListener)
        if (previous != page.ordinal) {
            (homePages.getChildAt(previous) as? HomePageView)?.onPageHidden()
            currentPageView?.onPageVisible()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SpaceDrawerOpenEvent) {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!drawerLayout.onBackPressed() && currentPageView?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_PAGE, currentPage.ordinal)
    }

    companion object {
        private const val CURRENT_PAGE = "currentPage"
    }
}
