/*
 * Switches a watchface detail screen between a view mode (action button, preview, footer) and an
 * edit mode (options, cancel, apply and the customize view). onCreateViewRestored binds and groups
 * the views, attaches the button listeners, takes a snapshot of two display preferences and starts
 * in view mode. initViewModel creates the style view model, and onWatchfaceChanged feeds it the
 * watchface's theme styles and picks the action button icon. Cancel, and pausing while in edit
 * mode, write the snapshot back and re-apply the selected option. Apply stores a custom color as a
 * generated option and makes it the selected one.
 */
package unnamed

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.style.data.GeneratedColorOption
import com.ralvevan.facerrel.lib.sync.local.settings.ImmutableSettingSyncEvent
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import java.sql.Timestamp
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment

open class ThemeCustomizeFragment : WatchfaceDetailFragment() {
    /**
     * Stays null until initViewModel runs with a context, so every use goes through a safe call.
     */
    var styleViewModel: WatchfaceStyleViewModel? = null
    private var actionButton2: View? = null
    private var cancelButton: AppCompatButton? = null
    private var applyButton: AppCompatButton? = null
    private var previewContainer: ViewGroup? = null
    private var optionsContainer: ViewGroup? = null
    private var footerContainer: ViewGroup? = null
    /**
     * Filled in onCreateViewRestored. setEditModeVisible always gives this list the opposite
     * visibility of viewModeViews, so the two modes never show together.
     */
    private val editModeViews = ArrayList<View>()
    private val viewModeViews = ArrayList<View>()
    /**
     * Snapshot of two display preferences, taken when the view is created and after Apply.
     * refreshThemeSettings writes it back, which undoes preference changes made while editing.
     */
    private val settingValues = HashMap<DisplayPreferences.Key, String?>()

    /**
     * Used by Cancel and by onPause in edit mode. It restores the preference snapshot, re-applies
     * the stored selected option and returns to view mode.
     */
    private fun refreshThemeSettings() {
        run {
            val temperatureScale = settingValues[DisplayPreferences.Key.TEMPERATURE_SCALE]
            val universalTime = settingValues[DisplayPreferences.Key.UNIVERSAL_TIME]
            // Each key is written back with the value captured in the snapshot, not the current
            // one.
            KotlinUtil.safeCallback(temperatureScale) { DisplayPreferences.write(context, DisplayPreferences.Key.TEMPERATURE_SCALE, this) }
            KotlinUtil.safeCallback(universalTime) { DisplayPreferences.write(context, DisplayPreferences.Key.UNIVERSAL_TIME, this) }
        }

        // Re-applying happens only when the environment has theme styles. Apply sets
        // selectedOption, so previewed but unapplied choices are replaced by the last applied one.
        styleViewModel?.takeUnless { it.environment.themeStyles.isEmpty() }?.let { vm ->
            vm.selectedOption?.let(vm::applyOption)
        }
        resetViewState()
    }

    private fun loadSettingValues() {
        settingValues[DisplayPreferences.Key.TEMPERATURE_SCALE] = DisplayPreferences.read(context, DisplayPreferences.Key.TEMPERATURE_SCALE)
        settingValues[DisplayPreferences.Key.UNIVERSAL_TIME] = DisplayPreferences.read(context, DisplayPreferences.Key.UNIVERSAL_TIME)
    }

    /**
     * The action button is shown only when actionButtonEnabled is set. That flag is read under the
     * fragment lock that onWatchfaceChanged and initViewModel also hold.
     */
    final override fun resetViewState() {
        setEditModeVisible(false)
        customizeView?.visibility = View.GONE
        setTurboVisibility(View.VISIBLE)
        actionButton2?.setVisibility(synchronized(this) { if (!actionButtonEnabled) View.GONE else View.VISIBLE })
    }

    private fun setEditModeVisible(visible: Boolean) {
        // For example, visible = true gives VISIBLE to edit views and GONE to view views. The hide
        // value is always the inverse.
        val showVisibility = if(visible) View.VISIBLE else View.GONE
        val hideVisibility = if(!visible) View.VISIBLE else View.GONE

        editModeViews.forEach { v -> v.visibility = showVisibility }
        viewModeViews.forEach { v -> v.visibility = hideVisibility }
        // The setting rows are refreshed on every mode switch, so they show the current preference
        // values.
        customizeView?.apply {
            this.settingsItemView?.refreshValue()
            this.secondSettingsItemView?.refreshValue()
        }
    }

