/*
 * Hosts the onboarding flow as a sequence of fragments swapped into one content container, with
 * the current step held in the view model's navigationRequest. advanceOnboarding reads that step
 * with the target device's platform and manufacturer, the connection state, permissions and remote
 * flags, then picks, stores and hands the next request to navigateTo, which only maps a request to
 * a screen. Authentication callbacks re-enter the flow through onLoginFinished or
 * showWatchConnection. onCreate must run first: it assigns the binding and view models, reads the
 * mode from the intent and, for full onboarding, starts the connection work and first screen.
 * finishOnboarding persists the chosen device and then opens MainActivity in a fresh task or just
 * closes.
 */
package com.ralvevan.facerrel.ui.activities

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.AccountManager
import unnamed.AuthState
import unnamed.AuthenticationFragment
import unnamed.AuthenticationMode
import unnamed.AuthenticationNavigationListener
import unnamed.ConnectedDevice
import unnamed.PairingFragment
import unnamed.DeferredDeepLinkStore
import unnamed.DeviceSelectionFragment
import unnamed.OnboardingInstallationFragment
import unnamed.Manufacturers
import unnamed.NavigationRequest
import unnamed.NotificationPermissionFragment
import unnamed.OnboardingFragment
import unnamed.OnboardingMode
import unnamed.WatchfaceSuggestionsFragment
import unnamed.OnboardingViewModel
import unnamed.PlatformTypeResolver
import unnamed.RemoteStoreReader
import unnamed.asBoolean
import unnamed.DevicePlatform
import unnamed.WatchConnectionState
import unnamed.WatchConnectionViewModel

/**
 * Also receives the authentication fragment's callbacks; each of them reads viewModel, so they
 * depend on onCreate having assigned it.
 */
