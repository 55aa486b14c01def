/*
 * Builds and maintains a settings screen from preference XML, choosing one of two layouts by the
 * phone's platform type, then fills in summaries, click actions, debug-only entries and account
 * entries. onCreatePreferences gets the view model and builds the screen once. Each onStart
 * rebuilds it with a new tap handler, pings the watch and refreshes the watch info summaries
 * whenever PingTask status updates arrive. onStop disposes those subscriptions and stops listening
 * to shared preferences. While listening, onSharedPreferenceChanged pushes each handled change to
 * its setting helper or cache, then runs initPreferences again so that summaries and listeners
 * match the stored values.
 */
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

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.android.wearable.intent.RemoteIntent
import com.parse.ParseUser
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.EnableDebugModeActivity
import com.ralvevan.facerrel.ui.activities.EnvironmentSelectionActivity
import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import com.ralvevan.facerrel.ui.activities.WhatsNewPreviewsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import unnamed.DevicePlatform
import unnamed.OnboardingMode
import unnamed.PingTask
import unnamed.PlatformTypeResolver
import unnamed.PreferenceValue
import unnamed.SearchSuggestionStore
import unnamed.WatchPingFragment
import com.ralvevan.facerrel.lib.sync.local.settings.ImmutableSettingSyncEvent
import com.ralvevan.facerrel.lib.sync.local.settings.Settings
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import java.sql.Timestamp
import com.ralvevan.facerrel.tokenwallet.TokenWalletDeveloperActivity

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import unnamed.DeleteAccountClick
import unnamed.FeaturedPopupType
import unnamed.MultiTapHandler
import unnamed.ListPreferenceSummaryProvider
import unnamed.SettingsViewModel
import unnamed.ShuffleIntervalSetting
import unnamed.SmoothSecondsSetting
import unnamed.ReceiveNotificationsParam
import unnamed.TokenWalletDeveloperClick
import unnamed.UserPropertyReporter
import unnamed.WatchStyleSettings
import unnamed.WeatherUnitsSetting