    final override fun showActionButton() {
        // This ignores actionButtonEnabled, unlike resetViewState.
        actionButton2?.setVisibility(View.VISIBLE)
    }

    final override fun onCreateViewRestored(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val newView = super.onCreateViewRestored(inflater, container, bundle)

        actionButton2 = newView.findViewById(R.id.size_cta_button)
        previewContainer = newView.findViewById(R.id.preview_container)
        optionsContainer = newView.findViewById(R.id.options_container)
        cancelButton = newView.findViewById(R.id.cancel_button)
        applyButton = newView.findViewById(R.id.apply_button)
        footerContainer = newView.findViewById(R.id.footer)

        // The lists are cleared first, because a recreated view runs this again and would
        // otherwise keep stale views from the old layout.
        viewModeViews.clear()
        editModeViews.clear()
        // Views missing from the layout are left out of the groups instead of failing.
        actionButton2?.let(viewModeViews::add)
        previewContainer?.let(viewModeViews::add)
        footerContainer?.let(viewModeViews::add)

        optionsContainer?.let(editModeViews::add)
        cancelButton?.let(editModeViews::add)
        applyButton?.let(editModeViews::add)
        customizeView?.let(editModeViews::add)

        val customize = customizeView
        if (customize == null) {
            Log.w("Q90", "CustomizeView is null, skipping color selected listener setup.")
        } else {
            // The color listener is attached only when a customize view exists.
            customize.setColorSelectedListener(StyleColorSelectedListener(this))
        }
        // These three buttons are required: if the layout lacks size_cta_button, cancel_button or
        // apply_button, these calls throw.
        actionButton2!!.setOnClickListener(ActionClickListener(CustomizeAction.CUSTOMIZE))
        cancelButton!!.setOnClickListener(ActionClickListener(CustomizeAction.CANCEL))
        applyButton!!.setOnClickListener(ActionClickListener(CustomizeAction.APPLY))

        // The snapshot is taken before entering view mode, so the first Cancel has values to
        // restore.
        loadSettingValues()
        resetViewState()

        return newView
    }

