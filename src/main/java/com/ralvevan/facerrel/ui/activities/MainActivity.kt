/*
 * Serves as the app's entry screen. On creation it installs the splash screen, wires Compose
 * content and view-model coroutines, and, when the main layout views are present, runs startup
 * work before deciding where the launch Intent goes. Intents from onCreate and onNewIntent go
 * first to routeIntent, which turns browser links, content URIs and notification actions into
 * launches of other screens. Only when that reports nothing consumed does a deferred deep link or
 * handleNavigationAction pick a bottom-bar tab. onResume starts the sync services at most once per
 * instance and refreshes analytics and installation data on each resume, while the receiver and
 * presenters made in onCreate are registered and stopped by the other lifecycle callbacks.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.os.AsyncTask
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.messaging.FirebaseMessaging
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.sync.workers.BatterySyncWorker
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.utils.advertisement.AdService
import com.parse.ParseInstallation
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import unnamed.AccountManager
import unnamed.AuthenticationMode
import unnamed.CollectionDeepLinkTask
import unnamed.ContainerBannerPresenter
import unnamed.ContainerOverlayPresenter
import unnamed.ContainerPromptPresenter
import com.ralvevan.facerrel.lib.sync.local.provenance.PreservedState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.utils.ExceptionHandler
import com.ralvevan.facerrel.lib.Status
import unnamed.DbOfferManager
import unnamed.DeferredDeepLinkStore
import unnamed.DevicePlatform
import unnamed.FeatureFlagGate
import unnamed.FeatureToggle
import unnamed.FontZipExtractTask
import unnamed.AnalyticsTracker
import unnamed.FileImportTask
import unnamed.FileWriterUtil
import unnamed.ImportedWatchfaceHandler
import unnamed.InAppMessageManager
import unnamed.LegacyWatchfaceFetcher
import unnamed.LockEventReceiver
import unnamed.LockManager
import unnamed.MainActivityBinder
import unnamed.ModifyUserAppStateUseCase
import unnamed.PreloadedWatchesTracker
import unnamed.PublishedLookSharingContent
import unnamed.restoreBrokenSubscriptionsCoroutine
import unnamed.updateCurrentUser
import unnamed.connectBillingAndStart
import unnamed.UpdateUserDeviceSuspend
import unnamed.UserAppStateHolder
import unnamed.OpenWatchfaceTask
import unnamed.WatchfaceImportTask
import unnamed.WatchfaceItem
import unnamed.WatchfaceListLoader

/**
 * Main activity with a Bottom Navigation Bar for switching between its screens. Also routes
 * deep links and notification actions to their target activities.
 */
class MainActivity : BottomNavBarActivity() {

    /**
     * Overlay presenter on the main container; onCreate creates and starts it only while this
     * field is still null, and onDestroy stops it.
     */
    var firstPresenter: ContainerOverlayPresenter? = null
    /**
     * Banner presenter on the same container, created and started under the same only-if-null rule
     * as the overlay presenter.
     */
    var secondPresenter: ContainerBannerPresenter? = null
    /**
     * Unlike the other two presenters, this one is replaced with a freshly started instance on
     * every pass through onCreate's setup.
     */
    var thirdPresenter: ContainerPromptPresenter? = null
    /**
     * Created in onCreate's setup, registered for lock and sync broadcasts in onStart and
     * unregistered in onStop; it stays null when onCreate left early, for example to show
     * onboarding.
     */
    var receiver: LockEventReceiver? = null
    /**
     * Holds the last watchface list load started by onResume so onStop can cancel it; the
     * reference is not cleared after cancelling.
     */
    var watchfaceListTask: WatchfaceListLoader? = null

    // Services are only started on the first foreground resume
    var shouldSyncOnResume = true
    /**
     * Resolved from the Koin container when the activity object is constructed, before onCreate
     * runs; onCreate uses its repository for the legacy migration and for the onboarding flag.
     */
    val userAppStateHolder: UserAppStateHolder = get()

    /**
     * Selects the home tab by its string tag, the same tag-based lookup that
     * handleNavigationAction uses.
     */
    fun syncNavigation() {
        navigateToTag(getString(R.string.nav_item_home))
    }