class OnboardingRootActivity :
    AppCompatActivity(),
    AuthenticationNavigationListener {

    /**
     * Assigned in onCreate; every fragment swap targets binding.contentContainer, so committing a
     * fragment before onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: unnamed.ActivityOnboardingRootBinding
    private lateinit var viewModel: OnboardingViewModel
    /**
     * Used here only to start monitoring; none of its state is read in this class.
     */
    private lateinit var watchConnectionViewModel: WatchConnectionViewModel

    /** Names of the detected watch nodes. Kept across recreation and passed to GoPremiumFragment. */
    @Volatile
    private var detectedNodeNames: List<String> = emptyList()

    /** Read from the incoming intent. Determines whether onboarding should navigate to MainActivity
     * on completion or simply finish this activity. */
    private var onboardingMode: unnamed.OnboardingMode = unnamed.OnboardingMode.ONBOARDING

    companion object {
        /** Mode index used when the intent carries no onboarding mode. */
        const val DEFAULT_MODE_INDEX = 0
    }

    /**
     * Returns the user to the watch connection screen, which resets the step to Cancelled so the
     * next advance re-evaluates detection.
     */
    override fun onAuthenticated() {
        showWatchConnection()
    }

    override fun onAuthenticated(signedIn: Boolean, accountCreated: Boolean) {
        // The sign-in form is done: onboarding goes on from the step that opened it. A new account
        // may be offered face suggestions; a premium account skips the premium upsell.
        onLoginFinished(showSuggestions = accountCreated, skipPremiumUpsell = AccountManager.current().isActive())
    }

    override fun isLoginRequired(): Boolean {
        // Login is skipped only when the user is signed in. Any other state, including not yet
        // loaded, requires login.
        return viewModel.authState !is AuthState.LoggedIn
    }

    /**
     * skipPremiumUpsell is read when advanceOnboarding leaves the Scanning step, so it has to be
     * recorded before any advance happens.
     */
    override fun onLoginFinished(showSuggestions: Boolean, skipPremiumUpsell: Boolean) {
        viewModel.skipPremiumUpsell = skipPremiumUpsell
        viewModel.hasCompletedLogin = true
        // Suggestions appear only when the caller asks for them and the remote flag is on. The
        // early return leaves navigationRequest unchanged, so a later advanceOnboarding resumes
        // from the step that opened login.
        if (showSuggestions &&
            viewModel.getRemoteValue(RemoteStoreReader.Param.BooleanParam("should_show_onboarding_suggestions")).asBoolean()
        ) {
            supportFragmentManager.commit {
                replace(binding.contentContainer.id, WatchfaceSuggestionsFragment())
            }
            return
        }
        advanceOnboarding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start, or a bundle without this key, gives an empty list.
        detectedNodeNames =
            savedInstanceState?.getStringArrayList("detectedNodeNames") ?: emptyList()

        binding = unnamed.ActivityOnboardingRootBinding.inflate(layoutInflater)
        setContentView(binding.root)

        unnamed.EdgeToEdgeHelper.apply(this)

        // The environment selector opens only when both preferences are true; the setup below
        // still runs, with the selector started on top of this activity.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prefEnvironmentSelector", false)) {
            PreferenceManager
                .getDefaultSharedPreferences(applicationContext)
                .getBoolean(
                    "isDebugModeEnabled",
                    false,
                ).also { enabled -> if (enabled) startActivity(Intent(this, EnvironmentSelectionActivity::class.java)) }
        }

        viewModel = getViewModel()
        watchConnectionViewModel = getViewModel()

        // The extra is an OnboardingMode ordinal; without it, index DEFAULT_MODE_INDEX is used.
        onboardingMode =
            OnboardingMode.values()[intent.getIntExtra("onboardingModeKey", DEFAULT_MODE_INDEX)]

        if (onboardingMode == unnamed.OnboardingMode.ONBOARDING) {
            // The empty handler drops any exception from the two collectors below instead of
            // passing it on; lifecycleScope cancels both when the activity is destroyed.
            val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
            lifecycleScope.launch(exceptionHandler) { viewModel.observeWatchConnection(this@OnboardingRootActivity) }
            lifecycleScope.launch(exceptionHandler) { viewModel.collectReachableNodes(this@OnboardingRootActivity) }

            // Only on a fresh launch; a restored activity does not clear the user state again.
            if (savedInstanceState == null) {
                viewModel.scope.launch {
                    viewModel.clearUserState()
                }
            }

            // After a configuration change the retained non-configuration instance is non-null and
            // the view models survive, so loading, the watch ping and monitoring are started once
            // rather than on every recreation.
            if (lastNonConfigurationInstance == null) {
                viewModel.scope.launch {
                    viewModel.loadInitialState()
                }

                viewModel.scope.launch {
                    viewModel.startWatchPing()
                }

                watchConnectionViewModel.startMonitoring()
            }

            // After restoration the fragment manager brings back the previous screen, so the first
            // screen is added only on a fresh launch.
            if (savedInstanceState == null) {
                showWatchConnection()
            }
        } else {
            // Skip the connection/ping flow: go straight to watch selection.
            if (savedInstanceState == null) {
                // With NavigationDestination as the current step, the next advanceOnboarding turns
                // the chosen watch into DeviceSelected.
                viewModel.navigationRequest =
                    unnamed.NavigationRequest.NavigationDestination(
                        unnamed.OnboardingStep.MANUAL_SELECTION,
                    )
                showWatchSelection(unnamed.WatchSelectionReason.CHANGE_SELECTION)
            }
        }
    }

    /**
     * Copied into an ArrayList because that is the list type Bundle stores; onCreate reads it
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList("detectedNodeNames", ArrayList(detectedNodeNames))
        super.onSaveInstanceState(outState)
    }

    /**
     * Finalizes the flow. The device selection is always persisted first.
     *
     * - [unnamed.OnboardingMode.ONBOARDING]: starts [MainActivity] in a new task, using a pending
     *   deferred deep link intent when one exists.
     * - Any other mode: finishes this activity.
     */
    fun finishOnboarding() {
        // Throws IllegalStateException if no target device is set, before any activity is started.
        confirmDeviceSelection()

        if (onboardingMode == unnamed.OnboardingMode.ONBOARDING) {
            // setClass keeps a deferred deep link's data and extras but targets MainActivity on
            // every call; NEW_TASK with CLEAR_TASK removes this activity from the task, so this
            // path makes no finish call.
            val destination =
                DeferredDeepLinkStore.consumePendingDeepLink(this)
                    ?: Intent(this, MainActivity::class.java)
            destination.setClass(this, MainActivity::class.java)
            destination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(destination)
            return
        }
        finish()
    }

    /**
     * Maps a request to its screen without changing viewModel.navigationRequest; advanceOnboarding
     * stores the request before calling this.
     */
    fun navigateTo(destination: unnamed.NavigationRequest) {
        when (destination) {
            is unnamed.NavigationRequest.NavigationDestination -> {
                showWatchSelection(unnamed.WatchSelectionReason.SELECTED_MANUAL)
            }
            // Connected opens device selection with nothing preselected, while DeviceSelected
            // passes the chosen device's id.
            unnamed.NavigationRequest.Connected ->
                showDeviceSelection(
                    selectedDevice = null,
                )
            is unnamed.NavigationRequest.DeviceSelected ->
                showDeviceSelection(
                    selectedDevice = destination.selectedDevice,
                )
            is unnamed.NavigationRequest.PlatformSpecific ->
                supportFragmentManager.commit {
                    replace(
                        binding.contentContainer.id,
                        OnboardingInstallationFragment().apply {
                            arguments =
                                Bundle().apply {
                                    // Sent as an ordinal, so the receiving fragment must decode it
                                    // with the same DevicePlatform order.
                                    putInt("wearablePlatformKey", destination.platform.ordinal)
                                }
                        },
                    )
                }
            unnamed.NavigationRequest.Idle ->
                supportFragmentManager.commit {
                    replace(binding.contentContainer.id, PairingFragment())
                }
            // Reports the connection with a snackbar and then opens login.
            unnamed.NavigationRequest.Connecting -> {
                Snackbar.make(binding.root, R.string.onboarding_watch_connection_success, Snackbar.LENGTH_LONG).show()
                showLogin()
            }
            unnamed.NavigationRequest.Scanning ->
                supportFragmentManager.commit {
                    replace(binding.contentContainer.id, NotificationPermissionFragment())
                }
            // Persists the device selection before showing the premium screen in its onboarding
            // display state with the device id and detected node names; both steps throw if no
            // target device is set.
            unnamed.NavigationRequest.Paused -> {
                confirmDeviceSelection()
                supportFragmentManager.commit {
                    val containerId = binding.contentContainer.id
                    val selectedDevice =
                        checkNotNull(viewModel.targetDevice) {
                            "TargetDeviceListing is null while trying to query its value"
                        }
                    replace(
                        containerId,
                        GoPremiumFragment().apply {
                            arguments =
                                Bundle().apply {
                                    putInt(
                                        "premium_display_state",
                                        GoPremiumFragment.DisplayState.ONBOARDING.ordinal,
                                    )
                                    putString("entry_point_key", "onboarding")
                                    putInt("onboarding_selected_device_id", selectedDevice.id)
                                    putStringArrayList("detected_node_names", ArrayList(detectedNodeNames))
                                }
                        },
                    )
                }
            }
            // Ends the flow through finishOnboarding.
            unnamed.NavigationRequest.Stopped -> finishOnboarding()
            // Cancelled is set by showWatchConnection, which places its own fragment, so there is
            // nothing to show.
            unnamed.NavigationRequest.Cancelled -> Unit
        }
    }

    /**
     * Without a device the fragment gets no arguments at all rather than an empty bundle.
     */
    fun showDeviceSelection(selectedDevice: ConnectedDevice?) {
        supportFragmentManager.commit {
            replace(
                binding.contentContainer.id,
                DeviceSelectionFragment().apply {
                    if (selectedDevice != null) {
                        arguments =
                            Bundle().apply {
                                putInt(
                                    "selectedDeviceKey",
                                    selectedDevice.id,
                                )
                            }
                    }
                },
            )
        }
    }

    /**
     * The tag lets the login fragment be found again with findFragmentByTag; the mode travels as
     * an AuthenticationMode ordinal.
     */
    fun showLogin() {
        supportFragmentManager.commit {
            replace(
                binding.contentContainer.id,
                AuthenticationFragment().apply {
                    arguments =
                        Bundle().apply {
                            putInt("authenticationModeExtra", AuthenticationMode.LOGIN.ordinal)
                        }
                },
                "authenticationFragmentTag",
            )
        }
    }

    /**
     * Returns at once once the step is Stopped, so calls after completion change nothing, not even
     * the status bar colour.
     */
    fun advanceOnboarding() {
        if (viewModel.navigationRequest is unnamed.NavigationRequest.Stopped) return
        // Reset the status bar to the background colour.
        unnamed.EdgeToEdgeHelper.applyEdgeToEdge(this, ContextCompat.getColor(this, R.color.background))
        // Example: a manually chosen Garmin watch whose manufacturer is not microEJ goes
        // NavigationDestination, then DeviceSelected (device list with it preselected), then
        // PlatformSpecific(GARMIN), the install prompt; the next call hands it to
        // resolveNextDestination.
        val next =
            when (viewModel.navigationRequest) {
                is unnamed.NavigationRequest.Cancelled -> {
                    // Detection fails only when the state is neither connected nor detected and no
                    // devices were detected; any one of these leads to Connected and device
                    // selection.
                    val state = viewModel.watchConnectionState
                    if (state !is WatchConnectionState.ConnectedState &&
                        state !is WatchConnectionState.Detected &&
                        !viewModel.hasDetectedDevices
                    ) {
                        unnamed.NavigationRequest.NavigationDestination(unnamed.OnboardingStep.DETECTION_FAILURE)
                    } else {
                        unnamed.NavigationRequest.Connected
                    }
                }
                is unnamed.NavigationRequest.NavigationDestination ->
                    unnamed.NavigationRequest.DeviceSelected(viewModel.targetDevice!!)
                is unnamed.NavigationRequest.DeviceSelected, unnamed.NavigationRequest.Connected -> {
                    // AOSP is tested first; for other watches the microEJ manufacturer test comes
                    // next, and a null target device does not match it, so it reaches the
                    // readiness test and then the checkNotNull below.
                    val selected = viewModel.targetDevice
                    val source = selected?.devicePlatform
                    if (source == DevicePlatform.AOSP) {
                        if (!viewModel.hasRequiredPermissions()) {
                            unnamed.NavigationRequest.Connecting
                        } else {
                            unnamed.NavigationRequest.Idle
                        }
                    } else if (selected?.manufacturer != Manufacturers.microEJ) {
                        if (source != DevicePlatform.GARMIN) {
                            val state = viewModel.watchConnectionState
                            val isReady =
                                state is WatchConnectionState.ConnectedState.Ready ||
                                    state is WatchConnectionState.ConnectedState.Paired
                            // A Ready or Paired connection skips the install prompt; storing and
                            // navigating here has the same effect as falling through to the end of
                            // the method.
                            if (isReady) {
                                val next = viewModel.resolveNextDestination()
                                viewModel.navigationRequest = next
                                navigateTo(next)
                                return
                            }
                        }
                        // An unready non-Garmin watch or any Garmin watch gets its install prompt;
                        // with no target device source is null and this throws
                        // IllegalStateException.
                        checkNotNull(source) {
                            "TargetDeviceListing must be set before navigating to installation prompt"
                        }.let { unnamed.NavigationRequest.PlatformSpecific(it) }
                    } else {
                        viewModel.resolveNextDestination()
                    }
                }
                is unnamed.NavigationRequest.PlatformSpecific -> {
                    // Same outcome as the DeviceSelected branch for AOSP: with permissions it goes
                    // to pairing (Idle), without them to login (Connecting).
                    val selected = viewModel.targetDevice
                    if (selected?.devicePlatform == DevicePlatform.AOSP) {
                        if (viewModel.hasRequiredPermissions()) {
                            unnamed.NavigationRequest.Idle
                        } else {
                            unnamed.NavigationRequest.Connecting
                        }
                    } else {
                        viewModel.resolveNextDestination()
                    }
                }
                is unnamed.NavigationRequest.Connecting -> {
                    // The request stays Connecting until permissions are granted, so navigateTo
                    // shows the login screen again. Once signed in, an AOSP watch goes on to its
                    // install prompt and any other watch past the watch steps.
                    if (!viewModel.hasRequiredPermissions()) {
                        viewModel.navigationRequest
                    } else if (viewModel.targetDevice?.devicePlatform != DevicePlatform.AOSP) {
                        viewModel.resolveNextDestination()
                    } else {
                        unnamed.NavigationRequest.PlatformSpecific(DevicePlatform.AOSP)
                    }
                }
                unnamed.NavigationRequest.Idle -> {
                    viewModel.resolveNextDestination()
                }
                // The premium upsell (Paused) shows only when login did not mark it skippable and
                // the remote flag is on; otherwise the flow ends (Stopped).
                unnamed.NavigationRequest.Scanning -> {
                    if (!viewModel.skipPremiumUpsell &&
                        viewModel.getRemoteValue(RemoteStoreReader.Param.BooleanParam("onboarding_premium_upsell_enabled")).asBoolean()
                    ) {
                        unnamed.NavigationRequest.Paused
                    } else {
                        unnamed.NavigationRequest.Stopped
                    }
                }
                unnamed.NavigationRequest.Paused -> {
                    unnamed.NavigationRequest.Stopped
                }
                unnamed.NavigationRequest.Stopped -> {
                    viewModel.logger.e {
                        "Already at onboarding complete, can't navigate further. Staying on current screen."
                    }
                    viewModel.navigationRequest
                }
            }

        // Stored before navigateTo so the next advanceOnboarding call starts from this step.
        viewModel.navigationRequest = next
        navigateTo(destination = next)
    }

    fun showWatchConnection() {
        // advanceOnboarding reads Cancelled when leaving this screen and then picks detection
        // failure or device selection.
        viewModel.navigationRequest = NavigationRequest.Cancelled
        supportFragmentManager.commit {
            replace(
                binding.contentContainer.id,
                OnboardingFragment(),
            )
        }
    }

    fun showWatchSelection(watchSelectionReason: unnamed.WatchSelectionReason) {
        // allowStateLoss lets this commit run after onSaveInstanceState without throwing, though
        // such a change may not be restored.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(
                binding.contentContainer.id,
                DeviceSelectionFragment().apply {
                    arguments =
                        Bundle().apply {
                            putInt("watchSelectionReasonKey", watchSelectionReason.ordinal)
                        }
                },
            )
        }
    }

    fun confirmDeviceSelection() {
        // checkNotNull throws IllegalStateException when no target device is set, so nothing is
        // persisted then. Only TIZEN gets its own type; WEAR and every other platform map to
        // ANDROID.
        PlatformTypeResolver.getInstance(this)
            .setType(
                type =
                    when (
                        checkNotNull(viewModel.targetDevice) {
                            "TargetDeviceListing is null while trying to query its value"
                        }.devicePlatform
                    ) {
                        DevicePlatform.WEAR -> PlatformTypeResolver.Type.ANDROID
                        DevicePlatform.TIZEN -> PlatformTypeResolver.Type.TIZEN
                        // Other platforms fall back to Android.
                        else -> PlatformTypeResolver.Type.ANDROID
                    },
            )

        check(viewModel.targetDevice != null) {
            "TargetDeviceListing must be set at time of confirmation"
        }

        // confirmTargetDevice runs on the view model's scope without being awaited, so it may
        // still be running when finishOnboarding starts MainActivity; the call below does not wait
        // for it.
        viewModel.scope.launch {
            viewModel.confirmTargetDevice()
        }

        // Marks onboarding as shown, using the value factory registered under isOnboardingShown
        // with true.
        viewModel.userAppStateRepository.addValue(
            unnamed.UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true),
        )
    }
}
