/*
 * Adds a customize panel to a watchface detail screen: a floating button opens it, Cancel restores
 * the remembered settings and the last applied theme option, and Apply commits the selected
 * option. Views are sorted into two lists so that setPanelsVisible can swap the panel and the
 * default controls in one pass. A CustomizationViewModel, built once a watchface loads, holds the
 * styles, the selected and base options and the uids of camera-made colors. A receiver registered
 * in o0 and unregistered in n0 puts camera colors in front of the current style's options. Apply
 * saves such a color under the watchface's "generated" preference key.
 */
package com.ralvevan.facerrel.ui.fragments

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.style.data.GeneratedColorOption
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import unnamed.BroadcastUtil
import unnamed.CameraColorExtras
import unnamed.ColorSelectedListener
import unnamed.ColorUtil
import unnamed.CustomizationViewModel
import unnamed.CustomizationViewModelFactory
import unnamed.ItemSource
import unnamed.ParserProvider
import unnamed.PreferenceEntry
import unnamed.PreferenceKeys
import unnamed.PreferenceStore
import unnamed.StyleObserver
import unnamed.TemperatureScaleCallback
import unnamed.ThemeOptionsRepository
import unnamed.ThemeStyleManager
import unnamed.UniversalTimeCallback
import unnamed.WatchSettings
import unnamed.WatchfaceInfo
import unnamed.WatchfaceItem
import unnamed.aI3
import unnamed.u70

/**
 * Watchface detail fragment with a panel for customizing the watchface's theme colors.
 */
