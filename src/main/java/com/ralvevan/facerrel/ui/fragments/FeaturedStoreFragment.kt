package com.ralvevan.facerrel.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity
import com.ralvevan.facerrel.ui.activities.ComponentToolbarActivity
import com.ralvevan.facerrel.ui.activities.GoPlusActivity
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity
import com.ralvevan.facerrel.ui.activities.ProfileEditActivity
import com.ralvevan.facerrel.ui.activities.UserListActivity
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceSuggestionsActivity
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.ActivitySourceProvider
import unnamed.AppUtilities
import unnamed.AuthenticationMode
import unnamed.ContextResolver
import unnamed.DomainFeaturedPopup
import unnamed.EdgeToEdgeHelper
import unnamed.FeaturedPageTrace
import unnamed.FeaturedPopupType
import unnamed.FeaturedStoreCallbacks
import unnamed.FeaturedStoreEvents
import unnamed.FeaturedStoreViewModel
import unnamed.FragmentFeaturedStoreBinding
import unnamed.InAppReviewLauncher
import unnamed.InAppReviewManager
import unnamed.InAppReviewViewModel
import unnamed.MessageCardEvent
import unnamed.PopupAction
import unnamed.ReviewDialogNegativeListener
import unnamed.ReviewDialogPositiveListener
import unnamed.Storefront
import unnamed.StorefrontPickerScreen
import unnamed.TargetCollection
import unnamed.Watchface

/**
 * Hosts the featured store as Compose content and receives its clicks and popup actions through
 * the StateCallbacks overrides below, turning each into navigation, tracking or a view-model call.
 */
class FeaturedStoreFragment : Fragment(), ActivitySourceProvider, FeaturedStoreCallbacks {

    private lateinit var binding: FragmentFeaturedStoreBinding
    private lateinit var viewModel: FeaturedStoreViewModel
    private lateinit var inAppReviewViewModel: InAppReviewViewModel

    private var hasPendingState: Boolean = false
    private var currentState: FeaturedStoreViewModel.AiCreationState? = null

    /**
     * Delegate for launching the in-app review dialog.
     */
    private lateinit var inAppReviewDelegate: InAppReviewLauncher

    /**
     * Review manager handed to the in-app review delegate.
     */
    private val repositoryLazy: Lazy<InAppReviewManager> = inject<InAppReviewManager>()

    /**
     * Incrementing this triggers a refresh of storefront content loading.
     */
    private val storeRefreshCounter = mutableIntStateOf(0)