    final override fun onWatchfaceChanged(watchface: Watchface?) {
        // Holding the fragment lock keeps this from interleaving with initViewModel, which assigns
        // styleViewModel.
        synchronized(this) {
            super.onWatchfaceChanged(watchface)
            val itemManager: RenderEnvironment? = RenderEnvironment.getInstance()
            val themeStylesLiveData = styleViewModel

            // If the view model or customize view doesn't exist yet, the styles are not pushed and
            // the options stay as they were.
            if (watchface != null && customizeView != null && itemManager != null && themeStylesLiveData != null) {
                val watchfaceStyles = itemManager.getThemeStyles(watchface.id)
                if (watchfaceStyles != null) {
                    themeStylesLiveData.updateOptions(watchfaceStyles)
                }
            }

            // Only a floating action button gets an icon. It gets the build icon when the
            // watchface has theme styles, and the palette icon otherwise or when the watchface or
            // environment is missing.
            if (actionButton2 is FloatingActionButton) {
                val imageDrawable: Drawable?
                if (watchface != null && itemManager != null) {
                    val stylesAvailable = itemManager.hasThemeStyles(watchface.id)
                    imageDrawable = if (stylesAvailable) {
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_build_black_24px)
                    } else {
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_palette_black_24dp)
                    }
                } else {
                    imageDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_palette_black_24dp)
                }
                (actionButton2 as FloatingActionButton).setImageDrawable(imageDrawable)
            }
        }
    }

    final override fun initViewModel(watchface: Watchface) {
        synchronized(this) {
            super.initViewModel(watchface)

            // When the fragment has no context, it returns before creating a view model, and
            // styleViewModel keeps its previous value.
            if (context == null) {
                Log.w("Q90", "Skipping customizable VM setup because watchface/context is null.")
                return
            }

            val store = viewModelStore
            val factory = WatchfaceStyleViewModelFactory(
                watchface.id,
                RenderEnvironment.getInstance(),
                GeneratedColorCache(requireContext(), watchface.id, ThemeStyleParser(JsonAdapterRegistry.mapper)),
                requireContext().applicationContext as Application
            )
            // ViewModelProvider uses the factory only when the store holds no instance. A later
            // call for another watchface gets back the view model already stored for this
            // fragment.
            val vm = ViewModelProvider(store, factory).get(WatchfaceStyleViewModel::class.java)
            styleViewModel = vm

            if (view != null) {
                // The observer is bound to the view lifecycle. It is skipped when there is no view
                // yet, so options are not observed from this call.
                vm.options.observe(viewLifecycleOwner, ThemeStyleObserver(this))
            } else {
                Log.w("Q90", "Skipping theme observer registration because viewModel/view is not ready.")
            }
        }
    }

    final override fun onPause() {
        super.onPause()
        // Leaving while any edit view is visible acts like Cancel and rolls back the uncommitted
        // preview.
        if (editModeViews.any { it.visibility == View.VISIBLE }) {
            refreshThemeSettings()
        }
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saves [scrollX, scrollY] under "ScrollPosition", which onViewStateRestored reads.
        scrollView?.let { sv ->
            bundle.putIntArray("ScrollPosition", intArrayOf(sv.scrollX, sv.scrollY))
        }
    }

    final override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)

        bundle?.apply {
            // The array needs at least two entries. The scroll is posted so it runs after the
            // current UI work, once the restored content can be scrolled.
            getIntArray("ScrollPosition")
                ?.takeIf { it.size > 1 }
                ?.let { position ->
                    scrollView?.post { scrollView!!.scrollTo(position[0], position[1]) }
                }
        }
    }

    /**
     * Dispatches on action.ordinal: 0 is CUSTOMIZE, 1 is CANCEL, 2 is APPLY. Reordering the enum
     * changes which branch runs.
     */
    inner class ActionClickListener(val action: CustomizeAction) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action.ordinal) {
                0 -> {
                    // Nothing happens without a customize view or when it is already visible, so
                    // repeated taps don't re-enter edit mode.
                    customizeView?.let { customize ->
                        if (customize.visibility != View.VISIBLE) {
                            setEditModeVisible(true)
                            customize.visibility = View.VISIBLE
                            setTurboVisibility(View.GONE)
                            actionButton2?.visibility = View.GONE
                        }
                    }
                }
                1 -> refreshThemeSettings()
                // Returns to view mode and scrolls to the top. It then re-snapshots the
                // preferences, so a later Cancel keeps the values just applied.
                2 -> {
                    resetViewState()
                    scrollView!!.smoothScrollTo(0, 0)
                    loadSettingValues()

                    // Only watchfaces with theme styles commit a color option.
                    styleViewModel?.takeIf { it.environment.hasThemeStyles(it.watchfaceId) }?.let { vm ->
                        val customColorOption = vm.resolveSelectedOption()
                        // Only options whose uid is among the view model's items are stored as
                        // generated colors.
                        if (vm.items.contains(customColorOption.uid)) {
                            //persist the color as a generated option of this watchface
                            val generatedColorOption =
                                GeneratedColorOption(customColorOption.uid, customColorOption.themeTargets.first().value)
                            val colorCache = vm.generatedColorCache
                            // The generated options live in one JSON setting per watchface, named
                            // from the watchface id and "generated".
                            val storedOptions = SettingsCache.getLocalSetting(
                                colorCache.context,
                                WatchSettings.themeSetting(colorCache.watchfaceId, "generated").name
                            ).value
                            val knownOptions = storedOptions
                                ?.let { colorCache.parser.parseGeneratedOptions(it) }
                                ?.toMutableList()
                            if (knownOptions != null) {
                                // only add the color if no stored option has it yet
                                if (knownOptions.none { it.colorValue == generatedColorOption.colorValue }) {
                                    knownOptions.add(generatedColorOption)
                                    SettingsCache.update(
                                        colorCache.context,
                                        ImmutableSettingSyncEvent(
                                            WatchSettings.themeSetting(colorCache.watchfaceId, "generated").name,
                                            Timestamp(System.currentTimeMillis()),
                                            colorCache.parser.generatedOptionsToJson(knownOptions)
                                        )
                                    )
                                }
                            } else {
                                // With nothing stored or parsed, a one-element list holding the
                                // new color is written.
                                SettingsCache.update(
                                    colorCache.context,
                                    ImmutableSettingSyncEvent(
                                        WatchSettings.themeSetting(colorCache.watchfaceId, "generated").name,
                                        Timestamp(System.currentTimeMillis()),
                                        colorCache.parser.generatedOptionsToJson(listOf(generatedColorOption))
                                    )
                                )
                            }
                        }

                        // The option is set as selected after being applied, so a later Cancel or
                        // onPause re-applies this color.
                        vm.applyOption(customColorOption)
                        vm.selectedOption = customColorOption
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Declaration order is significant, because ActionClickListener branches on ordinal.
     */
    enum class CustomizeAction {
        CUSTOMIZE,
        CANCEL,
        APPLY;
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
