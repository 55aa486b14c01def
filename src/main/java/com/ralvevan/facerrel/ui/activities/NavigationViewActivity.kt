/*
 * Provides a base screen that wraps subclass content in a navigation drawer shell and routes
 * drawer navigation requests to other activities. onCreate inflates one of two bindings, chosen by
 * isTransparentLayout. It then fills a page Compose view and an overlay Compose view, and tracks
 * whether the drawer is open so the overlay notice is suppressed while it is. The overridden
 * setContentView and findViewById send subclass layouts and lookups into the binding's content
 * frame, so onCreate must have set a binding before either runs. showContentFragment swaps the
 * fragment in that frame, and onToolbarReady and onResume build and refresh the hamburger toggle
 * and its badge.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import unnamed.AccountManager
import unnamed.ActivityNavigationViewBinding
import unnamed.ActivityNavigationViewTransparentBinding
import unnamed.ActivityTracker
import unnamed.AiCreationOutcomeNoticeHost
import unnamed.RootViewModel
import unnamed.AuthenticationMode
import unnamed.ComposeScreen
import com.ralvevan.facerrel.ui.fragments.ComposeWatchboxFragment
import unnamed.ContentHost
import unnamed.HamburgerBadgeDrawable
import unnamed.ActivitySourceProvider
import unnamed.NavigationDrawerToggle
import unnamed.DrawerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.NavigationListener
import unnamed.OnboardingMode
import unnamed.User
import unnamed.Watchface

/**
 * The navigation overrides are final, so subclasses cannot change where drawer actions lead.
 */
