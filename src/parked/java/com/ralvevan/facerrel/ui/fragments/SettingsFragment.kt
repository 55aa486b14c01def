package com.ralvevan.facerrel.ui.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.tokenwallet.TokenWalletDeveloperActivity

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import unnamed.BooleanPreference
import unnamed.CallbackDefaults
import unnamed.CallbackObserver
import unnamed.ClearSearchClick
import unnamed.DebugPopupChange
import unnamed.DeleteAccountClick
import unnamed.DisposableBag
import unnamed.FeatureFlagsClick
import unnamed.FeaturedPopupType
import unnamed.GuestOrUserState
import unnamed.InstallWatchAppClick
import unnamed.MainThread
import unnamed.MultiTapClickListener
import unnamed.MultiTapHandler
import unnamed.NotificationSettingsClick
import unnamed.OkGooglePlacementSetting
import unnamed.ParseEnvClick
import unnamed.PeekCardModeSetting
import unnamed.PlatformDetector
import unnamed.ReportIssueClick
import unnamed.ResetRiiiverUserClick
import unnamed.RiiiverApiKeyClick
import unnamed.RiiiverClients
import unnamed.SettingEntry
import unnamed.SettingsViewModel
import unnamed.SharedPrefsNames
import unnamed.ShuffleIntervalSetting
import unnamed.SignOutClick
import unnamed.SmoothSecondsSetting
import unnamed.StatusBarPlacementSetting
import unnamed.StringPreference
import unnamed.TokenWalletDeveloperClick
import unnamed.VersionSummary
import unnamed.VersionTapAction
import unnamed.WatchAppVersionClick
import unnamed.WatchDetection
import unnamed.WatchDeviceClick
import unnamed.WatchFaceFormat
import unnamed.WatchSettingKeys
import unnamed.WatchSettingsStore
import unnamed.WeatherUnitsSetting
import unnamed.WearDataBridge
import unnamed.WhatsNewPreviewsClick

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    var multiTapHandler: MultiTapHandler? = null
    lateinit var disposable: DisposableBag

    lateinit var viewModel: SettingsViewModel

    override fun onStop() {
        super.onStop()
        // onStart creates a new bag and handler, so each start/stop pair owns its own
        // subscriptions and tap actions.
        multiTapHandler = null
        disposable.dispose()
    }

    override fun onStart() {
        super.onStart()

        // The handler must exist before refreshPreferences, or the ten-tap action is not
        // registered and the version preference gets a null handler. On the first pass from
        // onCreatePreferences it is still null, and this later refresh rebuilds the screen with
        // it.
        disposable = DisposableBag()
        multiTapHandler = MultiTapHandler(disposable)
        refreshPreferences()

        WatchDetection.request(requireContext())

        // Refresh the watch info summaries whenever new detection results arrive
        val updates = WatchDetection.results.updates.observeOn(MainThread.scheduler())
        // Errors are logged rather than ending the screen. The observer goes into the bag so
        // onStop disposes it.
        val observer = CallbackObserver<Any?>(
            { _ -> updateWatchInfoSummaries() },
            { error -> Log.e(TAG, "Failed to observe watch info", error) },
            CallbackDefaults.NO_OP
        )
        updates.subscribe(observer)
        disposable.add(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the update is dropped if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            updateWatchInfoSummaries()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // viewModel must be set before refreshPreferences, because initPreferences reads watch
        // devices, debug popups and the user from it.
        viewModel = getViewModel<SettingsViewModel>()
        // Update preferences whenever the fragment is created, for initial load
        refreshPreferences()
    }

    /**
     * Refreshes the state of the preference screen.
     */
    fun refreshPreferences() {
        // Clear previous preferences
        preferenceScreen?.removeAll()

        //determines if device is iOs or android
        val deviceType = PlatformDetector.get(activity).detect()
        // Any platform other than Android gets the iOS preference layout.
        if (deviceType == PlatformDetector.Platform.ANDROID) {
            addPreferencesFromResource(R.xml.preferences)
        } else {
            addPreferencesFromResource(R.xml.preferences_ios)
        }
        val context = requireContext()
        // This runs on every refresh. Listeners are kept in a map keyed by instance, so
        // registering this fragment again adds no second callback.
        context.getSharedPreferences(SharedPrefsNames.defaultName(context), Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(this)

        PlatformDetector.get(this.context).detect()
        initPreferences()
    }

    /**
     * Initializes preferences on the screen.
     */
    fun initPreferences() {
        val pairWatch = findPreference<Preference>("receiveNotifications")
        if (pairWatch != null) {
            pairWatch.summary = null
        }

        findPreference<Preference>("notification_settings")?.onPreferenceClickListener =
            NotificationSettingsClick(this, 11)

        // The notification toggle is not shown in the misc category
        val miscCategory = findPreference<PreferenceCategory>("misc_cat")
        // If receiveNotifications is inflated, misc_cat must exist too, or the !! throws.
        if (pairWatch != null) {
            miscCategory!!.removePreference(pairWatch)
        }

        // Trigger the Watch Settings (Clock)
        val watchDevicePref = findPreference<Preference>("watch_device")
        watchDevicePref?.let {
            // Requires the repository to always have a current device.
            it.summary = viewModel.watchDevices.repository.current().name
            it.onPreferenceClickListener = WatchDeviceClick(this, 8)
        }

        val installAppPref = findPreference<Preference>("install_watch_app")
        installAppPref?.let {
            it.onPreferenceClickListener = InstallWatchAppClick(this, 10)
        }

        //Trigger OK Google preferences function
        findPreference<Preference>("okgoogle_placement")?.let { preference ->
            preference.summary = context?.let { (preference as? ListPreference)?.entry }?.toString()
        }

        //Trigger Status Bar Layout Preference function
        findPreference<Preference>("statusbar_placement")?.let { preference ->
            preference.summary = (preference as? ListPreference)?.entry?.toString()
        }

        //Trigger Peek Card Preference function
        findPreference<Preference>("peekcard_mode")?.let { preference ->
            preference.summary = context?.getString(R.string.pref_peekcard_mode_summary)
        }

        //Trigger Analog Smooth Seconds function
        findPreference<Preference>("prefSmoothSeconds")?.let { preference ->
            preference.summary = context?.getString(R.string.analog_smooth_seconds_summary)
        }

        //Trigger Digital Hour Mode (12/23H) function
        findPreference<Preference>("prefHourMode")?.let { preference ->
            preference.summary = (preference as? ListPreference)?.entry?.toString()
        }

        //Trigger Audio Enabler function (Audio Times Enabler)
        findPreference<Preference>("prefAudioEnabled")?.let { preference ->
            val ctx = context
            // Without a context the summary is left empty and the switch state is not touched.
            val summeryText = if (ctx != null) {
                val audioEnabledRaw = WatchSettingsStore.get(ctx, WatchSettingKeys.AUDIO_ENABLED)
                // An absent stored value means audio is enabled. parseBoolean gives true only for
                // "true" in any case, and false for any other text.
                val isAudioEnabled = if (audioEnabledRaw != null) {
                    java.lang.Boolean.parseBoolean(audioEnabledRaw)
                } else {
                    true
                }

                (preference as? SwitchPreference)?.let { switchPreference ->
                    switchPreference.isChecked = isAudioEnabled
                }

                if (isAudioEnabled) {
                    ctx.getString(R.string.prefAudioEnabledOnText)
                } else {
                    ctx.getString(R.string.prefAudioEnabledOffText)
                }
            } else {
                ""
            }

            preference.summary = summeryText
        }

        //Trigger Shuffle Watchface functions
        findPreference<Preference>("prefShuffleInterval")?.let { preference ->
            preference.summary = (preference as? ListPreference)?.let { listPref ->
                listPref.entry?.toString() ?: "15 minutes"
            }
        }

        //Trigger Weather Enable function
        findPreference<Preference>("prefWeatherEnable")?.let { preference ->
            preference.summary = null
        }

        //Trigger Weather Sync Frequency function
        findPreference<Preference>("prefSyncFrequency")?.let { preference ->
            preference.summary = (preference as? ListPreference)?.entry?.toString()
        }

        //Trigger Weather Units function
        findPreference<Preference>("prefWeatherUnits")?.let { preference ->
            preference.summary = (preference as? ListPreference)?.entry?.toString()
        }

        //Trigger Weather Location function
        findPreference<Preference>("prefWeatherLocation")?.let { preference ->
            preference.summary = if (context != null) {
                (preference as? EditTextPreference)?.text
            } else {
                null
            }
        }

        // Clear prefs
        findPreference<Preference>("clear_search_pref")?.onPreferenceClickListener =
            ClearSearchClick(this, 13)

        //Trigger report issue dialog
        findPreference<Preference>("report_issue_pref")?.let { preference ->
            preference.summary = context?.getString(R.string.pref_report_issue_summary)
            preference.onPreferenceClickListener = ReportIssueClick(this, 8)
        }

        // Register the hidden action for ten taps, if the handler allows that many
        multiTapHandler?.let { h ->
            val report10Taps = VersionTapAction(this)
            val maxTaps = h.maxTapCount
            // The ten-tap action is only registered when the handler supports at least ten taps.
            // Otherwise it is logged and the version preference gets no ten-tap behaviour.
            if (10 <= maxTaps) {
                h.tapActions.put(10, report10Taps)
            } else {
                Log.e(
                    MultiTapHandler::class.java.simpleName,
                    "Failed to assign a Multi-Tap Action for tap count [10]; maximum tap actions is[$maxTaps]. " +
                            "Consider raising the maximum if you need more tap actions."
                )
            }
        }


        //Trigger Version info dialog box function on multi-tap
        findPreference<Preference>("version_pref")?.let { versionPref ->
            versionPref.summary = context?.let { VersionSummary.build(it) }
            // The handler is null until onStart, so taps on this first listener do nothing until
            // the refresh in onStart.
            versionPref.onPreferenceClickListener = MultiTapClickListener(multiTapHandler)
        }

        //Trigger Sign Out function
        findPreference<Preference>("sign_out")?.let { preference ->
            preference.summary = requireContext().getString(R.string.pref_sign_out_summary)
            preference.onPreferenceClickListener = SignOutClick(this, 8)
        }

        //parse api
        findPreference<Preference>("prefParseEnv")?.let { preference ->
            preference.summary = preference.context.getString(R.string.prefParseEnvDesc)
            preference.onPreferenceClickListener = ParseEnvClick(this, 11)
        }

        findPreference<Preference>(requireContext().resources.getString(R.string.prefRiiiverApiDesc))
            ?.let { prefRiiiverApiDescVersion ->
                val selectedKey =
                    RiiiverClients.apiClient.value.settings.load().config.apiKey.name
                prefRiiiverApiDescVersion.summary = selectedKey

                // Switching the API key is only available in debug mode
                val context = requireContext()
                val preferences =
                    context.getSharedPreferences(SharedPrefsNames.defaultName(context), Context.MODE_PRIVATE)
                // Without debug mode the preference only shows the current key and does nothing on
                // click.
                val isDebugModeEnabled = preferences.getBoolean("isDebugModeEnabled", false)
                if (isDebugModeEnabled) {
                    prefRiiiverApiDescVersion.onPreferenceClickListener =
                        RiiiverApiKeyClick(this, 9)
                }
            }

        findPreference<Preference>("prefFeatureFlags")?.onPreferenceClickListener = FeatureFlagsClick(
            this, 11
        )
        findPreference<Preference>("prefWhatsNewPreviews")?.onPreferenceClickListener = WhatsNewPreviewsClick(
            this, 9
        )
        findPreference<ListPreference>("prefDebugFeaturedPopup")?.let { listPref ->
            val popups = FeaturedPopupType.entries.filter {
                it != FeaturedPopupType.NONE
            }
            listPref.entries = popups.map { popup ->
                when (popup) {
                    FeaturedPopupType.WELCOME_TO_FACER -> "Welcome to Facer"
                    FeaturedPopupType.ENABLE_NOTIFICATIONS -> "Enable Notifications"
                    FeaturedPopupType.PREMIUM_WATCH_BAND_GIFT -> "Premium Watch-Band Gift"
                    FeaturedPopupType.RATE_FACER -> "Rate Facer"
                    FeaturedPopupType.SIGN_UP_UPSELL -> "Sign Up"
                    FeaturedPopupType.DISABLE_ADS -> "Disable Ads"
                    FeaturedPopupType.PREMIUM_UPSELL -> "Premium"
                    FeaturedPopupType.PLUS_UPSELL -> "Plus"
                    FeaturedPopupType.WATCH_BANDS -> "Watch Bands"
                    FeaturedPopupType.EDIT_PROFILE -> "Edit Profile"
                    FeaturedPopupType.WATCHFACE_SUGGESTIONS -> "Watchface Suggestions"
                    FeaturedPopupType.POST_LOOK -> "Post Look"
                    FeaturedPopupType.FOLLOW_FACEBOOK_GROUP -> "Follow Facebook Group"
                    FeaturedPopupType.FOLLOW_REDDIT -> "Follow Reddit"
                    FeaturedPopupType.FOLLOW_YOUTUBE -> "Follow YouTube"
                    FeaturedPopupType.FOLLOW_TIKTOK -> "Follow TikTok"
                    FeaturedPopupType.FACER_CREATOR -> "Facer Creator"
                    FeaturedPopupType.DID_YOU_KNOW -> "Did You Know"
                    FeaturedPopupType.NONE -> throw IllegalStateException("NONE is not a selectable debug featured popup")
                }
            }.toTypedArray()
            // Built from the same filtered list in the same order as entries, so entry i always
            // labels value i.
            listPref.entryValues = popups.map { popup ->
                popup.name
            }.toTypedArray()

            val alreadySelectedDebugPopup =
                viewModel.debugPopups.store.selectedPopup()
            // The summary is only set when a popup was already chosen. listPref.entry is resolved
            // from the value just assigned.
            if (alreadySelectedDebugPopup != null) {
                listPref.value = alreadySelectedDebugPopup.name
                listPref.summary = getString(
                    R.string.prefDebugFeaturedPopupDescFormat, listPref.entry
                )
            }

            listPref.onPreferenceChangeListener = DebugPopupChange(this, 9)
        }

        // Button to reset the Riiiver user, enabled once the user is known
        findPreference<Preference>("reset_riiiver_user")?.let { resetUserPrefs ->
            resetUserPrefs.isEnabled = false
            resetUserPrefs.onPreferenceClickListener = ResetRiiiverUserClick(this, 9)
            lifecycleScope.launch {
                resetUserPrefs.isEnabled = viewModel.riiiverUser.hasUser()
            }
        }

        findPreference<Preference>("open_riiiver_webview")?.let { openRiiiverWebviewPrefs ->
            openRiiiverWebviewPrefs.isEnabled = false
        }


        findPreference<CheckBoxPreference>("test_ads_enabled_ui")?.let {
            val test_ads_checked =
                BooleanPreference(requireContext(), "test_ads_enabled").get() == true
            it.isChecked = test_ads_checked
        }

        //Here we are only showing Shuffle and Sign-Out Preferences for Facer UI
        val label = getString(R.string.app_name)
        // For builds not labelled "Facer", category_watch, prefShuffleInterval, misc_cat and
        // sign_out must all be in the inflated XML, or the !! lookups below throw.
        if (label != "Facer") {
            //Remove Shuffle Interval Preference if not Facer UI
            val preferenceCategory =
                findPreference<PreferenceCategory>("category_watch")!!
            val preference = findPreference<Preference>("prefShuffleInterval")!!
            preferenceCategory.removePreference(preference)
            //Remove Sign-Out  Preference if not Facer UI
            val preferenceCategory2 =
                findPreference<PreferenceCategory>("misc_cat")!!
            val preference2 = findPreference<Preference>("sign_out")!!
            preferenceCategory2.removePreference(preference2)
        }

        if (!GuestOrUserState.isSignedIn()) {
            // Guests get neither account category, so no account click handlers are attached.
            findPreference<Preference>("account")?.let { accountCategory ->
                preferenceScreen.removePreference(accountCategory)
            }

            findPreference<Preference>("advanced_account")?.let { advancedAccountCategory ->
                preferenceScreen.removePreference(advancedAccountCategory)
            }
        } else {
            //For onClick account deletion
            findPreference<Preference>("delete_account")?.let { deleteAccount ->
                //For delete account option
                deleteAccount.onPreferenceClickListener = DeleteAccountClick(this, 10)
            }
        }

        if (TokenWalletDeveloperActivity.DebugModeChecker.isDebugModeEnabled(requireContext())) {
            findPreference<PreferenceCategory>("developer")?.let { developer ->
                if (developer.findPreference<Preference>("token_wallet_developer") == null) {
                    val preference = Preference(requireContext(), null)
                    preference.key = "token_wallet_developer"
                    val updatedTitle =
                        getString(R.string.token_wallet_multi_tap_preference_string)
                    if (false == TextUtils.equals(updatedTitle, preference.title)
                    ) {
                        preference.title = updatedTitle
                    }
                    preference.isIconSpaceReserved = false
                    preference.onPreferenceClickListener = TokenWalletDeveloperClick(this, 10)
                    developer.addPreference(preference)
                }
            }
        }

        val context = requireContext()
        val preferences =
            context.getSharedPreferences(SharedPrefsNames.defaultName(context), Context.MODE_PRIVATE)
        val isDebugModeEnabled = preferences.getBoolean("isDebugModeEnabled", false)

        // This runs after the token wallet entry is added, so removing the developer category
        // hides that entry too when debug mode is off.
        if (!isDebugModeEnabled) {
            findPreference<Preference>("developer")?.let { developer ->
                preferenceScreen.removePreference(developer)
            }
        }

        // Perform all watch info summary updates after all preference UI is initialized
        updateWatchInfoSummaries()

        val watchFaceInfo = viewModel.watchDevices.repository.current().watchFace
        // Disabled rather than removed, so they stay visible. Keys already removed above, such as
        // prefShuffleInterval, are not found and are skipped.
        val updateableWatchFacePreferences = if (watchFaceInfo.format == WatchFaceFormat.WEAR_WFF) {
            // Explicitly disable preferences that aren't supported for WFFs
            listOf(
                "install_watch_app",
                "prefHourMode",
                "prefAudioEnabled",
                "prefShuffleInterval",
                "prefWeatherEnable",
                "prefSyncFrequency",
                "prefWeatherUnits",
                "prefWeatherLocation",
                "clear_search_pref"
            )
        } else {
            listOf()
        }
        for (preferenceKey in updateableWatchFacePreferences) {
            findPreference<Preference>(preferenceKey)?.let {
                it.isEnabled = false
            }
        }
    }

    /**
     * Reload preference summaries for watch info items.
     */
    fun updateWatchInfoSummaries() {
        // Falls back to the unknown summary when detection has stored no model.
        findPreference<Preference>(requireContext().resources.getString(R.string.prefWatchModelKey))?.let { watchInfoModel ->
            watchInfoModel.summary =
                StringPreference(requireContext(), "detected_watch_model_type").get() as String?
                    ?: getString(R.string.prefWatchInfoUnknownSummary)
        }
        findPreference<Preference>(requireContext().resources.getString(R.string.prefWatchOsKey))?.let { watchInfoOs ->
            val watchOsType: String? =
                StringPreference(requireContext(), "detected_watch_os_type").get() as String?
            val watchOsVersion: String? =
                StringPreference(requireContext(), "detected_watch_os_version").get() as String?
            if (watchOsType == null) {
                // The OS line needs a type; with a type, the version is appended after a space.
                watchInfoOs.summary = getString(R.string.prefWatchInfoUnknownSummary)
            } else {
                watchInfoOs.summary =
                    watchOsType + " " + watchOsVersion
            }
        }
        findPreference<Preference>(requireContext().resources.getString(R.string.prefWatchAppVersionKey))?.let { watchAppVersion ->
            watchAppVersion.summary =
                StringPreference(requireContext(), "detected_watch_app_version").get() as String?
                    ?: getString(R.string.prefWatchInfoUnknownSummary)
            // Reassigned on each summary update, so the listener always refers to the current
            // preference instance.
            watchAppVersion.onPreferenceClickListener =
                WatchAppVersionClick(watchAppVersion, this)
        }
    }

    /**
     * preference settings change listener implementation
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences, key: String?
    ) {
        // A null key is delivered when the preferences file is cleared, and there is no single
        // preference to update.
        if (key == null) {
            Log.w(TAG, "Key updated was null, ignoring")
            return
        }

        try {
            // Only keys with a preference on the current screen are handled. Writes to keys that
            // were removed or never inflated are ignored.
            findPreference<Preference>(key)?.let { preference ->
                when (key) {
                    "prefSmoothSeconds" -> SmoothSecondsSetting().update(
                        context, preference
                    )

                    "okgoogle_placement" -> OkGooglePlacementSetting().update(
                        context, preference
                    )

                    "prefWeatherEnable" -> {}
                    "receiveNotifications" -> context?.let { ctx ->
                        (preference as? CheckBoxPreference)?.let { checkboxPrefs ->
                            val receiveNotifications = checkboxPrefs.isChecked
                            // Update SharedPrefs and bridge communication between App + Wear
                            BooleanPreference(ctx, "CanShowNotificationsState").set(
                                receiveNotifications
                            )
                            // The bridge gets the application context rather than the fragment's.
                            WearDataBridge.getInstance(ctx.applicationContext)
                                .putValue(
                                    "receive_notifications", receiveNotifications.toString()
                                )
                        }
                    }

                    "prefWeatherUnits" -> WeatherUnitsSetting().update(
                        context, preference
                    )

                    "prefSyncFrequency" -> context?.let { _ ->
                        (preference as? ListPreference)?.let { listPref ->
                            listPref.summary = listPref.entry?.toString()
                        }
                    }

                    "prefWeatherLocation" -> context?.let { _ ->
                        preference.summary =
                            (preference as? EditTextPreference)?.let {
                                it.text
                            }
                    }

                    "prefHourMode" -> context?.let { ctx ->
                        (preference as? ListPreference)?.let { listPref ->
                            listPref.summary = listPref.entry?.toString()
                            listPref.value?.let { listValue ->
                                WatchSettingsStore.put(
                                    ctx, SettingEntry.of(
                                        WatchSettingKeys.HOUR_MODE, listValue
                                    )
                                )
                            }
                        }
                    }

                    "prefAudioEnabled" -> context?.let { ctx ->
                        (preference as? SwitchPreference)?.let { switchPreference ->
                            val locCheckedRaw = WatchSettingsStore.get(ctx, WatchSettingKeys.AUDIO_ENABLED)
                            val locChecked = java.lang.Boolean.parseBoolean(locCheckedRaw)
                            // Stored value and switch are compared because setting isChecked below
                            // persists the switch and fires this listener again; on that second
                            // pass they match, nothing is written, and the loop stops. An absent
                            // stored value parses as false here, unlike initPreferences, where
                            // absent means enabled. Example: nothing stored and switch on, so the
                            // store gets "true".
                            if (switchPreference.isChecked != locChecked) {
                                val updatedAudioEnabled = !locChecked
                                switchPreference.isChecked = updatedAudioEnabled
                                WatchSettingsStore.put(
                                    ctx, SettingEntry.of(
                                        WatchSettingKeys.AUDIO_ENABLED, updatedAudioEnabled.toString()
                                    )
                                )
                            }
                        }
                    }

                    "peekcard_mode" -> PeekCardModeSetting().update(
                        context, preference
                    )

                    "prefShuffleInterval" -> ShuffleIntervalSetting.update(
                        context, preference
                    )

                    "statusbar_placement" -> StatusBarPlacementSetting().update(
                        context, preference
                    )

                    "test_ads_enabled_ui" -> {
                        context?.let { ctx ->
                            if ("test_ads_enabled_ui" == preference.key) {
                                (preference as? CheckBoxPreference)?.let { checkboxPrefs ->
                                    val testAdsEnabled = checkboxPrefs.isChecked
                                    // Mirrors the UI checkbox into "test_ads_enabled", the key
                                    // read back when the checkbox is initialised.
                                    BooleanPreference(ctx, "test_ads_enabled").set(
                                        testAdsEnabled
                                    )
                                }
                            }
                        }
                    }

                    else -> return
                }

                // initPreferences runs again without removeAll, so anything it adds must guard
                // against duplicates (see token_wallet_developer), and listeners and summaries are
                // simply reassigned.
                initPreferences()
            }
        } catch (ex: Exception) {
            // Any failure in a setting handler is logged and swallowed, so one bad value cannot
            // crash the settings screen.
            Log.e(TAG, "An issue occured when updating a setting!", ex)
        }
    }

    companion object {
        private const val TAG: String = "SettingsFragment"
    }
}
