/*
 * Hosts the home search page: a search field, a paged results container with optional tabs, an
 * empty state with a passphrase button, and a camera scanner shown over an overlay. Typed text
 * goes from the field to SearchContainerPresenter, which calls back through the View methods here
 * (search, setEmptyState, setLoading, setScrollFlags, onError). The scanner opens from the
 * toolbar's scan item through a posted ScanSelectedEvent. Back presses, page hiding,
 * ScanEndedEvent and space changes close it. The scannerShowing flag is shared by touch dispatch,
 * back handling and page hiding, and the EventBus subscribers only receive events between attach
 * and detach.
 */
package com.sydato.android.home.search

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.sydato.android.R
import com.sydato.android.feature.alert.AnchorViewInfo
import com.sydato.android.feature.alert.NotificationAlertView
import com.sydato.android.home.event.ScanEndedEvent
import com.sydato.android.home.event.ScanSelectedEvent
import com.sydato.android.home.passphrase.EnterPassphraseActivity
import com.sydato.android.home.searchcontainer.SearchContainer
import com.sydato.android.home.view.HomePage
import com.sydato.android.home.view.HomeScannerView
import com.sydato.android.home.view.HomeWindowInsetsAppBarLayout
import com.sydato.android.spaces.view.ComponentTextFieldBoxSearchView
import com.sydato.android.util.PermissionsUtil
import com.sydato.android.view.HomeBottomNavigationView
import com.sydato.android.view.Overlay
import com.sydato.persistence.buildType.Build
import com.sydato.persistence.spaces.SpacesManager
import com.sydato.persistence.spaces.events.SpaceChangedEvent
import com.sydato.ui.component.ComponentButton
import com.sydato.ui.component.CurrentUserView
import com.sydato.ui.theme.AppTheme
import com.sydato.ui.theme.AppThemeThemeable
import com.sydato.ui.util.AppThemeUtil
import com.sydato.ui.util.ColorUtil
import com.sydato.ui.util.MenuUtil
import com.sydato.util.CameraUtil
import com.sydato.util.DimensionUtil
import com.sydato.util.DisplayUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeSearchView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs), SearchContainerPresenter.View, HomePage, HomeBottomNavigationView.TabSelectionListener, AppThemeThemeable {

    /**
     * Read once at construction; it decides the spaces navigation icon, the tab setup and whether
     * FIND_GUIDES mode can be chosen.
     */
    private val normalBuild = Build.isNormal(context)

    /**
     * The presenter is both the text field's search listener and the pager's listener, and it
     * drives this view through the View interface.
     */
    private val presenter: SearchContainerPresenter = SearchContainerPresenter(this)
    /**
     * Starts true so that the first setEmptyState(false) counts as a change and collapses the app
     * bar; repeated calls with the same value leave the app bar alone.
     */
    private var lastEmptyState = true
    /**
     * Kept so that onError can skip showing a second snackbar while one is still visible.
     */
    private var errorSnackbar: Snackbar? = null

    private var scannerShowing = false

    // views of the inflated layout, looked up on every access
    private val scannerOverlay: Overlay get() = findViewById(R.id.scannerOverlay)
    private val scanner: HomeScannerView get() = findViewById(R.id.scanner)
    private val searchTextField: ComponentTextFieldBoxSearchView get() = findViewById(R.id.searchTextField)
    private val viewPager: SearchContainer get() = findViewById(R.id.viewPager)
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
    private val searchAppBar: HomeWindowInsetsAppBarLayout get() = findViewById(R.id.searchAppBar)
    private val guideSearchEmptyState: NestedScrollView get() = findViewById(R.id.guideSearchEmptyState)
    private val passphraseButton: ComponentButton get() = findViewById(R.id.passphraseButton)
    private val findGuidesAlertView: NotificationAlertView get() = findViewById(R.id.findGuidesAlertView)

    /**
     * Called whatever the current state is (from onFinishInflate, ScanEndedEvent,
     * SpaceChangedEvent, back and page hiding), so every step must tolerate an already collapsed
     * scanner.
     */
    private fun collapseScannerView() {
        scannerShowing = false

        // hide scanner overlay
        scannerOverlay.visibility = View.GONE

        // hide scanner
        scanner.visibility = View.GONE
        // Mirrors the expanded state on the scanner view's own tag, so code holding only that view
        // can read it.
        scanner.setTag(R.id.scannerExpanded, false)
        scanner.stopCamera()

        // CoordinatorLayout re-runs the behaviors of views that depend on the scanner, so they
        // react to its new visibility.
        dispatchDependentViewsChanged(scanner)
    }

    private fun expandScannerView() {
        // Set first so that dispatchTouchEvent starts swallowing move events before the overlay
        // appears.
        scannerShowing = true
        searchTextField.hideKeyboard()

        // show scanner overlay
        scannerOverlay.visibility = View.VISIBLE

        // show scanner
        scanner.startCamera()
        scanner.visibility = View.VISIBLE
        scanner.setTag(R.id.scannerExpanded, true)

        dispatchDependentViewsChanged(scanner)
    }

    override fun applyTheme(theme: AppTheme?) {
        // Uses a nullable lookup because the theme may be applied before the layout is inflated;
        // the theme argument is not read.
        val emptyState: NestedScrollView? = findViewById(R.id.guideSearchEmptyState)
        if (emptyState != null) {
            val color = AppThemeUtil.getColor(context, R.color.app_bgd)
            emptyState.setBackgroundColor(ColorUtil.lightenOrDarkenColorByAmount(color, 0.03f, true))
        }
    }

    /** Consume move events while the scanner is showing. Otherwise,
     * allow events to pass through.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_MOVE is swallowed; down and up still pass, so a tap on the overlay still
        // reaches its click listener and closes the scanner.
        if (scannerShowing && ev.action == MotionEvent.ACTION_MOVE) {
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onBackPressed(): Boolean {
        // Returns true to mark the back press as handled only when it closed the scanner;
        // otherwise the caller handles it.
        if (scannerShowing) {
            collapseScannerView()
            return true
        }

        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun onError() {
        // A null snackbar means none has been shown yet, which counts as not shown.
        if (errorSnackbar?.isShown ?: false) {
            return
        }

        errorSnackbar = Snackbar.make(this, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Snackbar.LENGTH_SHORT)
        errorSnackbar?.show()
    }

    /**
     * The scanner is expanded in the callback given to the app bar's setExpanded, so it opens
     * after the app bar has been asked to expand.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScanSelectedEvent) {
        // expand the app bar
        searchAppBar.setExpanded(true, true) {
            expandScannerView()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // listener
        searchTextField.addSearchListener(presenter)
        // The search listener is told after 500 ms without typing, and only when at least one
        // character is present.
        searchTextField.debounceMillis = 500
        searchTextField.minCharacters = 1

        updateSearchMode()

        // In a normal build the navigation icon opens the spaces dialog, content insets are zeroed
        // so the title sits against the icon, and the tabs follow the pager's pages.
        if (normalBuild) {
            toolbar.navigationIcon = VectorDrawableCompat.create(resources, R.drawable.ic_spaces_filled, null)
            toolbar.navigationContentDescription = context.getString(R.string.SPACES)

            toolbar.setContentInsetsRelative(0, 0)
            toolbar.contentInsetStartWithNavigation = 0
            toolbar.setNavigationOnClickListener { SpacesDialogActivity.spaces(it.context) }

            // setup tabs
            tabLayout.setupWithViewPager(viewPager)
        } else {
            toolbar.navigationIcon = null
        }

        toolbar.setOnMenuItemClickListener({ onMenuItemClicked(it) })
        viewPager.setListener(presenter)

        // hide tab layout
        tabLayout.visibility = View.GONE

        // overlay click listener to collapse scanner
        scannerOverlay.setOnClickListener { ScanEndedEvent().post() }

        // add scan item
        if (CameraUtil.hasCamera(context)) {
            // The same id is compared in onMenuItemClicked, so both places must use this R class.
            MenuUtil.buildMenuItem(toolbar.menu, context, com.sydato.apps.amwayemea.android.R.id.scanner, 10, R.string.SCAN_CODE_DESCRIPTION, R.drawable.ic_scan)
        }

        // add avatar menu
        if (Build.isLoginEnabled(context)) {
            toolbar.inflateMenu(R.menu.avatar_menu)

            // setup the onLayout listener to position the alert next to the avatar
            val alertAnchor = toolbar.menu.findItem(R.id.avatarMenu).actionView?.findViewById<View>(R.id.currentUserAvatarView) as CurrentUserView
            // Runs on every layout of the avatar. It anchors the alert at the avatar's right edge
            // and sets its margin to the gap between the avatar's content edge and the display
            // edge, in dp, minus 4. For example, a gap that converts to 40 dp gives a 36 dp
            // margin.
            alertAnchor.addOnLayoutChangeListener { view, _, _, right, _, _, _, _, _->
                findGuidesAlertView.setAnchorViewInfo(AnchorViewInfo(AnchorViewInfo.ALIGNMENT.END,
                    right,
                    DimensionUtil.dpToPx(view.context.applicationContext, 16.0f).toFloat(),
                    DimensionUtil.dpToPx(view.context.applicationContext, 24.0f),
                    DimensionUtil.dpToPx(view.context.applicationContext, 34.0f)
                ))

                // update the horizontal margin
                val absoluteViewCoords = DisplayUtil.getAbsoluteViewCoords(view)
                findGuidesAlertView.setHorizontalMarginDp(
                    DimensionUtil.pxToDp(context,
                        DisplayUtil.getDisplay(context).width
                            - (absoluteViewCoords[0] + view.width - view.paddingRight)
                    ) - 4
                )

                // refresh the layout
                findGuidesAlertView.refresh(false)
            }
        }

        // if keyboard is showing there is an offset
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, { view: View, insets: WindowInsetsCompat ->
            val keyboardHeight = insets.systemWindowInsetBottom
            // Pads the bottom by the system window inset so results stay above the keyboard; the
            // insets are returned unconsumed so other views still get them.
            view.setPadding(0, 0, 0, keyboardHeight)

            // We must return insets
            insets
        })

        // Same keyboard padding for the empty state.
        ViewCompat.setOnApplyWindowInsetsListener(guideSearchEmptyState, { view: View, insets: WindowInsetsCompat ->
            val keyboardHeight = insets.systemWindowInsetBottom
            view.setPadding(0, 0, 0, keyboardHeight)

            // We must return insets
            insets
        })

        passphraseButton.setOnClickListener {
            EnterPassphraseActivity.start(context)
        }

        // Starts collapsed, so the camera is off, the overlay is hidden and touches pass through.
        collapseScannerView()

        ContextCompat.getColor(context, R.color.app_bgd)
            .let {
                val pressedColor = ColorUtil.lightenOrDarkenColorByAmount(it, .03f, true)
                guideSearchEmptyState.setBackgroundColor(pressedColor)
            }
    }

    /**
     * Expands the app bar, clears the pager's results and pins the toolbar.
     */
    override fun clear() {
        smoothScrollToTop()
        viewPager.clear()
        setScrollFlags(true)
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    override fun finishActivity() {
        (context as Activity).finish()
    }

    /**
     * Hides the button at once by moving it down by its own height; the cancel stops a reveal that
     * is still running.
     */
    override fun onKeyboardDeployed() {
        passphraseButton.animate().cancel()
        passphraseButton.translationY = passphraseButton.height.toFloat()
        passphraseButton.alpha = 0f
    }

    /**
     * Slides the button back over 300 ms, cancelling any earlier animation first.
     */
    override fun onKeyboardDismissed() {
        passphraseButton.animate().cancel()
        passphraseButton.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    override fun onPageVisible() {
        // not implemented
    }

    /**
     * Closing the scanner here also stops the camera while the page is not visible.
     */
    override fun onPageHidden() {
        if (scannerShowing) {
            collapseScannerView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScanEndedEvent) {
        collapseScannerView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SpaceChangedEvent) {
        // A new space may change the search mode, so the mode is recomputed and the old query
        // cleared.
        collapseScannerView()
        updateSearchMode()
        searchTextField.setSearchText(null)
    }

    private fun updateSearchMode() {
        // FIND_GUIDES is used only in a normal build whose current space is a guidebook space;
        // every other case searches the current space only.
        if (normalBuild && AppThemeUtil.isGuidebookSpace(context, SpacesManager.get().currentSpace)) {
            viewPager.mode = SearchContainer.MODE.FIND_GUIDES
        } else {
            viewPager.mode = SearchContainer.MODE.CURRENT_SPACE_GUIDES_ONLY
        }
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        // Returns true for the scan item even when only the permission request is shown; the
        // scanner opens only when the permission is already granted.
        if (item.itemId == com.sydato.apps.amwayemea.android.R.id.scanner) {

            // request camera permission if needed
            if (PermissionsUtil.hasCameraPermission(context)) {
                ScanSelectedEvent().post()
            } else {
                PermissionsUtil.showCameraRequest(context as Activity,
                    R.string.QR_SCANNER_CAMERA_PERMISSION_MESSAGE, false)
            }

            return true
        }

        return false
    }

    override fun search(query: String) {
        viewPager.search(query)
    }

    override fun setEmptyState(emptyState: Boolean) {
        // Tabs appear only in the FIND_GUIDES case and only when there are results.
        if (normalBuild && AppThemeUtil.isGuidebookSpace(context, SpacesManager.get().currentSpace)) {
            tabLayout.visibility = if (emptyState) View.GONE else View.VISIBLE
        } else {
            tabLayout.visibility = View.GONE
        }

        // change visibility of the view
        guideSearchEmptyState.visibility = if (emptyState) View.VISIBLE else View.GONE
        passphraseButton.visibility = if (emptyState) View.VISIBLE else View.GONE
        viewPager.visibility = if (emptyState) View.GONE else View.VISIBLE

        // The app bar expands on a change to empty and collapses on a change to non-empty.
        if (emptyState != lastEmptyState) {
            searchAppBar.setExpanded(emptyState, true)
        }

        lastEmptyState = emptyState
    }

    override fun setLoading(loading: Boolean) {
        searchTextField.setActive(loading)
    }

    override fun setScrollFlags(pinToolbar: Boolean) {
        (toolbar.layoutParams as AppBarLayout.LayoutParams).run {
            // Zero flags pin the toolbar; otherwise it scrolls away and comes back on any upward
            // scroll.
            scrollFlags = if (pinToolbar) {
                0
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }

            // apply update params on the toolbar
            toolbar.layoutParams = this
        }
    }

    override fun smoothScrollToTop() {
        searchAppBar.setExpanded(true, true)
    }
}