    /**
     * Handles parsing / routing of an Intent passed to the activity.
     *
     * @param intent - The Intent object to be handled / processed and possibly routed to an Activity
     * @return True if Intent was consumed, false otherwise.
     */
    fun routeIntent(intent: Intent?): Boolean {

        // A null Intent skips every branch and returns false, so callers go on to their fallback
        // steps.
        if (intent != null) {

            // Overrides may replace the action and data before routing.
            val actionOverride = intent.getStringExtra("action_override")
            // The override extras rewrite the passed Intent object itself, so after routing the
            // caller's Intent carries the replaced action and data; from onNewIntent that object
            // is also the activity's current Intent.
            if (actionOverride != null) {
                intent.action = actionOverride
            }
            val uriOverride = intent.getStringExtra("uri_override")
            if (uriOverride != null) {
                intent.data = Uri.parse(uriOverride)
            }

            //Handle an Intent built targeting a Browser
            if (intent.hasCategory(Intent.CATEGORY_BROWSABLE) || Intent.ACTION_VIEW == intent.action) {

                // Either a BROWSABLE category or a plain VIEW action leads into link routing; an
                // Intent with neither goes on to the notification-action check.
                val intentUri = intent.data

                //Handle an intent built from another app.
                if (intentUri != null) {

                    //Handle OneLink redirects
                    if ("app.onelink.example".equals(intentUri.host, ignoreCase = true)) {
                        // Links on this host are reported consumed without starting any screen.
                        return true
                    }
                    // The branches below match substrings of the path in order, so the first hit
                    // wins: /watchface/user42 goes to the watchface branch, and looks-feed is
                    // tested before looks because /looks-feed also contains looks.
                    val uriPath = intentUri.path
                    // Every branch below inspects the path, so a URI without one cannot be routed
                    // and is reported unconsumed.
                    if (uriPath == null) {
                        Log.w("oI", "Cannot resolve browser intent without a path")
                        return false
                    }

                    //Handle content URIs
                    if ("content".equals(intentUri.scheme, ignoreCase = true)) {

                        //For content URIs, attempt to import the watchface found by the URI.
                        val params = arrayOfNulls<InputStream>(1)
                        // A content URI is imported regardless of its path; its stream is opened
                        // here on the calling thread and handed to the import task as its single
                        // vararg parameter.
                        val resolver = contentResolver
                        val wfDialog = ProgressDialog(this)
                        // The dialog is shown before the stream is opened so the catch can dismiss
                        // it; when openInputStream or the task setup throws, routing ends as
                        // unconsumed.
                        try {
                            wfDialog.isIndeterminate = true
                            wfDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                            wfDialog.show()
                            params[0] = resolver.openInputStream(intentUri)
                            // executeOnExecutor with the thread pool lets the import run alongside
                            // other AsyncTasks instead of queuing behind them on the default
                            // serial executor.
                            val task = WatchfaceImportTask(ImportedWatchfaceHandler(this, null, null), wfDialog, this)
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *params)
                            return true
                        } catch (ex: Exception) {
                            wfDialog.dismiss()
                            Log.w("oI", "Unable to resolve import URI; aborting")
                            return false
                        }

                    } else if (uriPath.contains("featured")) {

                        //Handle Featured URI
                        val featuredIntent = Intent(
                            this,
                            com.ralvevan.facerrel.ui.activities.MainActivity::class.java
                        )
                        // Featured links start this activity again with only the link data copied;
                        // the new Intent carries no action or category.
                        featuredIntent.data = intent.data
                        ContextCompat.startActivity(this, featuredIntent, null)
                        return true

                    } else if (uriPath.contains("watchface")) {

                        //Handle Watchface URI
                        val watchfaceId = intentUri.lastPathSegment

                        // For /watchface/abc the last segment abc is the id; with no segment the
                        // branch does nothing and control reaches the unconsumed log below.
                        if (watchfaceId != null) {

                            val wfDialog = ProgressDialog(this)
                            wfDialog.isIndeterminate = true
                            wfDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                            wfDialog.show()
                            // The id is passed both to the task's constructor and as its execute
                            // argument, with the dialog for the task to manage.
                            val task = OpenWatchfaceTask(LegacyWatchfaceFetcher(null, null), wfDialog, this, watchfaceId)
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, watchfaceId)
                            return true
                        }

                    } else if (uriPath.contains("collection")) {

                        //Handle Collection URI
                        val collectionId = intentUri.lastPathSegment

                        // Plain execute runs this task on AsyncTask's default serial executor,
                        // unlike the import and open tasks above.
                        if (collectionId != null) {
                            CollectionDeepLinkTask(collectionId, this).execute(collectionId)
                            return true
                        }

                    } else if (uriPath.contains("user")) {

                        //Handle User URI
                        val userId = intentUri.lastPathSegment

                        if (userId != null) {
                            // The profile screen receives the user id under the same extra key
                            // that the notification branch below uses.
                            val userIntent = Intent(this, UserProfileActivity::class.java)
                            userIntent.putExtra(
                                "ParseUserMetaIDExtra",
                                userId
                            )
                            ContextCompat.startActivity(this, userIntent, null)
                            return true
                        }

                    } else if (uriPath.contains("explore")) {

                        //Handle Explore URI
                        val exploreIntent = Intent(
                            this,
                            com.ralvevan.facerrel.ui.activities.MainActivity::class.java
                        )
                        // Explore links become a navigation request: this activity is started with
                        // the navigate action and the explore tab tag, which
                        // handleNavigationAction reads and then clears.
                        exploreIntent.action = "IntentNavigatable.NavigateAction"
                        exploreIntent.putExtra(
                            "NavigationTargetExtra",
                            getString(R.string.nav_item_explore)
                        )
                        ContextCompat.startActivity(this, exploreIntent, null)
                        return true

                    }

                    //Handle sign-up links
                    else if (uriPath.contains("signup")) {
                        val authenticationIntent = Intent(this, AuthenticationActivity::class.java).apply {
                            // The mode travels as the enum ordinal, so the receiving screen has to
                            // decode it against the same enum order; the link data is forwarded
                            // with it.
                            putExtra("authenticationModeExtra", AuthenticationMode.REGISTER.ordinal)
                            data = intent.data
                        }
                        ContextCompat.startActivity(this, authenticationIntent, null)
                        return true
                    }
                    //Handle premium subscription offer
                    else if (uriPath.contains("premium")) {
                        val premiumIntent = Intent(this, GoPremiumActivity::class.java).apply {
                            putExtra("entry_point_key", "deeplink")
                            // The display state is also sent as an ordinal, alongside a fixed
                            // deeplink entry-point string and the original link data.
                            putExtra("premium_display_state", GoPremiumFragment.DisplayState.STANDALONE.ordinal)
                            data = intent.data
                        }
                        ContextCompat.startActivity(this, premiumIntent, null)
                        return true
                    }
                    //Handle plus subscription offer
                    else if (uriPath.contains("plus")) {
                        // Plus links forward only the link data, with no entry-point or
                        // display-state extras.
                        val premiumIntent = Intent(this, GoPlusActivity::class.java).apply {
                            data = intent.data
                        }
                        ContextCompat.startActivity(this, premiumIntent, null)
                        return true
                    }
                    //Handle looks feed
                    else if(uriPath.contains("looks-feed")) {
                        val lookDetailIntent = Intent(this, MainActivity::class.java)
                        // With the looks flag off this activity is started with no action, so
                        // handleNavigationAction takes no step; with it on, OpenLooksAction
                        // selects the garage tab.
                        if (FeatureFlagGate.isEnabled(FeatureToggle.IsLooksEnabled)) {
                            lookDetailIntent.action = "OpenLooksAction"
                        }
                        ContextCompat.startActivity(this, lookDetailIntent, null)
                        return true
                    }
                    //Handle look details
                    else if(uriPath.contains("looks")) {
                        // For /looks/abc the last segment abc becomes the look id; a null id is
                        // still put into the extra.
                        val lookId = intentUri.lastPathSegment
                        val lookDetailIntent = Intent(this, LooksDetailActivity::class.java).apply {
                            putExtra("lookIdExtra", lookId)
                        }
                        ContextCompat.startActivity(this, lookDetailIntent, null)
                        return true
                    }
                    else {
                        //Handle any other Intents in the Android-default way.
                        val ddIntent = Intent(Intent.ACTION_VIEW, intentUri)
                        ContextCompat.startActivity(this, ddIntent, null)
                        return true
                    }
                }
                // Reached when the URI is null, or when a matched branch found no last path
                // segment.
                Log.w("oI", "Couldn't resolve browser intent; aborting")
                return false
            }//Handle and confirm a special notification action.
            else if ("com.facer.gcm.ACTION_HANDLE_NOTIFICATION" == intent.action) {
                // Notification extras are tested in a fixed order: a watchface id wins over a user
                // id, which wins over a store collection id.
                Log.w(
                    "NotificationActionHandler",
                    "Intent and context were valid, attempting to handle notification action..."
                )
                // Attempt to handle an intent's notification action before closing.
                if ("com.facer.gcm.ACTION_HANDLE_NOTIFICATION" == intent.action) {
                    if (intent.hasExtra("WatchfaceID")) {
                        val watchfaceID = intent.getStringExtra("WatchfaceID")
                        val wfDetailsIntent = Intent(
                            this,
                            WatchfaceDetailActivity::class.java
                        )
                        wfDetailsIntent.putExtra(
                            "WatchfaceID",
                            watchfaceID
                        )
                        // The detail screen opens in add mode, with the notification-open string
                        // as its analytics origin.
                        wfDetailsIntent.putExtra(
                            "MyWatchfacesModeExtra",
                            MyWatchfacesMode.ADD.toString()
                        )
                        wfDetailsIntent.putExtra(
                            "AnalyticsOriginExtra",
                            getString(R.string.notification_app_open_action)
                        )
                        startActivity(wfDetailsIntent)
                        return true
                    } else if (intent.hasExtra("ParseUserMetaIDExtra")) {
                        val parseUserMetaId =
                            intent.getStringExtra("ParseUserMetaIDExtra")
                        val userProfileIntent = Intent(
                            this,
                            UserProfileActivity::class.java
                        )
                        userProfileIntent.putExtra(
                            "ParseUserMetaIDExtra",
                            parseUserMetaId
                        )

                        // The current bottom-bar tag is passed as the click origin only when it is
                        // non-null and non-empty.
                        val originCache = getCurrentTag()
                        if (originCache != null && originCache.isNotEmpty()) {
                            userProfileIntent.putExtra(
                                "BottomNavBarclickOrigin",
                                originCache
                            )
                        }
                        ContextCompat.startActivity(this, userProfileIntent, null)
                        return true
                    } else if (intent.hasExtra("StoreCollectionID")) {
                        val storeCollectionId =
                            intent.getStringExtra("StoreCollectionID")
                        val collectionProductListIntent = Intent(
                            this,
                            CollectionProductListActivity::class.java
                        )
                        collectionProductListIntent.putExtra(
                            "StoreCollectionID",
                            storeCollectionId
                        )
                        ContextCompat.startActivity(this, collectionProductListIntent, null)
                    }
                }
                Log.e(
                    "NotificationActionHandler",
                    "Unable to resolve notification action [" + intent.action + "]; aborting."
                )
                // Any Intent carrying the notification action is reported consumed whether or not
                // one of the three extras matched, so callers skip the deferred-link and
                // navigation steps.
                return true
            }
        }
        // Reached for a null Intent, or for one with no browsable category, no VIEW action and no
        // notification action.
        return false
    }

    /**
     * Resolve a navigation target, should one be specified as an Action on the passed Intent.
     * A NavigateAction is consumed, and will not be re-processed by this method.
     *
     * If no Intent is specified, we'll use the default.
     *
     * @param intent The Intent to retrieve the Action from. If `null`, we'll try to use the original Intent.
     */
    fun handleNavigationAction(intent: Intent?) {
        var intent = intent
        // A null argument falls back to the activity's current Intent, which onNewIntent has
        // already replaced with the newest one.
        if (intent == null) {
            intent = getIntent()
        }

        if (intent != null) {
            val action = intent.action
            // Only the navigate action is cleared after handling, so a second call with the same
            // Intent does not repeat it; the other actions stay on the Intent and would run again.
            if ("IntentNavigatable.NavigateAction" == action) {
                val navItem =
                    intent.getStringExtra("NavigationTargetExtra")
                if (navItem != null) {
                    // A navigate action without a target extra is still cleared but selects no
                    // tab.
                    navigateToTag(navItem)
                }
                intent.action = null
            } else if ("OpenMyWatchfacesAction" == action) {
                navigateToTag(getString(R.string.nav_item_my_faces))
            } else if ("OpenMyDesignsAction" == action) {
                // Unlike the other actions this one switches no tab; it writes 2 to
                // LAST_OPEN_FRAGMENT with commit, which writes synchronously, so the value is
                // stored before the method returns.
                PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putInt(
                        "LAST_OPEN_FRAGMENT",
                        2
                    )
                    .commit()
            } else if ("OpenLooksAction" == action) {
                navigateToTag(getString(R.string.nav_item_garage))
            } else if ("OpenLooksWithTooltipAction" == action) {
                // Selects the same tab as OpenLooksAction, but first asks the user app state use
                // case to set the shouldShowAddLookTooltip flag to true.
                mainViewModel.modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.SetFlag("shouldShowAddLookTooltip", true))
                navigateToTag(getString(R.string.nav_item_garage))
            }
        }
    }

    /**
     * Process the result of an incoming [Intent].
     *
     * @param requestCode The requestCode of the result, used for validation.
     * @param resultCode  The resultCode of the result, used for validation.
     * @param dataIntent  An intent containing result bundle data for the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)

        //Import the file returned by the settings screen, if any.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Request code 1 is the code onOptionsItemSelected uses to start settings; the
            // returned path is wrapped in a File and imported on AsyncTask's default serial
            // executor.
            if (dataIntent != null && dataIntent.hasExtra("file")) {
                FileImportTask(this).execute(File(dataIntent.getStringExtra("file")!!))
            }
        }
    }

    /**
     * Initializes views, background tasks and presenters, then routes the launch Intent.
     *
     * @param savedInstanceState Current `Bundle` data, if any.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen library requires installSplashScreen to be called before
        // super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        //Post the base activity layout.
        setContentView(R.layout.main_activity)

        // Setup the Compose UI
        val viewModel = mainViewModel
        // The binder gives the Compose sharing content access to the view model and this activity;
        // if the layout has no compose_view, nothing is composed.
        val binder = MainActivityBinder(viewModel, this)
        val composeView: ComposeView? = findViewById(R.id.compose_view)
        if (null != composeView) {
            composeView.setContent { PublishedLookSharingContent(binder) }
        }

        // Listen for updates to the currentUser object
        val userViewModel = mainViewModel
        // Runs in the view model's own scope rather than lifecycleScope, unlike the user-state
        // collector below.
        userViewModel.scope.launch { userViewModel.updateCurrentUser() }

        // Observe the user state for the lifetime of the activity
        val stateViewModel = mainViewModel
        // repeatOnLifecycle starts collecting each time the activity reaches STARTED and cancels
        // when it drops below, so the plus badge updates on each user-state emission only while
        // the activity is started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateViewModel.flowUserStateUseCase().collect { updatePlusBadge() }
            }
        }

        // Process the current user's billing check
        val billingViewModel = mainViewModel
        // The billing connection is launched in the view model's scope and not awaited; the rest
        // of onCreate continues at once.
        billingViewModel.scope.launch { billingViewModel.connectBillingAndStart() }


        // Lazily create the shared in-app message manager and attach a listener
        var messageManager = InAppMessageManager.instance
        // The instance is read outside the lock and created inside it; each onCreate then replaces
        // the manager's listener, so actions reach the lambda of the most recently created
        // activity.
        if (messageManager == null) {
            messageManager = synchronized(InAppMessageManager.lock) {
                val created = InAppMessageManager()
                InAppMessageManager.instance = created
                created
            }
        }
        messageManager.listener = { actionId ->
            // The creator message's send-link action tells the user that the link is on its way.
            if (actionId == "onCreatorMessageSendLinkClicked") {
                // Any other action id is ignored by this listener.
                App.getInstance().showMessage(getString(R.string.creator_link_sent))
            }
        }

        val transparentView = findViewById<View>(R.id.main_activity_transparent_view)
        val opaqueView = findViewById<View>(R.id.container)
        // isTransparent is true only when both the transparent view and the container are found,
        // and all the remaining startup work, including routing the launch Intent, runs only in
        // that case.
        val isTransparent = null != transparentView && null != opaqueView

        if (isTransparent) {
            transparentView.visibility = View.GONE
            opaqueView.visibility = View.VISIBLE
            // The migration runs before the onboarding flag is read from the same repository
            // further down.
            userAppStateHolder.userAppStateRepository.migrateLegacyState()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            val app = App.getInstance()
            // Extraction is skipped only when the stored counter is exactly 5 and the font
            // directory exists; a missing preference reads as 0 and triggers it, as does a deleted
            // directory.
            val fontsUnzipped = App.prefs.getInt("has_unzipped_fonts", 0) == 5
            val fontsDirectory = Status.getFontDirectory()
            val fontsExist = fontsDirectory.exists()

            // Unzip resources async if we need to
            if (!fontsUnzipped || !fontsExist) {
                val extractLocation = fontsDirectory.absolutePath
                // The task unpacks the fonts.zip asset into the font directory on the thread pool;
                // onCreate does not wait, so fonts can still be missing while later startup steps
                // run.
                val unzipTask = FontZipExtractTask(this, extractLocation, assets)
                val fontUrl = "fonts.zip"
                unzipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fontUrl)
            }

            app.setWatchDevice(app.watchDevice)

            //Track selected Weather Provider
            val analytics = AnalyticsTracker.getInstance(this)
            // getInt throws ClassCastException when the preference holds a String, so the catch
            // retries with getString and a matching -1 default; only 0 and 1 set the Weather
            // Provider property, any other value leaves it unset.
            try {
                val weatherProvider =
                    App.prefs.getInt("prefWeatherProvider", -1)
                when (weatherProvider) {
                    0 -> analytics.setUserProperty("Weather Provider", "Yahoo Weather")
                    1 -> analytics.setUserProperty("Weather Provider", "OpenWeatherMap")
                }
            } catch (e: ClassCastException) {
                //The preference may also be stored as a String.
                try {
                    val weatherProvider =
                        App.prefs.getString("prefWeatherProvider",
                            "-1"
                        )
                    if (weatherProvider == "0") {
                        analytics.setUserProperty("Weather Provider", "Yahoo Weather")
                    } else if (weatherProvider == "1") {
                        analytics.setUserProperty("Weather Provider", "OpenWeatherMap")
                    }
                } catch (e2: ClassCastException) {
                    e2.printStackTrace()
                }
            }

            // Runs whether or not a weather property was set above.
            analytics.updateUserProperties()

            //Install the crash handler once, chaining the previous default handler.
            val dueh = Thread.getDefaultUncaughtExceptionHandler()
            // Wrapping only when the current default is not already an ExceptionHandler keeps a
            // recreated activity from nesting one handler inside another.
            if (dueh !is ExceptionHandler) {
                val crashHandler = ExceptionHandler(dueh, this)
                Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            }

            //Track page view for Google Analytics
            val tracker = app.getTracker(App.TrackerId.APP_TRACKER)
            // The screen-name field is set on the tracker before the app view hit is sent, so the
            // hit carries it.
            tracker.set("&cd", "Main View")
            tracker.send(HitBuilders.AppViewBuilder().build())
            val isOnboardingShown = userAppStateHolder.userAppStateRepository.getUserAppState()
                .getBoolean("isOnboardingShown", false)

            //Route to onboarding if it hasn't been shown yet.
            if (!isOnboardingShown) {
                // When onboarding has not been shown, the launch Intent is not routed: any data
                // URI is saved, onboarding starts and this activity finishes, so none of the
                // receiver, presenter, token or worker setup below runs.
                val mainIntent = intent

                //Store the deep link, to be resolved once the user exits onboarding.
                if (mainIntent != null && mainIntent.data != null) {
                    // Only the data string is kept, not the action or extras of the launch Intent.
                    DeferredDeepLinkStore.storePendingDeepLink(this, mainIntent.dataString)
                }

                val upsellIntent = Intent(this, OnboardingRootActivity::class.java)
                startActivity(upsellIntent)
                this.finish()
            } else {

                val thisIntent = intent
                // Routing order: the launch Intent first; if it is not consumed, a stored pending
                // deep link; only when neither applies, a navigation action from the launch
                // Intent. The deferred link's routing result is not checked.
                val handled = routeIntent(thisIntent)
                if (!handled) {
                    val deferredDeepLinkIntent = DeferredDeepLinkStore.consumePendingDeepLink(this)

                    //Handle the deferred deep link if one was found.
                    if (deferredDeepLinkIntent != null) {
                        routeIntent(deferredDeepLinkIntent)
                    } else {

                        //Perform any necessary action based on the Intent passed to onCreate.
                        handleNavigationAction(thisIntent)
                    }
                }

                // Move a watchface left in the external "Facer" folder into its own import folder
                val externalStorage = Environment.getExternalStorageDirectory()
                // Example: with test.json in this folder, a folder named by a random UUID is made
                // inside it and receives watchface.json, fonts, images and preview.png, plus a
                // description.json titled Imported WatchFace with id imported; without test.json
                // nothing moves.
                val facerDirectory =
                    File(externalStorage, "Facer")

                FileWriterUtil()
                if (facerDirectory.exists()) {
                    val watchFace = File(
                        facerDirectory, "test.json"
                    )
                    val preview = File(
                        facerDirectory, "preview.png"
                    )
                    val fonts = File(
                        facerDirectory, "fonts"
                    )
                    val images = File(
                        facerDirectory, "images"
                    )
                    val toImport = File(
                        facerDirectory, UUID.randomUUID().toString()
                    )
                    val description = File(
                        toImport, "description.json"
                    )
                    if (watchFace.exists()) {
                        toImport.mkdir().toString()
                        fonts.exists().toString()
                        images.exists().toString()
                        preview.exists().toString()
                        // renameTo results are discarded, so a missing fonts, images or preview
                        // entry is skipped silently while the rest still move.
                        watchFace.renameTo(
                            File(
                                toImport, "watchface.json"
                            )
                        )
                            .toString()
                        fonts.renameTo(
                            File(
                                toImport, "fonts"
                            )
                        )
                            .toString()
                        images.renameTo(
                            File(
                                toImport, "images"
                            )
                        )
                            .toString()
                        preview.renameTo(
                            File(
                                toImport, "preview.png"
                            )
                        )
                            .toString()
                        val json = JSONObject()
                        try {
                            json.put("title", "Imported WatchFace")
                            json.put("id", "imported")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val jsonString = json.toString()

                        if (jsonString != null) {
                            try {
                                // use closes the writer, and with it the file stream, even when
                                // write throws; both catches only log.
                                val outputStreamWriter = OutputStreamWriter(
                                    FileOutputStream(description)
                                )
                                outputStreamWriter.use { it.write(jsonString) }
                            } catch (e: FileNotFoundException) {
                                Log.e(FileWriterUtil::class.java.simpleName, "Error writing file", e)
                            } catch (e: IOException) {
                                Log.e(FileWriterUtil::class.java.simpleName, "Error writing file", e)
                            }
                        }
                    }
                }

                // Listen for locking-related broadcasts as necessary
                val globalReceiverRegistry = App.getInstance().receiverRegistry
                // The lock manager singleton is fetched and its receiver registered under a
                // class-wide lock; nothing is registered when the app has no receiver registry.
                synchronized(LockManager::class.java) {
                    val lockManager = LockManager.getInstance(this)
                    if (globalReceiverRegistry != null) {
                        globalReceiverRegistry.register(lockManager.receiver, lockManager.filter)
                    }
                }

                // All presenters wrap the same container view found above; the first two are
                // created only while null, the third on every pass.
                if (null == firstPresenter) {
                    firstPresenter = ContainerOverlayPresenter(opaqueView)
                    firstPresenter!!.start()
                }
                if (null == secondPresenter) {
                    secondPresenter = ContainerBannerPresenter(opaqueView)
                    secondPresenter!!.start()
                }
                thirdPresenter = ContainerPromptPresenter(opaqueView)
                thirdPresenter!!.start()
                // Created here so onStart, which runs after onCreate, can register it.
                receiver = LockEventReceiver()

                // Fourteen names are added on every pass through this setup; this code does not
                // check whether they were added before.
                val preloadedWatchesTracker = PreloadedWatchesTracker(this)
                preloadedWatchesTracker.add("Barbie")
                preloadedWatchesTracker.add("Star Trek")
                preloadedWatchesTracker.add("Frida Kahlo")
                preloadedWatchesTracker.add("Dungeons and Dragons")
                preloadedWatchesTracker.add("NASA")
                preloadedWatchesTracker.add("US Air Force")
                preloadedWatchesTracker.add("Teenage Mutant Ninja Turtles")
                preloadedWatchesTracker.add("Tetris")
                preloadedWatchesTracker.add("Smurfs")
                preloadedWatchesTracker.add("Garfield")
                preloadedWatchesTracker.add("Magic: The Gathering")
                preloadedWatchesTracker.add("MTV")
                preloadedWatchesTracker.add("Ren & Stimpy")
                preloadedWatchesTracker.add("Yellowstone")

                // Fetch the messaging token
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
                    Log.w("MainActivity", "Firebase FCM token received")
                    // Nothing is saved when there is no current installation or the token is null.
                    ParseInstallation.getCurrentInstallation()?.let { installation ->
                        token?.let {
                            // The token is stored with the gcm push type and saved in the
                            // background; only a success listener is attached, so a failed token
                            // request does nothing here.
                            installation.put("deviceToken", it)
                            installation.put("pushType", "gcm")
                            installation.saveInBackground()
                        }
                    }
                }

                // Schedule the periodic battery sync worker
                val repeatUnit = TimeUnit.MILLISECONDS
                // A 900000 ms repeat interval (15 minutes, WorkManager's minimum) with a 300000 ms
                // flex window, so each run may start within the last five minutes of its
                // fifteen-minute period.
                val batterySyncRequest = PeriodicWorkRequest.Builder(
                    BatterySyncWorker::class.java, 900000L, repeatUnit, 300000L, repeatUnit
                ).build()
                // KEEP leaves an already enqueued work item with this unique name untouched, so
                // repeated launches do not reset its schedule.
                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                    "BatterySyncWorker", ExistingPeriodicWorkPolicy.KEEP, batterySyncRequest
                )
            }
        }
    }

    /**
     * Stop the presenters when the activity is destroyed.
     */
    override fun onDestroy() {
        // Null-safe calls cover an activity whose onCreate returned before creating presenters,
        // such as when onboarding was started.
        super.onDestroy()

        // Remove presenters
        firstPresenter?.stop()
        secondPresenter?.stop()
        thirdPresenter?.stop()
    }

    /**
     * Process a re-sent Intent passed to this Activity.
     * The passed Intent *will* overwrite the original Intent used to start the activity.
     *
     * @param intent The new Intent dispatched to this Activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Set the new Intent, and process it.
        setIntent(intent)

        // Same order as launch minus the deferred link: routeIntent first, then
        // handleNavigationAction only if nothing was consumed; since setIntent ran first, later
        // getIntent calls see this Intent with any override rewrites.
        val handled = routeIntent(intent)
        if (!handled) {
            handleNavigationAction(intent)
        }
    }

    /**
     * Process a selection event on a given `MenuItem`.
     *
     * @param item The `MenuItem` that was selected.
     * @return The return value of the superclass function `onOptionsItemSelected`.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The drawer opens from the start edge; if the layout has no drawer_layout,
                // nothing happens.
                val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                drawer?.openDrawer(GravityCompat.START)
            }

            //Launch a SettingsActivity if the menu item for Settings is selected.
            R.id.menu_settings -> {
                val settingsIntent = Intent(this, SettingsActivity::class.java)
                // Request code 1 ties the settings result to the file import in onActivityResult.
                startActivityForResult(settingsIntent, 1)
            }
        }
        // Both handled cases still fall through to the superclass, whose result is returned either
        // way.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts the sync services on the first foreground resume and updates user analytics data.
     */
    override fun onResume() {
        super.onResume()

        //Only sync if the app is in the foreground.
        if (shouldSyncOnResume) {
            // The flag stays true until services start in the foreground, so a resume while the
            // process is not foreground tries again on the next resume.
            val am = getSystemService("activity") as ActivityManager
            val activitiesAtTopOfStack: List<ActivityManager.RunningAppProcessInfo>? =
                am.runningAppProcesses

            if (null != activitiesAtTopOfStack) {
                // Only the first entry of the running process list is checked; smaller importance
                // numbers rank higher, so values at or below IMPORTANCE_FOREGROUND count as
                // foreground.
                val topActivityInfo: ActivityManager.RunningAppProcessInfo = activitiesAtTopOfStack[0]
                val isActivityInForeground =
                    topActivityInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                if (isActivityInForeground) {
                    // The ad service goes through the safe-start helper, while the six
                    // RemoteSyncService commands below, each a separate Intent differing only in
                    // its command extra, use startService directly.
                    KotlinUtil.safeStartService(this, Intent(this, AdService::class.java))

                    //Send an Intent to the RemoteSyncService to asynchronously sync Parse metadata.
                    val intent = Intent(this, RemoteSyncService::class.java)
                    intent.putExtra(
                        "ExtraCMD",
                        "CmdSyncParseStore"
                    )
                    startService(intent)

                    //Send an Intent to the RemoteSyncService to asynchronously sync Parse watchface metadata.
                    val intent1 = Intent(this, RemoteSyncService::class.java)
                    intent1.putExtra(
                        "ExtraCMD",
                        "CmdSyncParseWatchfaces"
                    )
                    startService(intent1)

                    //Send an Intent to the RemoteSyncService to asynchronously sync Parse transaction info.
                    val intent2 = Intent(this, RemoteSyncService::class.java)
                    intent2.putExtra(
                        "ExtraCMD",
                        "CmdSyncParseTransactions"
                    )
                    startService(intent2)

                    //Send an Intent to the RemoteSyncService to asynchronously sync Parse purchased watchface metadata.
                    val intent3 = Intent(this, RemoteSyncService::class.java)
                    intent3.putExtra(
                        "ExtraCMD",
                        "CmdSyncParseMyWatchfaces"
                    )
                    startService(intent3)

                    //Send an Intent to the RemoteSyncService to asynchronously sync purchase pricing info.
                    val intent4 = Intent(this, RemoteSyncService::class.java)
                    intent4.putExtra(
                        "ExtraCMD",
                        "CmdSyncPrices"
                    )
                    // The prices command alone also carries an UpdateTagExtra of tagPricesAll.
                    intent4.putExtra(
                        "UpdateTagExtra",
                        "tagPricesAll"
                    )
                    startService(intent4)

                    //Send an Intent to the RemoteSyncService to asynchronously sync Parse activation keys.
                    val intent5 = Intent(this, RemoteSyncService::class.java)
                    intent5.putExtra(
                        "ExtraCMD",
                        "CmdSyncParseKeys"
                    )
                    startService(intent5)

                    //Asynchronously load the user's watchfaces, if necessary.
                    if (AccountManager.current().userId != null) {
                        try {
                            // The loader is kept so onStop can cancel it; if construction or
                            // execute throws, the error is logged and the sync flag below is still
                            // cleared.
                            val task = WatchfaceListLoader(this, null, null)
                            watchfaceListTask = task
                            task.execute("input")
                        } catch (ee: Exception) {
                            Log.w(
                                "MainActivity",
                                "Unable to load user's watchface list due to Exception; aborting.",
                                ee
                            )
                        }
                    }

                    // Cleared only on the foreground path, so the service launches happen at most
                    // once per activity instance.
                    shouldSyncOnResume = false
                } else {
                    Log.w(
                        "MainActivity",
                        "Activity not in foreground. Ignoring service launches."
                    )
                }
            }
        }


        // Set user data for analytics
        val userState = AccountManager.current()

        // Everything from here on runs on every resume, foreground or not and whether or not
        // syncing happened.
        if (userState.userId != null) {
            AnalyticsTracker.getInstance(this).setUserProperty("parseID", userState.userId)
        }

        AnalyticsTracker.getInstance(App.getInstance()).setUserProperty(
            "facer_plus",
            App.isPremium()
                .toString()
        )

        AnalyticsTracker.getInstance(App.getInstance()).setUserProperty(
            "facer_premium",
            userState.isActive()
                .toString()
        )
        // The detected watch app version is read from a string preference and sent as the property
        // value as read.
        val detectedVersionStore: PreservedState<String> = StringPreferenceState(
            App.getInstance(), "detected_watch_app_version"
        )
        AnalyticsTracker.getInstance(App.getInstance()).setUserProperty(
            "watch_app_version",
            detectedVersionStore.get()
        )


        // Store the connected watch in the user's profile
        val deviceViewModel = mainViewModel
        // The device update is launched in the view model's scope and not awaited; the platform
        // mapping below reads connectedDevice directly.
        deviceViewModel.scope.launch { UpdateUserDeviceSuspend(deviceViewModel).run() }

        val installation = ParseInstallation.getCurrentInstallation()

        // Each listed platform maps to a short lowercase name for the installation record; any
        // other value becomes unknown.
        val platformString = when (deviceViewModel.connectedDevice().devicePlatform) {
            DevicePlatform.WATCH_OS -> "watchos"
            DevicePlatform.WEAR -> "wearos"
            DevicePlatform.TIZEN -> "tizen"
            DevicePlatform.RTOS_VEE -> "rtos_vee"
            DevicePlatform.WEAR_WFF -> "wff"
            DevicePlatform.GARMIN -> "garmin"
            else -> "unknown"
        }

        installation.put("watchOsType", platformString)
        installation.put("type", "android")
        // The installation is saved in the background on every resume, with the platform name and
        // the type android.
        installation.saveInBackground()

        // Reuse the shared offer manager, creating it on first use
        var offerManager = DbOfferManager.instance
        // The manager is kept in a static field and holds the activity that first created it only
        // through a WeakReference; later resumes and later activities reuse that instance.
        if (offerManager == null) {
            offerManager = DbOfferManager(WeakReference(this))
            DbOfferManager.instance = offerManager
        }
        val partnerOffer = offerManager.findOffer(null, emptyList())

        //Show the partner offer to non-premium users, at most once every three days.
        if (partnerOffer != null && !AccountManager.current().isActive()) {
            // Example: a stored open time 2 days ago is 2880 minutes, below 4320, so nothing is
            // shown; with no stored time the offer opens at once. The time is only read here,
            // never written.
            val prefStore: PreservedState<Long> = LongPreferenceState(this, "PartnerOfferActivitylastOpenTime")
            if (prefStore.get() == null || System.currentTimeMillis() - prefStore.get()!!.toLong() >=
                TimeUnit.MINUTES.toMillis(4320L)
            ) {
                val offerIntent = Intent(this, PartnerOfferActivity::class.java)
                this.startActivity(offerIntent)
            }
        }

        val subscriptionsViewModel = mainViewModel
        // Both coroutines run in the view model's scope on every resume, so the current user is
        // refreshed here as well as once in onCreate.
        subscriptionsViewModel.scope.launch { restoreBrokenSubscriptionsCoroutine(subscriptionsViewModel) }
        val refreshViewModel = mainViewModel
        refreshViewModel.scope.launch { refreshViewModel.updateCurrentUser() }
    }

    /**
     * Registers the lock and sync broadcast receiver.
     */
    override fun onStart() {
        super.onStart()
        // The receiver comes from the field set in onCreate; the filter covers the two lock
        // actions and the sync-complete broadcast, and RECEIVER_NOT_EXPORTED stops other apps from
        // delivering to it.
        val lockReceiver = receiver
        LockManager.getInstance(this)
        val filter = IntentFilter()
        filter.addAction("actionUnopenedLocksDiscovered")
        filter.addAction("actionLockUnlocked")
        filter.addAction("com.littlelabs.facer.ParseSyncComplete")
        KotlinUtil.safeInvoke(this) { ContextCompat.registerReceiver(this, lockReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    }

    /**
     * Reports a non-transparent layout to the base class; this is separate from the isTransparent
     * check in onCreate.
     */
    override fun isTransparentLayout(): Boolean {
        return false
    }

    /**
     * Unregisters the receiver and cancels the watchface list task.
     */
    override fun onStop() {
        super.onStop()
        // Unregistering goes through the safe-invoke helper at assert log level; the list task is
        // then cancelled with interruption allowed, and watchfaceListTask still refers to it.
        receiver?.let { lockReceiver -> KotlinUtil.safeInvoke(this, Log.ASSERT) { unregisterReceiver(lockReceiver) } }
        val task = watchfaceListTask
        if (task != null) {
            task.cancel(true)
        }
    }

    companion object {
        const val MY_WATCHFACES_DESIGNS_MODE: Int = 0
    }
}