    /**
     * Broadcast receiver listening for store refresh requests.
     */
    private val storeRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each increment changes the refresh count passed to StorefrontPickerScreen and recomposes
            // it, so the layout can reload content; a broadcast carries no data beyond the signal.
            storeRefreshCounter.intValue += 1
        }
    }

    /**
     * Storefront to re-select when the store's bottom navigation item is reselected.
     */
    private val selectedStorefrontState = mutableStateOf<Storefront?>(null)

    /**
     * Incremented when the store's bottom navigation item is reselected.
     */
    private val bottomNavRefreshCounter = mutableIntStateOf(0)

    /**
     * Receiver for handling clicks on the bottom navigation bar targeted at this fragment.
     */
    private val bottomNavBarNavigatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val clickOrigin = intent.getStringExtra("BottomNavBarclickOrigin")
            val wasReselected = intent.getBooleanExtra("BottomNavBarwasReselected", false)

            // Only a reselection of the store's own bottom-nav item counts; a first selection or
            // any other tab is ignored.
            if (clickOrigin == getString(R.string.main_bottom_navigation_bar_featured) && wasReselected) {
                // The storefront is written before the counter so the layout sees both together;
                // it is null while paused, because onPause clears currentState.
                selectedStorefrontState.value = currentState?.selectedStorefront
                bottomNavRefreshCounter.intValue += 1
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated through its static inflate method, looked up by name
        binding = FragmentFeaturedStoreBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentFeaturedStoreBinding
        viewModel = getViewModel()
        inAppReviewViewModel = getViewModel<InAppReviewViewModel>()

        // check for notification permission during onCreateView
        viewModel.onAreNotificationsReady((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
                (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED))

        // Signals the start of the perceived page load
        viewModel.startPerceivedPageLoadTrace(FeaturedPageTrace.PageLoad)

        // Host the featured store UI in the Compose view
        binding.featuredContainer.apply {
            // Ties disposal of the composition to the view lifecycle, matching the receiver
            // unregistering in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // The screen collects the view model's state itself.
                StorefrontPickerScreen(
                    viewModel = viewModel,
                    callbacks = this@FeaturedStoreFragment,
                    back = storeRefreshCounter.intValue,
                    storefront = selectedStorefrontState.value,
                    v1 = bottomNavRefreshCounter.intValue,
                    onScrollToTopHandled = {}
                )
            }
        }

        // Both receivers are registered per view and released in onDestroyView; registering them
        // anywhere else would break that pairing.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            bottomNavBarNavigatedReceiver,
            IntentFilter("BottomNavBareventNavBarItemClicked")
        )

        // Register the broadcast receiver for store refresh
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            storeRefreshReceiver,
            IntentFilter("refresh_store")
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Reapply the current accent color when the fragment returns to the foreground.
        applyChromeColor(currentState?.let { computeAccentColor(it) })
    }

    override fun onStart() {
        super.onStart()

        // Every return to the foreground bumps the counter, so the layout reloads on each start as
        // well as on a "refresh_store" broadcast.
        storeRefreshCounter.intValue += 1

        viewModel.startAiCreations()

        // Rechecked on every start because the permission can change in system settings while the
        // store is hidden. Below API 33 there is no runtime notification permission, so it counts
        // as granted.
        viewModel.onAreNotificationsReady((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
                (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED))

        // Check for popups
        viewModel.fetchPopup()

        // Marks the app visible; onStop sets this back to false and reactivates the observer the
        // same way.
        val activeFacerRelApp = App.getInstance()
        activeFacerRelApp.lifecycleTracker.isFacerRelVisible = true
        activeFacerRelApp.lifecycleTracker.activateObserver()

        viewModel.eventLogger.track(FeaturedStoreEvents.storeViewed)
        viewModel.fetchCollectives()

        // Hide the Activity's toolbar and clear its title.
        if (requireActivity() is ComponentToolbarActivity) {
            (requireActivity() as ComponentToolbarActivity).hideToolbar()
            (requireActivity() as ComponentToolbarActivity).setToolbarTitle("")
        }

        // Re-show the storefront now that we are back in the foreground.
        binding.featuredToolbar.visibility = View.VISIBLE
        // currentState is null after onPause, so this usually applies the default chrome until the
        // resumed collector delivers a state.
        applyChromeColor(currentState?.let { computeAccentColor(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onInAppReviewFlowComplete is the only path that removes the rate-the-app popup after a
        // positive click; that branch does not remove it itself.
        inAppReviewDelegate = InAppReviewLauncher(
            targetActivity = requireActivity(),
            inAppReviewViewModel = inAppReviewViewModel,
            viewLifecycleOwner = viewLifecycleOwner,
            reviewManager = repositoryLazy.value,
            onInAppReviewFlowComplete = { removeFeaturedPopup() }
        )

        inAppReviewDelegate.startObserving()

        // Runs only while resumed. A StateFlow delivers its current value on each resume, which
        // restores currentState and the accent color that onPause cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.stateFlow.collect { state ->
                    binding.featuredToolbar.visibility = View.VISIBLE
                    currentState = state
                    applyChromeColor(computeAccentColor(state))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Popups pushed by the view model are handled exactly like a positive tap, with no
            // watchface attached.
            viewModel.performPopupFlow.collect { popup -> onPerformedPopupAction(popup, null) }
        }

        // Set menu click listener
        binding.featuredToolbar.setMenuClickListener { requireActivity().openOptionsMenu() }

        // Set up notification button click listener
        binding.featuredToolbar.setNotificationClickListener { viewModel.onNotificationIconClicked() }

        // Set up premium button click listener
        binding.featuredToolbar.setPremiumClickListener { viewModel.onPremiumButtonClick() }
    }

    /**
     * Restores the host toolbar and default chrome before super. Once currentState is cleared,
     * callbacks arriving while paused see no state.
     */
    override fun onPause() {
        (activity as? ComponentToolbarActivity)?.showToolbar()
        binding.featuredToolbar.visibility = View.GONE
        applyChromeColor(null)
        currentState = null
        super.onPause()
    }

    override fun onStop() {
        viewModel.onStoreAboutToClose()

        val activeFacerRelApp = App.getInstance()
        activeFacerRelApp.lifecycleTracker.isFacerRelVisible = false
        activeFacerRelApp.lifecycleTracker.activateObserver()

        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregister the broadcast receivers
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(bottomNavBarNavigatedReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(storeRefreshReceiver)
    }

    /**
     * Puts back the primary color with a light status-bar appearance (dark icons) before another
     * screen opens, so the storefront tint is not carried over.
     */
    private fun resetChrome() {
        activity?.window?.let { window ->
            val primary = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            EdgeToEdgeHelper.applyEdgeToEdge(requireActivity(), primary)

            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightStatusBars = true
        }
    }

    private fun applyChromeColor(color: Int?) {
        // No-op until onCreateView has set the binding.
        if (::binding.isInitialized) {
            binding.featuredToolbar.setStorefrontChromeColor(color)

            activity?.window?.let { window ->
                EdgeToEdgeHelper.applyEdgeToEdge(
                    requireActivity(),
                    color ?: ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                )

                val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                // A null color means default chrome with a light status-bar appearance. Any accent
                // color turns that appearance off so the icons stay readable on the darker bar.
                insetsController.isAppearanceLightStatusBars = color == null
            }
        }
    }

    /**
     * FOR_YOU always uses the fixed brand color and ignores the color of the day. Other
     * storefronts use the color of the day when present, otherwise their own accent. Blending 18%
     * black scales each channel by 0.82, so a channel of 200 becomes about 164. Color.rgb is
     * opaque, so the alpha stays 255.
     */
    private fun computeAccentColor(state: FeaturedStoreViewModel.AiCreationState): Int {
        if (state.selectedStorefront == Storefront.FOR_YOU) {
            return ContextCompat.getColor(requireContext(), R.color.colorFacer500)
        }

        val storefrontColor = state.storefrontColorOfTheDay ?: state.selectedStorefront.accentColor
        // Darken the storefront color by mixing in 18% black
        return ColorUtils.blendARGB(
            Color.rgb(storefrontColor.r, storefrontColor.g, storefrontColor.b),
            Color.BLACK,
            0.18f
        )
    }

    /**
     * Handles the negative action of a featured popup.
     *
     * @param featuredPopup The popup.
     */
    override fun onNegativePopupAction(featuredPopup: DomainFeaturedPopup) {
        // Track the negative click for the given popup
        viewModel.popupTracker.setPopupClicked(viewModel.type, PopupAction.Negative, viewModel.id)

        // Log the negative click event
        viewModel.eventLogger.track(
            MessageCardEvent.MessageCardNegativeClick(
                "message_card_negative_action_clicked",
                viewModel.type,
                viewModel.id)
        )

        // A negative tap on the rating popup opens a feedback dialog and returns without removing
        // the popup. The dialog listeners decide what happens next.
        if (featuredPopup.type == FeaturedPopupType.RATE_FACER) {
            // Ask for feedback instead of a rating
            val reviewActivity = inAppReviewDelegate.targetActivity
            val dialog = AlertDialog.Builder(reviewActivity)
                .setMessage(R.string.rate_facer_feedback_message)
                .setTitle(R.string.rate_facer_feedback_title)
                .setPositiveButton(R.string.rate_facer_feedback_positive, ReviewDialogPositiveListener(inAppReviewDelegate))
                .setNegativeButton(R.string.rate_facer_feedback_negative, ReviewDialogNegativeListener(inAppReviewDelegate))
                .create()
            dialog.show()
            // Buttons exist only after show(), so the colors must be set after it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(reviewActivity, R.color.rate_facer_dialog_button))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(reviewActivity, R.color.rate_facer_dialog_button))
            return
        }
        removeFeaturedPopup()
    }

    /**
     * Handles the positive action of a featured popup.
     *
     * @param featuredPopup The popup.
     * @param clickedWatchface The watchface shown on the popup, if any.
     */
    override fun onPerformedPopupAction(featuredPopup: DomainFeaturedPopup, clickedWatchface: Watchface?) {
        // Track the positive click for the given popup
        viewModel.popupTracker.setPopupClicked(viewModel.type, PopupAction.Positive, viewModel.id)

        // Log the positive click event
        viewModel.eventLogger.track(
            MessageCardEvent.MessageCardPositiveClick(
                "message_card_positive_action_clicked",
                viewModel.type,
                viewModel.id)
        )

        // Handle popup conditional blocks
        when (featuredPopup.type) {
            FeaturedPopupType.PREMIUM_UPSELL ->  {
                // Navigate to the GoPremiumActivity
                startActivity(
                    GoPremiumActivity.Launcher.createIntent(requireContext(), "featured_popup", null)
                )
                removeFeaturedPopup()
            }

            FeaturedPopupType.PREMIUM_WATCH_BAND_GIFT -> {
                // Open the url
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            ContextResolver.buildShopUrl(
                                currentState?.selectedDevice,
                                "50off_facer_cards",
                                "50OFF",
                                "premium_card"
                            )
                        )
                    )
                )
                removeFeaturedPopup()
            }

            // Asks for a review only. The popup is removed through the delegate's
            // onInAppReviewFlowComplete callback.
            FeaturedPopupType.RATE_FACER -> inAppReviewDelegate.inAppReviewViewModel.requestReview()

            // Marks the popup shown at once, with no 500 ms delay, then opens the watchface
            // through the normal click path.
            FeaturedPopupType.WELCOME_TO_FACER -> {
                // mark the welcome popup as shown
                viewModel.markPopupShown()

                // show the clicked watchface, if possible
                clickedWatchface?.let { onErrorReceived(it) }
            }

            FeaturedPopupType.DISABLE_ADS -> {
                // Navigate to the GoPremiumActivity
                startActivity(
                    GoPremiumActivity.Launcher.createIntent(requireContext(), "featured_popup", null)
                )
                removeFeaturedPopup()
            }

            // Runs in a coroutine because the permission flow suspends. The popup is not removed
            // here; readiness is reported again on the next onStart.
            FeaturedPopupType.ENABLE_NOTIFICATIONS -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    AppUtilities.enableNotificationPermissions(requireActivity(), viewLifecycleOwner)
                }
            }

            FeaturedPopupType.FACER_CREATOR -> {
                // Open the url
                openUrl("https://creator.example")
            }

            FeaturedPopupType.EDIT_PROFILE -> {
                // Navigate to the desired destination
                startActivity(Intent(requireContext(), ProfileEditActivity::class.java))
                removeFeaturedPopup()
            }

            FeaturedPopupType.SIGN_UP_UPSELL -> {
                // Navigate to the desired destination
                startActivity(AuthenticationActivity.createIntent(requireContext(), AuthenticationMode.REGISTER))
                removeFeaturedPopup()
            }

            FeaturedPopupType.WATCHFACE_SUGGESTIONS -> {
                startActivity(Intent(requireContext(), WatchfaceSuggestionsActivity::class.java))
                removeFeaturedPopup()
            }

            FeaturedPopupType.WATCH_BANDS -> {
                // Open the url
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            ContextResolver.buildShopUrl(
                                currentState?.selectedDevice,
                                "introband",
                                "7CCI2",
                                "android_featured_card"
                            )
                        )
                    )
                )
                removeFeaturedPopup()
            }

            FeaturedPopupType.PLUS_UPSELL -> {
                // Navigate to the GoPlusActivity
                startActivity(Intent(requireContext(), GoPlusActivity::class.java))
                removeFeaturedPopup()
            }

            FeaturedPopupType.FOLLOW_FACEBOOK_GROUP -> openUrl("https://www.facebook.com/groups/examplecommunity/")

            FeaturedPopupType.FOLLOW_TIKTOK -> openUrl("https://www.tiktok.com/@exampleapp")

            FeaturedPopupType.FOLLOW_YOUTUBE -> openUrl("https://www.youtube.com/c/ExampleApp")

            FeaturedPopupType.FOLLOW_REDDIT -> openUrl("https://www.reddit.com/r/ExampleApp/")

            // Does nothing when the host is not a BottomNavBarActivity. The popup stays either
            // way.
            FeaturedPopupType.POST_LOOK -> requireActivity().let {
                if (it is BottomNavBarActivity) it.launchAddLook(it.getString(2131886923))
            }

            // Dismissed immediately, with no navigation.
            FeaturedPopupType.DID_YOU_KNOW -> viewModel.markPopupShown()

            // NONE must never reach a click; reaching this throws.
            FeaturedPopupType.NONE -> throw IllegalStateException("Trying to click a Featured Popup with type NONE")
        }
    }

    /**
     * Does nothing unless the host activity is a BottomNavBarActivity.
     */
    override fun onFinished() {
        // Open the add-look flow when hosted in a BottomNavBarActivity
        (requireActivity() as? BottomNavBarActivity)?.let { activity ->
            activity.launchAddLook(activity.getString(2131886923))
        }
    }

    /**
     * Opens registration and then dismisses the current popup after the usual delay.
     */
    override fun onStarted() {
        startActivity(AuthenticationActivity.createIntent(requireContext(), AuthenticationMode.REGISTER))
        removeFeaturedPopup()
    }

    override fun onAiCreationClicked() {
        // Open the AI creation screen.
        startActivity(Intent().setClassName(requireContext(), "com.ralvevan.facerrel.ui.activities.AiCreationActivity"))
    }

    /**
     * Opens an external URL.
     *
     * @param externalTargetUrl The URL to open.
     */
    override fun onLabelChanged(externalTargetUrl: String) = requireContext().run {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(externalTargetUrl)))
    }

    /**
     * Opens a clicked watchface.
     *
     * @param watchface The watchface that was clicked.
     */
    override fun onErrorReceived(watchface: Watchface) {
        // Users without a subscription in arcade mode get the premium upsell for locked premium watchfaces.
        val state = currentState
        // The upsell needs all of these: a known state, arcade mode, no subscription, not bought,
        // and a premium watchface. With currentState null the details screen always opens.
        if (state != null && state.isArcadeMode && !state.isSubscribed &&
            !viewModel.purchaseChecker(watchface) &&
            watchface.isPremium
        ) startActivity(
            GoPremiumActivity.Launcher.createIntent(
                requireContext(),
                "featured_watchface_click",
                GoPremiumFragment.DisplayState.INTERSTITIAL
            )
        )

        // Otherwise open the watchface details
        else {
            // Opens details in ADD mode and tags the click as coming from the store tab.
            val intent = WatchfaceDetailActivity.createIntent(
                requireContext(),
                watchface.id,
                "Featured"
            ).putExtra("MyWatchfacesModeExtra", MyWatchfacesMode.ADD.toString())
                .putExtra("BottomNavBarclickOrigin", getString(R.string.main_bottom_navigation_bar_featured))
            // Chrome is reset before leaving, as in every navigation to another screen here.
            resetChrome()
            requireContext().startActivity(intent)
        }
    }

    /**
     * An on selfie flag changed method.
     *
     * @param wristSelfieId The ID for the selfie that has been flagged.
     * @param isFlagged Flag indicating whether the selfie is flagged or not.
     */
    override fun onFlagChanged(wristSelfieId: String, isFlagged: Boolean) {
        // true adds the selfie id in the view model, false removes it.
        if (isFlagged) viewModel.addSelfie(wristSelfieId)
        else viewModel.removeSelfie(wristSelfieId)
    }

    /**
     * An on selfie single click method.
     *
     * @param wristSelfieId The ID for the selfie that has been clicked.
     */
    override fun onLinkChanged(wristSelfieId: String) = startActivity(LooksDetailActivity.createIntent(requireContext(), wristSelfieId))

    /**
     * Opens a user's profile.
     *
     * @param userId The ID of the user.
     */
    override fun onTokenReceived(userId: String) {
        val intent = Intent(
            requireContext(),
            UserProfileActivity::class.java
        ).putExtra("ParseUserMetaIDExtra", userId)
        resetChrome()
        startActivity(intent)
    }

    /**
     * Opens a store collection.
     *
     * @param collection The collection that was clicked.
     */
    override fun onStatusChanged(collection: TargetCollection) {
        val intent = Intent(
            requireContext(),
            CollectionProductListActivity::class.java
        ).putExtra("StoreCollectionID", collection.objectId)
        resetChrome()
        requireContext().startActivity(intent)
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        removeFeaturedPopup()
    }

    /**
     * Opens a user list.
     *
     * @param userListId The ID of the user list.
     */
    override fun onIdReceived(userListId: String) {
        val intent = Intent(
            requireContext(),
            UserListActivity::class.java
        ).putExtra("UserListIdKey", userListId)
        resetChrome()
        startActivity(intent)
    }

    /**
     * Always returns a new, empty list, whatever activity is passed.
     */
    override fun getTabItems(activity: Activity): List<Any?> = ArrayList()

    /**
     * Removes the currently shown featured popup after a 500ms delay, using a
     * coroutine tied to the fragment's view lifecycle.
     */
    private fun removeFeaturedPopup() {
        // Tied to the view lifecycle, so if the view is destroyed within the 500 ms the popup is
        // never marked shown.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            viewModel.markPopupShown()
        }
    }
}