class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created in onStart around the current disposable and set back to null in onStop. It is still
     * null during the build run from onCreatePreferences, so that build registers no ten-tap
     * action and leaves the version click doing nothing; the rebuild in onStart fixes both.
     */
    var multiTapHandler: MultiTapHandler? = null
    /**
     * Assigned only in onStart, so onStop relies on onStart having run first. A new one is made on
     * every start because the previous one is disposed in onStop.
     */
    lateinit var disposable: CompositeDisposable

    /**
     * Set in onCreatePreferences before the first refreshPreferences. initPreferences, reportIssue
     * and the debug popup list all read it, so none of them may run earlier.
     */
    lateinit var viewModel: SettingsViewModel

    override fun onStop() {
        super.onStop()
        // Dropping the handler means a version tap after stop cannot reach a handler whose
        // disposable is gone.
        multiTapHandler = null
        // Ends the ping status subscription added in onStart, along with anything else added to
        // this container.
        disposable.dispose()
        // Without this, changes made elsewhere while the screen is stopped would still rebuild its
        // preferences. refreshPreferences registers the listener again on the next start.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Rebuilds the screen on every start, so the ten-tap action and the version click are wired to
     * the new tap handler.
     */
    override fun onStart() {
        super.onStart()

        // The disposable must exist before the handler, because the handler is given it.
        disposable = CompositeDisposable()
        multiTapHandler = MultiTapHandler(disposable)
        // This second build, now with a live handler, re-registers the change listener that onStop
        // removed.
        refreshPreferences()

        // The subscription below refreshes the watch info summaries on each emission of
        // PingTask.status.updates.
        PingTask.sendPing(requireContext())

        // Refresh the watch info summaries whenever new detection results arrive
        val updates = PingTask.status.updates.observeOn(AndroidSchedulers.mainThread())
        // Updates are moved to the main thread because updateWatchInfoSummaries changes preference
        // views. An error is only logged, and under RxJava it also ends this subscription until
        // the next start.
        val observer = updates.subscribe(
            { _ -> updateWatchInfoSummaries() },
            { error -> Log.e(TAG, "Failed to observe watch info", error) },
        )
        // Added to the disposable so onStop ends it together with the rest.
        disposable.add(observer)
    }

    /**
     * The launch is tied to the view's lifecycle, so it does not run once the view has been
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The summaries are filled once the view exists, apart from the refresh that onStart
        // triggers.
        viewLifecycleOwner.lifecycleScope.launch {
            updateWatchInfoSummaries()
        }
    }

    /**
     * rootKey is not used; the whole screen always comes from one of the two XML resources.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come before refreshPreferences, because initPreferences calls
        // viewModel.currentDevice().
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
        val deviceType = PlatformTypeResolver.getInstance(requireContext()).getType()
        // Any type other than ANDROID gets the iOS layout, so a new enum value would fall into
        // that branch.
        if (deviceType == PlatformTypeResolver.Type.ANDROID) {
            addPreferencesFromResource(R.xml.preferences)
        } else {
            addPreferencesFromResource(R.xml.preferences_ios)
        }
        val context = requireContext()
        // Registering here means every rebuild, including the one in onStart, restores the
        // listener.
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(this)

        // Runs after inflation because every lookup in initPreferences goes by the keys defined in
        // the inflated XML.
        initPreferences()
    }

    /**
     * Initializes preferences on the screen.
     */
    fun initPreferences() {
        // Kept in a variable because the same preference is removed from the misc category a few
        // lines below.
        val pairWatch = findPreference<Preference>("receiveNotifications")
        if (pairWatch != null) {
            pairWatch.summary = null
        }

        // The action and extra strings are the platform's app notification settings action and its
        // package extra, so the system screen opens for this app's own package.
        findPreference<Preference>("notification_settings")?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                val ctx = requireContext()
                ctx.startActivity(
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", ctx.packageName)
                )
                // Returning true marks the click as handled, so the preference does nothing
                // further with it.
                true
            }

        // The notification toggle is not shown in the misc category
        val miscCategory = findPreference<PreferenceCategory>("misc_cat")
        if (pairWatch != null) {
            // The !! throws only when the notification toggle exists but misc_cat does not.
            miscCategory!!.removePreference(pairWatch)
        }

        // Trigger the Watch Settings (Clock)
        val watchDevicePref = findPreference<Preference>("watch_device")
        // The summary shows the name of the device the view model currently holds; it changes only
        // when this method runs again.
        watchDevicePref?.let {
            it.summary = viewModel.currentDevice().name
            // The onboarding mode is passed as its ordinal, so the receiving screen decodes it by
            // position, and reordering OnboardingMode would change which mode opens.
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The onboarding's watch selection, as the drawer's device entry opens it.
                startActivity(
                    Intent(requireContext(), OnboardingRootActivity::class.java)
                        .putExtra("onboardingModeKey", OnboardingMode.DEVICE_SELECTION.ordinal)
                )
                true
            }
        }

        val installAppPref = findPreference<Preference>("install_watch_app")
        // The store URI is built from this app's own package name, so it points to a listing with
        // the same id. The null third argument means no result is reported back.
        installAppPref?.let {
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The watch app's store page opens on the watch.
                RemoteIntent.startRemoteActivity(
                    requireContext(),
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName))
                        .addCategory(Intent.CATEGORY_BROWSABLE),
                    null,
                )
                true
            }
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
            // The switch and its summary follow the value in SettingsCache, not the switch's own
            // stored state. A missing value counts as enabled. parseBoolean gives true only for
            // "true" in any case, so a stored "yes" reads as disabled.
            val summeryText = if (ctx != null) {
                val audioEnabledRaw = SettingsCache[ctx, Settings.IsAudioEnabled]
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

            // While the fragment is detached, the summary becomes empty text rather than null.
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
            Preference.OnPreferenceClickListener {
                // Clears the stored search suggestions, then confirms with a short toast; the
                // preference value itself is not changed.
                SearchSuggestionStore(requireContext()).clearHistory()
                Toast.makeText(requireContext(), R.string.data_deleted, Toast.LENGTH_SHORT).show()
                true
            }

        //Trigger report issue dialog
        findPreference<Preference>("report_issue_pref")?.let { preference ->
            preference.summary = context?.getString(R.string.pref_report_issue_summary)
            // The result of reportIssue becomes the handled flag, so the click is left unhandled
            // when no context is available.
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener { reportIssue() }
        }

        // Register the hidden action for ten taps, if the handler allows that many
        multiTapHandler?.let { h ->
            // Ten taps on the version open the debug mode screen.
            val report10Taps = { startActivity(Intent(requireContext(), EnableDebugModeActivity::class.java)) }
            // Ten taps are registered only when the handler supports at least ten. With a maximum
            // of 7, for example, the error is logged and no tap action exists.
            val maxTaps = h.maxTapCount
            if (10 <= maxTaps) {
                // tapActions is keyed by tap count, so every run of initPreferences replaces the
                // same entry instead of adding another.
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
            versionPref.summary = context?.let { ctx ->
                "${ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName} (${App.versionCode})"
            }
            // The handler is captured when the listener is built. Because initPreferences runs
            // again after each handled change and on each start, the listener is rebuilt with
            // whatever handler is current at that moment.
            val handler = multiTapHandler
            versionPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                handler?.onTap()
                true
            }
        }

        //Trigger Sign Out function
        findPreference<Preference>("sign_out")?.let { preference ->
            preference.summary = requireContext().getString(R.string.pref_sign_out_summary)
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The sign-out is only launched here; the navigation below does not wait for it.
                viewModel.scope.launch { viewModel.signOut() }
                // Clearing the task drops the settings screen from the back stack.
                startActivity(
                    Intent(requireContext(), MainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                true
            }
        }

        //parse api
        findPreference<Preference>("prefParseEnv")?.let { preference ->
            preference.summary = preference.context.getString(R.string.prefParseEnvDesc)
            // The summary text comes from the preference's own context, so it is filled even when
            // the fragment has no context.
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                startActivity(Intent(requireContext(), EnvironmentSelectionActivity::class.java))
                true
            }
        }

        findPreference<Preference>("prefFeatureFlags")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(requireContext(), FeatureFlagActivity::class.java))
            true
        }
        findPreference<Preference>("prefWhatsNewPreviews")?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            startActivity(Intent(requireContext(), WhatsNewPreviewsActivity::class.java))
            true
        }
        // Entries and entryValues are built from the same filtered list, so the label at each
        // index belongs to the value at that index. The values are enum names, which valueOf turns
        // back into FeaturedPopupType when a choice is made.
        findPreference<ListPreference>("prefDebugFeaturedPopup")?.let { listPref ->
            val popups = FeaturedPopupType.entries.filter {
                it != FeaturedPopupType.NONE
            }
            // The when is exhaustive, so every new FeaturedPopupType constant needs its own label
            // here. The NONE branch cannot be reached, because NONE is filtered out above.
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
            listPref.entryValues = popups.map { popup ->
                popup.name
            }.toTypedArray()

            // A summary naming the current popup is set only when one was chosen earlier;
            // otherwise the XML summary stays.
            val alreadySelectedDebugPopup =
                viewModel.debugPopups.getDebugFeaturedPopup()
            if (alreadySelectedDebugPopup != null) {
                listPref.value = alreadySelectedDebugPopup.name
                listPref.summary = getString(
                    R.string.prefDebugFeaturedPopupDescFormat, listPref.entry
                )
            }

            // newValue is one of the enum names from entryValues. Returning true lets the list
            // store the choice as its value.
            listPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                // The chosen popup shows on the featured store's next visit.
                viewModel.debugPopups.setDebugPopupType(FeaturedPopupType.valueOf(newValue as String))
                true
            }
        }

        findPreference<Preference>("open_riiiver_webview")?.let { openRiiiverWebviewPrefs ->
            openRiiiverWebviewPrefs.isEnabled = false
        }


        // The checkbox mirrors the separate "test_ads_enabled" value. A missing value compares
        // unequal to true, so the box starts unchecked. The change listener writes the box's state
        // back to that value.
        findPreference<CheckBoxPreference>("test_ads_enabled_ui")?.let {
            val test_ads_checked =
                PreferenceValue<Boolean>(requireContext(), "test_ads_enabled").get() == true
            it.isChecked = test_ads_checked
        }

        //Here we are only showing Shuffle and Sign-Out Preferences for Facer UI
        val label = getString(R.string.app_name)
        // For builds not labelled "Facer", category_watch and misc_cat must be in the inflated
        // XML, or the !! lookups below throw.
        if (label != "Facer") {
            //Remove Shuffle Interval Preference if not Facer UI
            val preferenceCategory =
                findPreference<PreferenceCategory>("category_watch")!!
            // Both removals skip missing preferences, so this block can run again after a change
            // without failing once they are gone.
            val preference = findPreference<Preference>("prefShuffleInterval")
            if (preference != null) preferenceCategory.removePreference(preference)
            //Remove Sign-Out  Preference if not Facer UI
            val preferenceCategory2 =
                findPreference<PreferenceCategory>("misc_cat")!!
            val preference2 = findPreference<Preference>("sign_out")
            if (preference2 != null) preferenceCategory2.removePreference(preference2)
        }

        // Without a signed-in user, both account sections are removed from the root screen.
        // Otherwise the delete entry is given its click handler.
        if (ParseUser.getCurrentUser() == null) {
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

        // The token wallet entry is added in code and only when debug mode reports enabled for
        // this context.
        if (TokenWalletDeveloperActivity.DebugModeChecker.isDebugModeEnabled(requireContext())) {
            // The lookup first checks whether the entry already exists. initPreferences also runs
            // after preference changes without re-inflating the XML, and without this check each
            // run would add another copy.
            findPreference<PreferenceCategory>("developer")?.let { developer ->
                if (developer.findPreference<Preference>("token_wallet_developer") == null) {
                    val preference = Preference(requireContext(), null)
                    preference.key = "token_wallet_developer"
                    val updatedTitle =
                        getString(R.string.token_wallet_multi_tap_preference_string)
                    // The title is assigned only when the resource text differs from the current
                    // title.
                    if (false == TextUtils.equals(updatedTitle, preference.title)
                    ) {
                        preference.title = updatedTitle
                    }
                    preference.isIconSpaceReserved = false
                    // The entry is added after its listener is set, so it is never shown without a
                    // click action.
                    preference.onPreferenceClickListener = TokenWalletDeveloperClick(this, 10)
                    developer.addPreference(preference)
                }
            }
        }

        val context = requireContext()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // This flag comes from the default shared preferences, separate from the debug check
        // above. When it is false, the whole developer category is removed, including a token
        // wallet entry just added to it.
        val isDebugModeEnabled = preferences.getBoolean("isDebugModeEnabled", false)

        if (!isDebugModeEnabled) {
            findPreference<Preference>("developer")?.let { developer ->
                preferenceScreen.removePreference(developer)
            }
        }

        // Perform all watch info summary updates after all preference UI is initialized
        updateWatchInfoSummaries()

        // For WEAR_WFF devices, the listed entries stay on screen but are disabled. Any other
        // platform gets an empty list, so nothing changes. Because refreshPreferences re-inflates
        // the XML, every entry starts enabled before this runs.
        val updateableWatchFacePreferences = if (viewModel.currentDevice().devicePlatform == DevicePlatform.WEAR_WFF) {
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
     * Opens an email to support with the phone, watch and app versions, which the team needs to
     * assist. Returns false, leaving the click unhandled, when the fragment has no context.
     */
    fun reportIssue(): Boolean {
        // Returns false before building anything when the fragment is detached, so the click is
        // reported as unhandled.
        val context = context ?: return false
        // The report combines the phone maker and model, the current watch name, the app's version
        // name and the Android release, between dashed lines, so it can be found in the mail body.
        val report = "--------\nDo not delete! This data is important for our team to assist you:" +
            "\nPhone: ${Build.MANUFACTURER} ${Build.MODEL} " +
            "\nWatch: ${viewModel.currentDevice().name} " +
            "\nApp Version: ${context.packageManager.getPackageInfo(context.packageName, 0).versionName} " +
            "\nAndroid Version: ${Build.VERSION.RELEASE} " +
            "\n--------"
        // ACTION_SENDTO with a mailto URI limits the matching apps to ones that handle mail
        // addresses.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "help@support.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "I need help with Facer!")
        intent.putExtra(Intent.EXTRA_TEXT, report)
        // A chooser is always shown, even when only one mail app matches.
        context.startActivity(Intent.createChooser(intent, "Report Issue"))
        return true
    }

    /**
     * Reload preference summaries for watch info items.
     */
    fun updateWatchInfoSummaries() {
        // The watch info keys come from string resources. Each summary falls back to the unknown
        // text when nothing has been detected yet.
        findPreference<Preference>(requireContext().resources.getString(R.string.prefWatchModelKey))?.let { watchInfoModel ->
            watchInfoModel.summary =
                PreferenceValue<String>(requireContext(), "detected_watch_model_type").get() as String?
                    ?: getString(R.string.prefWatchInfoUnknownSummary)
        }
        findPreference<Preference>(requireContext().resources.getString(R.string.prefWatchOsKey))?.let { watchInfoOs ->
            val watchOsType: String? =
                PreferenceValue<String>(requireContext(), "detected_watch_os_type").get() as String?
            val watchOsVersion: String? =
                PreferenceValue<String>(requireContext(), "detected_watch_os_version").get() as String?
            if (watchOsType == null) {
                // The OS line needs a type; with a type, a stored version is appended after a space.
                watchInfoOs.summary = getString(R.string.prefWatchInfoUnknownSummary)
            } else {
                // The version is appended only if stored. Type "abc" with version "2.1" gives "abc
                // 2.1", and type "abc" with no version gives "abc".
                watchInfoOs.summary =
                    watchOsType + (watchOsVersion?.let { " $it" } ?: "")
            }
        }
        findPreference<Preference>(requireContext().resources.getString(R.string.prefWatchAppVersionKey))?.let { watchAppVersion ->
            watchAppVersion.summary =
                PreferenceValue<String>(requireContext(), "detected_watch_app_version").get() as String?
                    ?: getString(R.string.prefWatchInfoUnknownSummary)
            // The click listener is set again on every call, so it always opens a new status sheet
            // from the current activity.
            watchAppVersion.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The watch status sheet pings the watch and offers the watch app's install.
                WatchPingFragment().show(requireActivity().supportFragmentManager, "watch_status_bottomsheet_fragment")
                true
            }
        }
    }

    /**
     * preference settings change listener implementation
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences, key: String?
    ) {
        // A null key is ignored and causes no rebuild; the platform reports a null key when all
        // preferences are cleared at once.
        if (key == null) {
            Log.w(TAG, "Key updated was null, ignoring")
            return
        }

        try {
            // Only keys with a preference on the current screen are handled, so a change to a
            // removed or hidden entry does nothing.
            findPreference<Preference>(key)?.let { preference ->
                when (key) {
                    "prefSmoothSeconds" -> SmoothSecondsSetting().update(
                        context, preference
                    )

                    "okgoogle_placement" -> ListPreferenceSummaryProvider().sendWatchStyleChange(
                        context, preference
                    )

                    "prefWeatherEnable" -> {}
                    "receiveNotifications" -> context?.let { ctx ->
                        (preference as? CheckBoxPreference)?.let { checkboxPrefs ->
                            val receiveNotifications = checkboxPrefs.isChecked
                            // Update SharedPrefs, and the analytics user property of the choice
                            PreferenceValue<Boolean>(ctx, "CanShowNotificationsState").set(
                                receiveNotifications
                            )
                            // The same boolean is stored and reported as a user property, so both
                            // always reflect the latest toggle.
                            UserPropertyReporter().trackUserProperty(
                                ReceiveNotificationsParam(receiveNotifications)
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
                            // The hour mode value is sent to SettingsCache with the current time
                            // as its timestamp; a null value sends nothing.
                            listPref.value?.let { listValue ->
                                SettingsCache.update(ctx, ImmutableSettingSyncEvent(Settings.HourMode.name, Timestamp(System.currentTimeMillis()), listValue))
                            }
                        }
                    }

                    "prefAudioEnabled" -> context?.let { ctx ->
                        (preference as? SwitchPreference)?.let { switchPreference ->
                            val locCheckedRaw = SettingsCache[ctx, Settings.IsAudioEnabled]
                            val locChecked = locCheckedRaw?.let { java.lang.Boolean.parseBoolean(it) } ?: true
                            // Stored value and switch are compared because setting isChecked below
                            // persists the switch and fires this listener again; on that second
                            // pass they match, nothing is written, and the loop stops. An absent
                            // stored value means enabled here, as in initPreferences. Example:
                            // nothing stored and switch off, so the store gets "false".
                            if (switchPreference.isChecked != locChecked) {
                                val updatedAudioEnabled = !locChecked
                                switchPreference.isChecked = updatedAudioEnabled
                                SettingsCache.update(ctx, ImmutableSettingSyncEvent(Settings.IsAudioEnabled.name, Timestamp(System.currentTimeMillis()), updatedAudioEnabled.toString()))
                            }
                        }
                    }

                    "peekcard_mode" -> WatchStyleSettings().sendWatchStyleChange(
                        context, preference
                    )

                    "prefShuffleInterval" -> ShuffleIntervalSetting.update(
                        context, preference
                    )

                    "statusbar_placement" -> ListPreferenceSummaryProvider().sendWatchStyleChange(
                        context, preference
                    )

                    "test_ads_enabled_ui" -> {
                        // Writes the box's state to "test_ads_enabled", the value that
                        // initPreferences reads back to set the box.
                        context?.let { ctx ->
                            if ("test_ads_enabled_ui" == preference.key) {
                                (preference as? CheckBoxPreference)?.let { checkboxPrefs ->
                                    val testAdsEnabled = checkboxPrefs.isChecked
                                    PreferenceValue<Boolean>(ctx, "test_ads_enabled").set(
                                        testAdsEnabled
                                    )
                                }
                            }
                        }
                    }

                    else -> return
                }

                // Runs for every handled key, including the empty weather enable branch, but not
                // for keys that reach else. It re-applies summaries and listeners to the existing
                // screen without re-inflating it.
                initPreferences()
            }
        } catch (ex: Exception) {
            // Any exception from a branch is logged and the rebuild is skipped, so the screen
            // keeps its previous summaries.
            Log.e(TAG, "An issue occured when updating a setting!", ex)
        }
    }

    /**
     * Holds only the log tag shared by the listener, the ping subscription and reportIssue error
     * logging.
     */
    companion object {
        private const val TAG: String = "SettingsFragment"
    }
}