class CustomizableWatchfaceDetailFragment : BaseWatchfaceFragment() {
    /**
     * Set only in onWatchfaceLoaded. Apply, Cancel, the revert in n0 and the camera receiver all
     * read it, so if any of them runs before a watchface has loaded, an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var viewModel: CustomizationViewModel
    lateinit var customizeButton: View
    lateinit var cancelButton: AppCompatButton
    lateinit var applyButton: AppCompatButton
    /**
     * These three containers are nullable; a missing one is left out of the visibility lists
     * instead of failing.
     */
    var settingsContainer: ViewGroup? = null
    var colorContainer: ViewGroup? = null
    var extraContainer: ViewGroup? = null
    // Views shown while the customize panel is open
    val primaryViews = ArrayList<View>()
    // Views shown while the customize panel is closed
    val secondaryViews = ArrayList<View>()
    /**
     * Read and reset under the fragment's monitor in n0. While it is true, n0 leaves an open panel
     * as it is instead of reverting it.
     */
    var pendingCameraAction = false
    /**
     * Holds the temperature scale and universal time values as of view creation or the last Apply.
     * Cancel hands these back, so Cancel returns the settings to their last applied state.
     */
    val settingValues = HashMap<WatchSettings.Setting, Any?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)!!

        // Attach references to the views
        customizeButton = root.findViewById(R.id.customize_button)
        settingsContainer = root.findViewById(R.id.settings_container)
        colorContainer = root.findViewById(R.id.color_selection_container)
        cancelButton = root.findViewById(R.id.cancel_button)
        applyButton = root.findViewById(R.id.apply_button)
        extraContainer = root.findViewById(R.id.extra_button_container)

        // Attach references to the views sorted by their visibility state
        primaryViews.clear()
        secondaryViews.clear()
        // The customize button, settings and extra buttons show only while the panel is closed.
        // The color container, Cancel, Apply and customizeView show only while it is open.
        secondaryViews.add(customizeButton)
        settingsContainer?.let { secondaryViews.add(it) }
        extraContainer?.let { secondaryViews.add(it) }
        colorContainer?.let { primaryViews.add(it) }
        primaryViews.add(cancelButton)
        primaryViews.add(applyButton)
        customizeView?.let { primaryViews.add(it) }

        // Set up callbacks to methods
        customizeView!!.setColorSelectedListener(ColorSelectedListener(this))
        customizeButton.setOnClickListener(
            ButtonClickListener(
                ButtonAction.CUSTOMIZE
            )
        )
        cancelButton.setOnClickListener(ButtonClickListener(ButtonAction.CANCEL))
        applyButton.setOnClickListener(ButtonClickListener(ButtonAction.APPLY))

        // Remember the current settings & ensure the UI is set to its default state
        loadSettingValues()
        this.resetCustomizationUi()

        // Restore the saved scroll position
        t0(savedInstanceState)

        return root
    }

    override fun n0() {
        super.n0()

        // Unregister the camera colors receiver
        BroadcastUtil.unregister(M(), cameraColorsReceiver)

        // Evaluate whether a camera action is expected/pending
        val isCameraActionPending = synchronized(this) { pendingCameraAction }
        // If no camera action is pending and any panel view is still visible, unapplied changes
        // are reverted. The early return skips clearing the flag, which is already false in that
        // branch.
        if (!isCameraActionPending) {
            for (i in primaryViews) {
                if (i.visibility == View.VISIBLE) {
                    applyPendingChanges()
                    return
                }
            }
        }

        // Reset the flag
        synchronized(this) {
            pendingCameraAction = false
        }
    }

    override fun o0() {
        super.o0()
        // Register the camera colors receiver
        BroadcastUtil.register(this.M(), this.cameraColorsReceiver, IntentFilter(ACTION_CAMERA_COLORS_GENERATED))
    }

    /**
     * Saves x and y as a two-element array under "ScrollPosition", the key that t0 reads back.
     */
    override fun p0(outState: Bundle) {
        // Store the ScrollView position
        outState.putIntArray(
            "ScrollPosition", intArrayOf(
                scrollView.getScrollX(),
                scrollView.getScrollY()
            )
        )
    }

    override fun t0(savedState: Bundle?) {
        W = true
        if (savedState != null) {
            savedState.getIntArray("ScrollPosition")?.let {
                // Arrays shorter than two entries are ignored. The scroll is posted to the view's
                // queue so it runs after the current pass, once layout has given the ScrollView
                // its content.
                if (it.size > 1) scrollView.post(object : Runnable {
                    override fun run() {
                        scrollView.scrollTo(it[0], it[1])
                    }
                })
            }
        }
    }

    override fun onItemChanged(source: ItemSource<WatchfaceItem>, changedPage: WatchfaceItem?) {
        // Holds the fragment's monitor, the same one held by onWatchfaceLoaded,
        // resetCustomizationUi and the pending-flag accesses.
        synchronized(this) {
            super.onItemChanged(source, changedPage)

            val styleManager = ThemeStyleManager.instance

            // Update the CustomizeView with the styles known for this watchface
            if (changedPage != null && customizeView != null && styleManager != null) {
                // Styles go to the view model only when the manager returns some for this
                // watchface id; a null result leaves the view model's styles unchanged.
                val styles = styleManager.getStyles(changedPage.watchfaceId())
                styles?.let { viewModel.updateStyles(styles) }
            }

            // Pick the customize button's icon
            if (changedPage != null && !styleManager!!.hasStyles(changedPage.watchfaceId())) {
                (customizeButton as FloatingActionButton).setImageDrawable(
                    S().getDrawable(R.drawable.ic_block_black_24dp)
                )
            } else {
                (customizeButton as FloatingActionButton).setImageDrawable(
                    S().getDrawable(
                        R.drawable.ic_palette_black_24dp
                    )
                )
            }
        }
    }

    override fun onWatchfaceLoaded(watchface: WatchfaceInfo?) {
        synchronized(this) {
            // Call the super method
            super.onWatchfaceLoaded(watchface)

            // Create the color selector view model
            val store = o()
            // A null watchface throws here, before any view model is created.
            val watchfaceId = watchface!!.watchfaceId()
            val styleManager = ThemeStyleManager.instance
            val optionsRepository =
                ThemeOptionsRepository(
                    w0(),
                    watchface.watchfaceId(),
                    ThemeStyleParser(ParserProvider.getInstance().json)
                )
            val application = O().applicationContext as Application
            val factory = CustomizationViewModelFactory(watchfaceId, styleManager, optionsRepository, application)
            val viewModelProvider =
                aI3(store, factory, u70.a.b)
            val modelClass = CustomizationViewModel::class
            // The key uses the androidx ViewModelProvider default-key form with the class's
            // qualified name appended. qualifiedName is null only for local or anonymous classes,
            // hence the exception.
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            viewModel = viewModelProvider.a(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
            ) as CustomizationViewModel

            // Observe style updates
            viewModel.styleUpdates.e(
                this.V(),
                StyleObserver(
                    this
                )
            )
        }
    }

    /**
     * Overwrites both entries of settingValues. It runs on view creation and after each Apply, so
     * a later Cancel restores the last applied values rather than older ones.
     */
    fun loadSettingValues() {
        settingValues[WatchSettings.Setting.TEMPERATURE_SCALE] = WatchSettings.getValue(O(),
            WatchSettings.Setting.TEMPERATURE_SCALE
        )
        settingValues[WatchSettings.Setting.UNIVERSAL_TIME] = WatchSettings.getValue(O(),
            WatchSettings.Setting.UNIVERSAL_TIME
        )
    }

    /**
     * Called when the user cancels customization: hands the remembered settings back, re-applies the
     * last applied option and returns the UI to its original state.
     */
    fun applyPendingChanges() {
        // Both callbacks run only when a ThemeStyleManager instance exists. Each receives the
        // snapshot value, which may be null if the setting had none.
        ThemeStyleManager.instance?.let {
            KotlinUtil.safeCallback(
                settingValues[WatchSettings.Setting.TEMPERATURE_SCALE] as String?,
                TemperatureScaleCallback(this)
            )
            KotlinUtil.safeCallback(
                settingValues[WatchSettings.Setting.UNIVERSAL_TIME] as String?,
                UniversalTimeCallback(this)
            )
        }
        // Revert color changes, if needed
        with(viewModel) {
            // The revert runs only when the manager has cached styles and a base option exists.
            // Apply sets baseOption, so after one Apply a Cancel restores that applied option.
            if (!styleManager.cachedStyles.isEmpty()) {
                baseOption?.let {
                    applyTransformation(it)
                }
            }
        }

        // Return the UI to its original state
        resetCustomizationUi()
    }

    /**
     * Displays the Customize panel
     */
    fun showCustomizePanel() {
        // The guard makes repeated calls do nothing while the panel is open, for example when
        // several camera broadcasts arrive.
        if (customizeView!!.visibility != View.VISIBLE) {
            // Open panels associated with primaryViews
            setPanelsVisible(true)
            // Open the customize panel
            customizeView!!.visibility = View.VISIBLE
            // Hide the controller
            this.setControllerVisibility(View.GONE)
            // Hide the FAB
            customizeButton.visibility = View.GONE
        }
    }

    /**
     * Returns the UI to its default, hidden state.
     */
    override fun resetCustomizationUi() {
        // Close panels associated with primaryViews
        setPanelsVisible(false)
        // Close the customize panel
        customizeView!!.visibility = View.GONE
        // Show the controller
        this.setControllerVisibility(View.VISIBLE)
        // Show the FAB only if it is enabled
        customizeButton.visibility = synchronized(this) {
            // customizeButtonEnabled is read under the fragment's monitor, so the value is not
            // read while onItemChanged or onWatchfaceLoaded hold it.
            if (customizeButtonEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the visibility of all registered Views
     */
    fun setPanelsVisible(isVisible: Boolean) {
        // For example, isVisible true shows primary views and hides secondary ones; false does the
        // reverse.
        val secondaryPanelState = (if (isVisible) View.VISIBLE else View.GONE)
        val quaternaryPanelState = (if (!isVisible) View.VISIBLE else View.GONE)

        for (i in primaryViews) {
            i.visibility = secondaryPanelState
        }

        for (i in secondaryViews) {
            i.visibility = quaternaryPanelState
        }

        // Clear any active selection
        with(customizeView!!) {
            // Selections are cleared on every open and close, so each panel session starts with
            // nothing selected.
            styleSelector.clearSelection()
            colorSelector.clearSelection()
        }
    }

    // Show the FAB
    override fun showCustomizeButton() {
        customizeButton.visibility = View.VISIBLE
    }

    enum class ButtonAction {
        CUSTOMIZE,
        CANCEL,
        APPLY
    }

    inner class ButtonClickListener(val action: ButtonAction) : View.OnClickListener
    {
        override fun onClick(v: View) {
            when (action) {
                ButtonAction.CUSTOMIZE -> showCustomizePanel()
                ButtonAction.APPLY -> {
                    // The panel closes and the screen scrolls to the top first. Then the settings
                    // snapshot is retaken so that a later Cancel keeps what was just applied.
                    this@CustomizableWatchfaceDetailFragment.resetCustomizationUi()
                    scrollView.smoothScrollTo(0, 0)
                    loadSettingValues()
                    // Check whether we also need to update customizations
                    with(viewModel) {
                        // Without styles for this watchface, Apply only closes the panel and
                        // refreshes the snapshot.
                        if (styleManager.hasStyles(watchfaceId)) {
                            val selected = selectedOption()
                            // If this color came from the camera, save it to the repository so it shows up next time round
                            if (transitionColors.contains(selected.uid)) {
                                // The saved entry keeps the option's uid and the value of its
                                // first theme target.
                                val generatedOption = GeneratedColorOption(
                                    selected.uid,
                                    selected.themeTargets.first().value
                                )
                                val repository = optionsRepo
                                // Get the generated options from Prefs and look for a matching value
                                val storedJson = PreferenceStore.read(
                                    repository.context,
                                    PreferenceKeys.create(repository.watchfaceId, "generated")
                                )
                                // If nothing is stored, or parsing returns null, storedOptions
                                // stays null. A fresh one-element list is then written, replacing
                                // any stored value.
                                val storedOptions = if (storedJson != null) {
                                    repository.parser.parseGeneratedOptions(storedJson)?.toMutableList()
                                } else {
                                    null
                                }
                                if (storedOptions != null) {
                                    // Duplicates are matched by colorValue, not uid. If any stored
                                    // option has the same color, nothing is written.
                                    if (storedOptions.none { it.colorValue == generatedOption.colorValue }) {
                                        storedOptions.add(generatedOption)
                                        PreferenceStore.write(
                                            repository.context,
                                            PreferenceEntry.of(
                                                PreferenceKeys.create(repository.watchfaceId, "generated"),
                                                repository.parser.generatedOptionsToJson(storedOptions)
                                            )
                                        )
                                    }
                                } else {
                                    PreferenceStore.write(
                                        repository.context,
                                        PreferenceEntry.of(
                                            PreferenceKeys.create(repository.watchfaceId, "generated"),
                                            repository.parser.generatedOptionsToJson(listOf(generatedOption))
                                        )
                                    )
                                }
                            }

                            // Now commit the apply
                            applyTransformation(selected)
                            // Set the base option so a later cancel reverts to this option
                            baseOption = selected
                        }
                    }
                }

                ButtonAction.CANCEL -> this@CustomizableWatchfaceDetailFragment.applyPendingChanges()
            }
        }
    }

    companion object {
        @JvmField
        val ACTION_CAMERA_COLORS_GENERATED =
            CustomizableWatchfaceDetailFragment::class.java.simpleName + ".ActionCameraColorsGenerated"
        @JvmField
        val EXTRA_DID_CAMERA_ACTION =
            CustomizableWatchfaceDetailFragment::class.java.simpleName + ".extraSharedPrefDidCameraAction"
    }

    /** Broadcast Listeners **/
    /**
     * Receives camera-generated colors and adds them as options to the current style.
     */
    val cameraColorsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // The action is checked again here, so intents carrying any other action are
                // ignored.
                if (intent.action == ACTION_CAMERA_COLORS_GENERATED) {
                    // Retrieve the colors
                    val extractedColors = intent.getStringArrayListExtra(CameraColorExtras.EXTRA_COLORS)
                    // Colors are used only while customizeView exists; otherwise the broadcast is
                    // dropped and the panel stays closed.
                    if (customizeView != null) {
                        with(viewModel) {
                            // Map each color onto a new option based on the style's first target
                            val style = currentStyle()
                            // New options copy the type and target of the current style's first
                            // option's first target. A style with no options or targets makes
                            // first() throw NoSuchElementException.
                            val prototype = style.options.first().themeTargets.first()
                            val generatedOptions: List<ThemeStyleOption> =
                                extractedColors!!.map { colorValue: String ->
                                    val uid = colorValue.hashCode().toString()
                                    val label = ColorUtil.getColorNameFromHex(
                                        colorValue
                                    )
                                    val themeTarget = listOf(
                                        prototype.copy(
                                            colorValue.hashCode().toString(),
                                            prototype.themeType,
                                            ColorUtil.getColorFromHex(colorValue),
                                            prototype.target
                                        )
                                    )
                                    ThemeStyleOption(uid, label, themeTarget)
                                }
                            // Put the new options in front of the existing ones
                            val options = style.options.toMutableList()
                            // Generated options go in at index 0 and keep their order from the
                            // broadcast, ahead of the style's existing options.
                            options.addAll(0, generatedOptions)
                            val styles = listOf(style.copy(style.uid, style.type, options))
                            // Remember which options may have to be saved on apply
                            transitionColors.addAll(generatedOptions.map { color: ThemeStyleOption -> color.uid })
                            // Cache the updated style for this watchface
                            val id = watchfaceId
                            // The cache update holds the manager's monitor, and the watchface's
                            // cached entry is replaced by a list holding just this updated style.
                            synchronized(styleManager) {
                                if (id != null && styles.isNotEmpty()) {
                                    styleManager.cachedStyles.put(id, ArrayList(styles))
                                }
                            }
                            // Commit style
                            updateStyles(
                                styles
                            )
                        }
                        // The panel opens so the newly added colors are shown; if it is already
                        // open, this call does nothing.
                        showCustomizePanel()
                    }
                }
            }
        }
    }
}
