package com.sydato.android.home

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.sydato.android.R
import com.sydato.android.home.util.GBActionBarDrawerToggle
import com.sydato.android.home.util.HomePage
import com.sydato.android.view.HackyDrawerLayout
import com.sydato.android.view.HomeBottomNavigationView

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
        val page = HomePage.getPageByIndex(savedInstanceState?.getInt(CURRENT_PAGE) ?: 0)
        showPage(page)
        bottomNavigation.selectedItemId = page.menuId
    }

    fun showPage(page: HomePage) {
        currentPage = page
        for (i in 0 until homePages.childCount) {
            homePages.getChildAt(i).visibility = if (i == page.ordinal) View.VISIBLE else View.GONE
        }
        bottomNavigation.setTabSelectionListener(homePages.getChildAt(page.ordinal) as? HomeBottomNavigationView.TabSelectionListener)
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
        if (!drawerLayout.onBackPressed()) {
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
