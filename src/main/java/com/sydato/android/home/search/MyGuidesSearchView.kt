/*
 * Hosts the My Guides search page: a search field, a collapsing app bar, a guide list and two
 * kinds of empty message. Text field callbacks go to MyGuidesSearchResultsViewPresenter, which
 * calls back into this view to fill the list. While idle, the list holds a fresh
 * MyGuidesFeedAdapter, and each search swaps the search adapter back in. The text field's active
 * flag is the shared state that decides whether refreshPage reruns the search or resets. resetView
 * returns everything to idle, and while attached, space changes and guide set updates arrive over
 * EventBus on the main thread.
 */
package com.sydato.android.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.sydato.android.R
import com.sydato.android.feature.alert.AnchorViewInfo
import com.sydato.android.feature.alert.NotificationAlertView
import com.sydato.android.home.list.MyGuidesFeedAdapter
import com.sydato.android.home.list.MyGuidesSearchAdapter
import com.sydato.android.home.view.HomePage
import com.sydato.android.home.view.HomeWindowInsetsAppBarLayout
import com.sydato.android.home.view.MyGuidesRecyclerView
import com.sydato.android.spaces.view.ComponentTextFieldBoxSearchView
import com.sydato.android.view.HomeBottomNavigationView
import com.sydato.persistence.buildType.Build
import com.sydato.persistence.events.GuideSetUpdated
import com.sydato.persistence.guideset.GuideSet
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.spaces.events.SpaceChangedEvent
import com.sydato.ui.component.CurrentUserView
import com.sydato.ui.component.SpaceAwareEmptyState
import com.sydato.ui.component.search.SearchViewPresenter
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.ui.util.DrawableUtil
import com.sydato.util.DimensionUtil
import com.sydato.util.DisplayUtil
import com.sydato.util.router.UriLauncher
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyGuidesSearchView(context: Context, attrs: AttributeSet) :
        CoordinatorLayout(context, attrs),
        MyGuidesSearchResultsViewPresenter.View,
        SearchViewPresenter.SearchFocusListener,
        HomePage,
        HomeBottomNavigationView.TabSelectionListener,
        SearchViewPresenter.QueryLengthListener {

    /**
     * Built with this view as its View, and registered as the field's search listener in
     * onFinishInflate.
     */
    private val searchResultsPresenter = MyGuidesSearchResultsViewPresenter(this)

    /**
     * Kept for the view's whole life and reattached by setSearchResults, because resetView
     * replaces the list's adapter with a feed adapter.
     */
    private val adapter = MyGuidesSearchAdapter()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach limits event delivery to the time this
        // view is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Ignores the reported length and reads the field's text again, so the field is active exactly
     * when it holds any text.
     */
    override fun onQueryLengthChanged(queryLength: Int) {
        val searchTextField = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField)
        setActiveStateIndicator(!searchTextField.searchText.isEmpty())
    }

    /**
     * Focusing the field shows the results for an empty query with the drop-down animation, marks
     * the field active and collapses the app bar.
     */
    override fun onSearchFocused() {
        setSearchResults("", true)
        setActiveStateIndicator(true)
        findViewById<HomeWindowInsetsAppBarLayout>(R.id.searchAppBar).setExpanded(false, true)
    }

    override fun onKeyboardDeployed() {
        // no-op
    }

    override fun onKeyboardDismissed() {
        // no-op
    }

    override fun expandAppBar() {
        findViewById<HomeWindowInsetsAppBarLayout>(R.id.searchAppBar).setExpanded(true, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SpaceChangedEvent) {
        resetView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuideSetUpdated) {
        refreshPage()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val searchTextField = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        searchTextField.addSearchListener(searchResultsPresenter)
        searchTextField.addSearchFocusListener(this)
        // A zero debounce and a one-character minimum make the presenter react on every keystroke.
        searchTextField.setDebounceMillis(0)
        searchTextField.setMinCharacters(1)

        // Only normal builds get the spaces navigation icon, with its launcher and zeroed content
        // insets; otherwise the icon is removed.
        if (Build.isNormal(context)) {
            toolbar.navigationIcon = DrawableUtil.tint(context, R.drawable.ic_spaces_filled, R.color.navbar_icon_primary)
            toolbar.navigationContentDescription = context.getString(R.string.SPACES)
            toolbar.setContentInsetsRelative(0, 0)
            toolbar.setNavigationOnClickListener { view ->
                UriLauncher.launch("gb://spaces", view.context)
            }
        } else {
            toolbar.navigationIcon = null
        }

        if (Build.isLoginEnabled(context)) {
            toolbar.inflateMenu(R.menu.avatar_menu)
            val avatarItem = toolbar.getMenu().findItem(R.id.avatarMenu)
            val avatarView = avatarItem.getActionView()?.findViewById<CurrentUserView>(R.id.currentUserAvatarView) as CurrentUserView
            // Recomputed on every avatar layout change, so the alert stays anchored to the
            // avatar's current right edge.
            avatarView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    val myGuidesAlertView = findViewById<NotificationAlertView>(R.id.myGuidesAlertView)

                    // set location of alert anchor to be the avatar view
                    val anchorViewInfo = AnchorViewInfo(AnchorViewInfo.ALIGNMENT.END, right,
                        DimensionUtil.dpToPx(view.context.applicationContext, 16f).toFloat(),
                        DimensionUtil.dpToPx(view.context.applicationContext, 24f),
                        DimensionUtil.dpToPx(view.context.applicationContext, 34f))
                    myGuidesAlertView.setAnchorViewInfo(anchorViewInfo)

                    // line the alert's horizontal margin up with the avatar view
                    val avatarLocation = DisplayUtil.getAbsoluteViewCoords(view)
                    // The margin is the gap between the avatar's padded right edge and the display
                    // edge, in dp, minus 4. For example, a 1080px display with the avatar at x
                    // 900, width 120 and right padding 20 gives 1080 - 1000 = 80px, converted to
                    // dp, then 4 less.
                    myGuidesAlertView.setHorizontalMarginDp(DimensionUtil.pxToDp(context, DisplayUtil.getDisplay(context).width
                        - (avatarLocation[0] + view.width - view.paddingRight)) - 4)

                    // apply the margins
                    myGuidesAlertView.refresh(false)
                }
            })
        }
        // Starts in the idle state, so the empty state and toolbar scroll flags match the current
        // space's guide count.
        resetView()

        findViewById<SpaceAwareEmptyState>(R.id.emptyState).button.setOnClickListener {
            val currentSpace = SpacesManager.get().currentSpace
            UriLauncher.launch("gb://space/${currentSpace.uid}/home/?page=search", context)
        }
    }

    /**
     * Builds the items from the query and the current space's uid, then shows the empty message
     * only if that list is empty.
     */
    override fun setSearchResults(query: String, animate: Boolean) {
        val searchSpaceUid = SpacesManager.get().currentSpace.uid
        val newDataSet = adapter.getResultSet(query, searchSpaceUid)
        if (animate) {
            // Scheduled before the adapter and items change, so the next layout plays the
            // drop-down animation.
            runLayoutAnimation()
        }
        findViewById<MyGuidesRecyclerView>(R.id.myGuidesRecyclerView).adapter = adapter
        adapter.items = newDataSet
        refreshEmptySearchResultsMsg(newDataSet.isNotEmpty())
    }

    override fun setActiveStateIndicator(active: Boolean) {
        findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField).active = active
    }

    /**
     * The argument is true when results exist, which hides the message; with no results, the
     * message depends on whether the current space has any guides at all.
     */
    private fun refreshEmptySearchResultsMsg(hideAll: Boolean) {
        val emptySearchResultsMsg = findViewById<LinearLayout>(R.id.emptySearchResultsMsg)
        val primaryEmptyStateMsg = findViewById<TextView>(R.id.primaryEmptyStateMsg)
        val secondaryEmptyStateMsg = findViewById<TextView>(R.id.secondaryEmptyStateMsg)
        val searchTextField = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField)

        // Check for empty search results
        if (hideAll) {
            emptySearchResultsMsg.visibility = View.INVISIBLE
            return
        }

        // Show the empty results
        emptySearchResultsMsg.visibility = View.VISIBLE

        // Figure out what state to show for empty search results
        if (GuideSet.forSpace(SpacesManager.get().currentSpace.uid).size == 0) {
            // If search view is active and shows no results because the user is out of guides
            // to search, show empty state info
            primaryEmptyStateMsg.visibility = View.GONE
            secondaryEmptyStateMsg.text = context.getString(R.string.EMPTY_STATE_MY_GUIDES_SUBTITLE)
        } else {
            // If search view is active and shows no results because the user has guides but
            // their search didn't return results, show no results state.
            primaryEmptyStateMsg.visibility = View.VISIBLE
            // Formats NO_MATCHES_FOUND with the field's text, not the query passed to
            // setSearchResults.
            primaryEmptyStateMsg.text = String.format(context.getString(R.string.NO_MATCHES_FOUND), searchTextField.searchText)
            secondaryEmptyStateMsg.text = context.getString(R.string.HAVE_YOU_SPELLED_IT_CORRECTLY)
        }
    }

    override fun smoothScrollToTop() {
        findViewById<MyGuidesRecyclerView>(R.id.myGuidesRecyclerView).smoothScrollToPosition(0)
        expandAppBar()
    }

    /**
     * Called on inflate, on a space change, on back, when an inactive page refreshes, and from
     * onBackPressed. It expands the app bar, clears and unfocuses the field, and swaps in a new
     * feed adapter.
     */
    override fun resetView() {
        val searchTextField = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField)
        val myGuidesRecyclerView = findViewById<MyGuidesRecyclerView>(R.id.myGuidesRecyclerView)
        expandAppBar()
        setActiveStateIndicator(false)
        searchTextField.searchText = null
        searchTextField.unfocusEditText()
        myGuidesRecyclerView.adapter = MyGuidesFeedAdapter()
        findViewById<LinearLayout>(R.id.emptySearchResultsMsg).visibility = View.INVISIBLE
        updateEmptyState()
        requestLayout()

        // update view color depending on light or dark theme
        val bgColor = AppThemeUtil.getColor(context, R.color.app_bgd)
        myGuidesRecyclerView.setBackgroundColor(ColorUtil.lightenOrDarkenColorByAmount(bgColor, 0.03f, true))
    }

    /**
     * Reports the active state from before the reset, so it returns false when search was already
     * idle.
     */
    override fun onBackPressed(): Boolean {
        val wasActive = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField).active
        resetView()
        return wasActive
    }

    override fun onPageVisible() {
        refreshPage()
    }

    /**
     * Only the empty state is hidden here; onPageVisible restores it through refreshPage.
     */
    override fun onPageHidden() {
        findViewById<SpaceAwareEmptyState>(R.id.emptyState).visibility = View.GONE
    }

    /**
     * Reruns the search for the field's text when the field is active, so a guide set update or a
     * page reshow refreshes the results; otherwise it resets to idle.
     */
    private fun refreshPage() {
        val searchTextField = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField)
        if (searchTextField.active) {
            val searchText = searchTextField.searchText
            setSearchResults(searchText, false)
        } else {
            resetView()
        }
    }

    private fun runLayoutAnimation() {
        val myGuidesRecyclerView = findViewById<MyGuidesRecyclerView>(R.id.myGuidesRecyclerView)
        myGuidesRecyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_drop_down)
        myGuidesRecyclerView.scheduleLayoutAnimation()
    }

    /**
     * Flags of zero keep the toolbar fixed, while scroll with enter-always lets it scroll away and
     * come back on any scroll up. The params are assigned back so the change takes effect.
     */
    private fun setScrollFlags(pinToolbar: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarParams = toolbar.layoutParams as AppBarLayout.LayoutParams

        val flags: Int = if (pinToolbar) {
            0
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }
        toolbarParams.scrollFlags = flags

        toolbar.layoutParams = toolbarParams
    }

    /**
     * Set the empty state initially either hidden or shown depending on whether there are any guides for this space.
     */
    private fun updateEmptyState() {
        val searchTextField = findViewById<ComponentTextFieldBoxSearchView>(R.id.searchTextField)
        val emptyState = findViewById<SpaceAwareEmptyState>(R.id.emptyState)
        // A space with no guides pins the toolbar, hides the search field and shows the empty
        // state; any guides do the reverse.
        val isEmptyState = (GuideSet.forSpace(SpacesManager.get().currentSpace.uid).size == 0)
        setScrollFlags(isEmptyState)
        if (isEmptyState) {
            searchTextField.visibility = View.GONE
            emptyState.visibility = View.VISIBLE
        } else {
            searchTextField.visibility = View.VISIBLE
            emptyState.visibility = View.GONE
        }
    }
}