open class NavigationViewActivity : ComponentToolbarActivity(), NavigationListener, ContentHost {
    lateinit var regularBinding: ActivityNavigationViewBinding
    lateinit var transparentBinding: ActivityNavigationViewTransparentBinding
    var navigationDrawerToggle: NavigationDrawerToggle? = null
    var hamburgerBadgeDrawable: HamburgerBadgeDrawable? = null
    /**
     * Resolved straight from the Koin scope with locking, not through this activity's view model
     * store; the overlay composition reads it.
     */
    val drawerViewModelLazy = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<RootViewModel>(RootViewModel::class, null, null)
    }
    /**
     * Compose state read by the overlay and written only by the drawer listener registered in
     * onCreate.
     */
    val drawerOpenState = mutableStateOf(false)
    /**
     * Resolved through the activity's view model store without locking; first read either by the
     * page composition or by onResume.
     */
    val contentViewModelLazy = lazy(mode = LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            DrawerViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null,
        )
    }

    val tokenWalletLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    final override fun startDeviceSelectionOnboarding() {
        val intent = Intent(this, OnboardingRootActivity::class.java)
        // The mode travels as an ordinal, so the receiving activity must map it back using the
        // same enum order; reordering OnboardingMode changes what is sent.
        intent.putExtra("onboardingModeKey", OnboardingMode.DEVICE_SELECTION.ordinal)
        startActivity(intent)
    }

    final override fun openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    final override fun openCompatibilityHelp() = openUrl("https://help.example/hc/en-us/articles/watch-compatibility")

    final override fun openLegalInfo() = startActivity(Intent(this, LegalInfoActivity::class.java))

    /**
     * There are three outcomes: a signed-in user with openSettings goes to settings, a signed-in
     * user without it goes to their profile, and a null user goes to registration.
     */
    final override fun openProfileOrRegister(user: User?, openSettings: Boolean) {
        if (user != null) {
            if (openSettings) {
                openSettings()
            } else {
                val profileIntent = Intent(this, UserProfileActivity::class.java)
                profileIntent.putExtra("ParseUserMetaIDExtra", user.id)
                startActivity(profileIntent)
            }
        } else {
            val registerIntent = Intent(this, AuthenticationActivity::class.java)
            registerIntent.putExtra("authenticationModeExtra", AuthenticationMode.REGISTER.ordinal)
            startActivity(registerIntent)
        }
    }

    /**
     * Every lookup except android.R.id.content is searched inside the content frame, so subclass
     * views are found there. The window root stays reachable through android.R.id.content. Calling
     * this before onCreate sets a binding throws, because both bindings are lateinit. A missing
     * view answers null, as the platform lookup does (the fragment manager asks for containers that
     * may not be there).
     */
    override fun <T : View> findViewById(id: Int): T? {
        // Uses the same activity lock as setContentView and showContentFragment.
        synchronized(this) {
            return if (id == android.R.id.content) super.findViewById(id)
            else getContentFrame().findViewById<T>(id)
        }
    }

    final override fun openSettings() = startActivity(Intent(this, SettingsActivity::class.java))

    final override fun openGoPlus() = startActivity(Intent(this, GoPlusActivity::class.java))

    final override fun openAiCreation() = startActivity(Intent(this, AiCreationActivity::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bindings do not exist yet at this point, so anything super.onCreate does that
        // reaches getContentFrame hits an uninitialized lateinit.
        super.onCreate(savedInstanceState)

        // The binding is inflated through its static inflate(LayoutInflater) method
        if (isTransparentLayout()) {
            // The static inflate is invoked with a null receiver; the result is attached via
            // super.setContentView, because this class's own setContentView would inflate into a
            // content frame that does not exist yet.
            val binding = ActivityNavigationViewTransparentBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityNavigationViewTransparentBinding
            transparentBinding = binding
            super.setContentView(transparentBinding.root)
        } else {
            val binding = ActivityNavigationViewBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityNavigationViewBinding
            regularBinding = binding
            super.setContentView(regularBinding.root)
        }

        // Every binding choice re-asks isTransparentLayout, so an override must return the same
        // value for the whole activity lifetime; otherwise the unset lateinit binding is read and
        // throws.
        val contentComposeView = if (isTransparentLayout()) transparentBinding.pageComposeView else regularBinding.pageComposeView
        contentComposeView.setContent {
            ComposeScreen(contentViewModelLazy.value, this)
        }
        val overlayComposeView = if (isTransparentLayout()) transparentBinding.overlayComposeView else regularBinding.overlayComposeView
        overlayComposeView.setContent {
            AiCreationOutcomeNoticeHost(
                viewModel = drawerViewModelLazy.value,
                onOpenGeneration = remember(this) { { _: Any? -> openAiCreation() } },
                suppressed = drawerOpenState.value,
            )
        }
        getDrawerLayout().addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Any offset above zero counts as open, so the notice is hidden as soon as the
                // drawer starts moving, not only once it is fully open.
                drawerOpenState.value = slideOffset > 0f
            }

            override fun onDrawerOpened(drawerView: View) {
                drawerOpenState.value = true
            }

            override fun onDrawerClosed(drawerView: View) {
                drawerOpenState.value = false
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ActivityTracker.getInstance().handleNewIntent(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The drawer opens only when neither the author list mode nor back navigation applies;
            // otherwise the press goes to the back dispatcher. Both paths consume the event.
            if (!isAuthorWatchfaceListMode() && !hasBackNavigation()) {
                getDrawerLayout().open()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Exceptions from the superclass pause are logged and not rethrown.
        try {
            super.onPause()
        } catch (e: Exception) {
            Log.e("NavigationViewActivity", "Error while pausing activity", e)
        }
    }

    override fun onResume() {
        super.onResume()

        val np = AccountManager.current()
        // The drawable exists only after onToolbarReady has run with an action bar, so before that
        // the badge step is skipped. For example, with the preference unset and an active account,
        // shouldShow is true. The drawable is invalidated only when the value changes.
        hamburgerBadgeDrawable?.let {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val hasSeen = prefs.getBoolean("prefHasSeenHamburgerMenu", false)
            val shouldShow = !hasSeen && np.isActive()
            if (it.showBadge != shouldShow) {
                it.showBadge = shouldShow
                it.invalidateSelf()
            }
        }
        val viewModel = contentViewModelLazy.value
        // A refresh is launched on every resume, not only the first.
        viewModel.scope.launch {
            viewModel.refresh()
        }
    }

    override fun onToolbarReady() {
        // Without an action bar, neither the toggle nor the badge drawable is created, and
        // onResume leaves the badge alone.
        if (supportActionBar == null) return

        val drawerLayout = getDrawerLayout()
        navigationDrawerToggle = NavigationDrawerToggle(this, drawerLayout)

        val isAlternateHamburger = isAuthorWatchfaceListMode() || hasBackNavigation()
        if (hidesNavigationDrawer()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        // When the alternate mode or back navigation applies, targetState is false and the drawer
        // indicator is turned off below.
        val targetState = !isAlternateHamburger

        val context = supportActionBar!!.themedContext

        val badgeDrawable = HamburgerBadgeDrawable(context).apply {
            // This starts as shown; the next onResume recomputes it from the preference and the
            // account state.
            showBadge = true
            badgePaint = Paint().apply {
                color = android.graphics.Color.RED
                isAntiAlias = true
            }
            // This text paint is configured but never attached to the drawable
            Paint().apply {
                color = android.graphics.Color.WHITE
                isAntiAlias = true
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
                textSize = size * 0.3f
            }
        }
        hamburgerBadgeDrawable = badgeDrawable

        navigationDrawerToggle?.apply {
            drawerArrowDrawable = badgeDrawable
        }

        navigationDrawerToggle?.let { toggle ->
            toggle.isDrawerIndicatorEnabled = targetState
        }

        // This registers the toggle in addition to the slide listener added in onCreate.
        getDrawerLayout().setDrawerListener(navigationDrawerToggle)
        // Syncing last makes the indicator match the drawer's current open or closed state after
        // the drawable and indicator flag are set.
        navigationDrawerToggle?.syncState()
    }

    override fun setContentView(layoutResID: Int) {
        synchronized(this) {
            // Subclass layouts are attached inside the content frame, so the drawer shell from
            // onCreate stays the window content.
            layoutInflater.inflate(layoutResID, getContentFrame(), true)
        }
    }

    final override fun openGoPremium() {
        val intent = Intent(this, GoPremiumActivity::class.java)
        intent.putExtra("entry_point_key", "drawer")
        intent.putExtra("premium_display_state", GoPremiumFragment.DisplayState.STANDALONE.ordinal)
        startActivity(intent)
    }

    final override fun openWatchfaceDetail(watchface: Watchface?) {
        watchface?.let {
            val faceID = it.id
            val intent = Intent(this, WatchfaceDetailActivity::class.java)
            intent.putExtra("WatchfaceID", faceID)
            intent.putExtra("AnalyticsOriginExtra", "Drawer menu current watchface")
            intent.putExtra("MyWatchfacesModeExtra", MyWatchfacesMode.ADD.toString())
            intent.putExtra("BottomNavBarclickOrigin", getString(R.string.bottom_menu_id))
            intent.putExtra("AnalyticsOriginExtra", "DrawerMenu_CurrentWatchface")
            startActivity(intent)
        }
    }

    /**
     * Both accessors read a lateinit binding and throw if called before onCreate has inflated one.
     */
    fun getContentFrame(): FrameLayout = if (isTransparentLayout()) transparentBinding.container else regularBinding.container

    fun getDrawerLayout(): DrawerLayout = if (isTransparentLayout()) transparentBinding.drawerLayout else regularBinding.drawerLayout

    /**
     * By default only GoPlusActivity uses the transparent binding.
     */
    open fun isTransparentLayout(): Boolean = this is GoPlusActivity

    /** The author watch face list says so here: its home button goes back. */
    open fun isAuthorWatchfaceListMode(): Boolean = false

    /** Screens that have no navigation drawer (sign-in, sign-up, premium welcome) say so here. */
    open fun hidesNavigationDrawer(): Boolean = false

    /** Screens whose home button goes back instead of opening the drawer say so here. */
    open fun hasBackNavigation(): Boolean = false

    fun showContentFragment(fragment: Fragment) = synchronized(this) {
        val fragmentManager = supportFragmentManager
        // A watchbox fragment counts as active only while it is added and attached; otherwise the
        // plain content tag is checked.
        val activeFragment = fragmentManager.findFragmentByTag("NavigationViewActivity.ComposeWatchbox")
            ?.takeIf { it.isAdded && !it.isDetached }
            ?: fragmentManager.findFragmentByTag("NavigationViewActivity.ContentFragment")
        // A transaction runs when the requested fragment is not the active one, or when it is a
        // detached watchbox that needs reattaching.
        if (activeFragment !== fragment || (fragment is ComposeWatchboxFragment && fragment.isDetached)) {
            try {
                val transaction = fragmentManager.beginTransaction()
                if (activeFragment != null && activeFragment !== fragment) {
                    // An outgoing watchbox is detached and kept in the fragment manager, so
                    // showing it again reattaches the same instance. For example, going from
                    // watchbox W to fragment F detaches W and adds F under the content tag; going
                    // back to W removes F and attaches W.
                    if (activeFragment is ComposeWatchboxFragment) {
                        transaction.detach(activeFragment)
                    } else {
                        transaction.remove(activeFragment)
                    }
                }
                if (fragment is ComposeWatchboxFragment && fragment.isDetached) {
                    transaction.attach(fragment)
                } else {
                    // The tag is chosen by type, so later lookups in this method can find the
                    // fragment again.
                    transaction.add(
                        getContentFrame().id,
                        fragment,
                        if (fragment is ComposeWatchboxFragment) "NavigationViewActivity.ComposeWatchbox" else "NavigationViewActivity.ContentFragment",
                    )
                }
                transaction.commit()
                // Running the transaction now means the fragment is in place before the toolbar
                // provider is switched below.
                fragmentManager.executePendingTransactions()
            } catch (e: IllegalStateException) {
                Log.w("NavigationViewActivity", "Content fragment navigation unavailable", e)
                // Only a commit refused after the state was saved leaves the fragment unshown.
                if (fragmentManager.isStateSaved) return@synchronized
            }
        }
        // The toolbar's components always follow the requested fragment and are cleared when that
        // fragment supplies none.
        if (fragment is ActivitySourceProvider) {
            setComponentProvider(fragment)
        } else {
            setComponentProvider(null)
        }
    }

    /**
     * The drawer is closed before the wallet starts, so it is not left open when the user returns.
     */
    final override fun openTokenWallet() {
        getDrawerLayout().closeDrawers()
        val intent = Intent(this, TokenWalletActivity::class.java)
        tokenWalletLauncher.launch(intent)
    }
}
