/*
 * Builds the watch face settings list. When the flow listener reports its controller list, it
 * creates one binder per setting row, registers the binders by view type, wires a recycler
 * controller and appends one controller per setting. Optional rows are added only when the watch
 * face capabilities or a remote flag allow them. Row values come from stored preferences, the
 * power saving checker and the session's account state. The units, time, audio and shape
 * controllers are kept in fields so that onResume can refresh the shape text.
 */
package com.ralvevan.facerrel.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binders.AudioConfigBinder
import binders.ComplicationConfigBinder
import binders.MoreIndicatorBinder
import binders.MoreInfoBinder
import binders.PowerSavingBinder
import binders.ThemeConfigBinder
import binders.TimeFormatBinder
import binders.UnitSystemBinder
import capabilities.WatchfaceCapabilities
import com.ralvevan.facerrel.R
import complications.ComplicationsFlowController
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import connection.ConnectionController
import dataflow.DataFlowRecyclerController
import dataflow.ViewBinderMapBuilder
import flow.DataFlowController
import keys.ItemKeyMapper
import mapping.ItemMapperAdapter
import observers.FlowObserverAdapter
import pickers.AudioPresenter
import pickers.MorePresenter
import pickers.TimeFormatPresenter
import powersaving.DecomposableChecker
import prefs.SettingKey
import prefs.SettingsPreferences
import session.Session
import settings.ComplicationPresenter
import settings.ComplicationSlotPresenter
import settings.UnitsSystemPresenter
import themes.ThemeFlowController
import time.TimeFormat
import toggles.PowerSavingPresenter
import toggles.ThemePresenter
import units.UnitSystem
import values.ValueFlowController
import java.util.ArrayList

/**
 * Watchface Settings and Configuration page.
 */
class WatchfaceSettingsActivity : WearableActivity() {

    // Layout components
    private val controller by lazy { ConnectionController(this) }
    /**
     * Each lookup is lazy and cached on first access, so it must not be read before setContentView
     * in onCreate; a read before then would cache null for good.
     */
    private val titleView: TextView? by lazy { findViewById(R.id.title) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.recycler_view) }
    private val placeholderView: View? by lazy { findViewById(R.id.empty_view) }
    private val errorView: View? by lazy { findViewById(R.id.error_view) }
    private val scrollView: ScrollView? by lazy { findViewById(R.id.scroll_view) }

    /**
     * Rebuilds the whole settings list on every call: binders, recycler wiring and controllers are
     * all created anew, and the controllers are appended to the list passed in.
     */
    private val flowListener = object : FlowListener() {
        override fun onFlowsChanged(flowControllers: ArrayList<DataFlowController>) {
            val complicationBinder = ComplicationConfigBinder(complicationPresenter, complicationSlotPresenter)
            val moreIndicatorBinder = MoreIndicatorBinder()
            val themeBinder = ThemeConfigBinder(themePresenter)
            val powerSavingBinder = PowerSavingBinder(powerSavingPresenter)
            val unitsBinder = UnitSystemBinder(unitsSystemPresenter)
            val timeFormatBinder = TimeFormatBinder(timeFormatPresenter)
            val audioBinder = AudioConfigBinder(audioPresenter)
            val moreInfoBinder = MoreInfoBinder(morePresenter)

            val binderMapBuilder = ViewBinderMapBuilder()
            binderMapBuilder.put(SettingType.COMPLICATION_CONFIG.viewType, complicationBinder)
            binderMapBuilder.put(SettingType.MORE_INDICATOR.viewType, moreIndicatorBinder)
            val state = Session.instance.account.state
            val capabilities = WatchfaceCapabilities.current
            // The theme option is only offered when the current state allows it
            if (capabilities.isThemeAvailable(state)) {
                binderMapBuilder.put(SettingType.THEME_CONFIG.viewType, themeBinder)
            }
            binderMapBuilder.put(SettingType.UNITSYS_FORMAT_CONFIG.viewType, unitsBinder)
            binderMapBuilder.put(SettingType.TIME_FORMAT_CONFIG.viewType, timeFormatBinder)
            binderMapBuilder.put(SettingType.POWERSAVING_TOGGLE.viewType, powerSavingBinder)
            binderMapBuilder.put(SettingType.AUDIO_CONFIG.viewType, audioBinder)
            binderMapBuilder.put(SettingType.MORE_INFO.viewType, moreInfoBinder)
            // This snapshot of the registered binders is shared by the recycler controller and by
            // every observer below.
            val binderMap = ViewBinderMapBuilder.ViewBinderMap(binderMapBuilder.binders)

            // Without a recycler view, the method returns before adding any controller, so the
            // received list is left as it was.
            val recyclerView = this@WatchfaceSettingsActivity.recyclerView ?: return

            val recyclerController = DataFlowRecyclerController(this@WatchfaceSettingsActivity, recyclerView, false)
            // The empty and error views are optional and are attached only when the layout
            // provides them.
            if (placeholderView != null) {
                recyclerController.emptyView = placeholderView as View
            }
            if (errorView != null) {
                recyclerController.errorView = errorView as View
            }
            recyclerController.setItemMapper(ItemMapperAdapter(ItemKeyMapper(1)))
            recyclerController.setViewBinderMap(binderMap)
            // It is started after the item mapper and binder map are set, and all the observers
            // below feed this one controller.
            recyclerController.start()

            val complicationObserver = ComplicationConfigObserver(recyclerController, binderMap, complicationBinder)
            val complicationsController = ComplicationsFlowController()
            complicationsController.addObserver(FlowObserverAdapter(complicationObserver))

            val moreIndicatorObserver = MoreIndicatorObserver(recyclerController, binderMap, moreIndicatorBinder)
            // The more indicator's controller is taken from the complications controller rather
            // than created on its own.
            val moreIndicatorController: DataFlowController = complicationsController.moreIndicatorController
            moreIndicatorController.addObserver(FlowObserverAdapter(moreIndicatorObserver))

            val themeObserver = ThemeConfigObserver(recyclerController, binderMap, themeBinder)
            val themeController: DataFlowController = ThemeFlowController()
            themeController.addObserver(FlowObserverAdapter(themeObserver))

            val moreInfoObserver = MoreInfoObserver(recyclerController, binderMap, moreInfoBinder)
            val moreInfoController: DataFlowController = ValueFlowController(true)
            moreInfoController.addObserver(FlowObserverAdapter(moreInfoObserver))

            val unitsObserver = UnitSystemObserver(recyclerController, binderMap, unitsBinder)
            // Only a stored value equal to the imperial enum's text gives Imperial; a missing or
            // any other value shows Metric.
            val units =
                if (SettingsPreferences.get(applicationContext, SettingKey.UNIT_SYSTEM) == UnitSystem.IMPERIAL.toString()) "Imperial"
                else "Metric"
            unitsSetting = ValueFlowController(units)
            unitsSetting?.addObserver(FlowObserverAdapter(unitsObserver))

            // Check the state of the time configuration setting
            val timeFormatObserver = TimeFormatObserver(recyclerController, binderMap, timeFormatBinder)
            // In the same way, only the twelve hour enum's text gives 12h, and anything else gives
            // 24h, including when nothing is stored.
            val timeFormat =
                if (SettingsPreferences.get(applicationContext, SettingKey.TIME_FORMAT) == TimeFormat.HourFormat.TWELVE_HOUR.toString()) "12h"
                else "24h"
            timeSetting = ValueFlowController(timeFormat)
            timeSetting?.addObserver(FlowObserverAdapter(timeFormatObserver))

            val powerSavingObserver = PowerSavingObserver(recyclerController, binderMap, powerSavingBinder)
            // The shape text follows the power saving checker: the circle string when it is
            // enabled, the square string otherwise. onResume recomputes it with the same rule.
            shapeSetting = ValueFlowController(
                if (DecomposableChecker.isEnabled(this@WatchfaceSettingsActivity))
                    getString(R.string.offsetting_aos_circle)
                else getString(R.string.offsetting_aos_square)
            )
            shapeSetting?.addObserver(FlowObserverAdapter(powerSavingObserver))

            val audioObserver = AudioConfigObserver(recyclerController, binderMap, audioBinder)
            // The text comes from toOnOffText, so a missing audio preference shows On.
            val audioController = ValueFlowController(
                toOnOffText(SettingsPreferences.get(applicationContext, SettingKey.AUDIO))
            )
            audioController.addObserver(FlowObserverAdapter(audioObserver))
            audioSetting = audioController

            // The complications, more indicator and theme controllers are always appended. The
            // rows after them depend on checks, and more info always goes last.
            flowControllers.add(complicationsController)
            flowControllers.add(moreIndicatorController)
            flowControllers.add(themeController)

            // The units row is shown when either weather or units support is reported. Each flag
            // is read while holding the lock on the capabilities object.
            val showUnits = synchronized(capabilities) {
                synchronized(capabilities) { capabilities.weatherSupported } ||
                        synchronized(capabilities) { capabilities.unitsSupported }
            }
            if (showUnits) {
                unitsSetting?.let { flowControllers.add(it) }
            }
            val showTimeFormat = synchronized(capabilities) { capabilities.timeFormatSupported }
            if (showTimeFormat) {
                timeSetting?.let { flowControllers.add(it) }
            }
            // Audio support is read through get(), unlike the other capability flags.
            if (capabilities.audioSupported.get()) {
                audioSetting?.let { flowControllers.add(it) }
            }
            // The shape row depends only on this remote flag and not on the capabilities object.
            if (RemoteConfig.getInstance().getBoolean("wear_decomposable_enabled")) {
                shapeSetting?.let { flowControllers.add(it) }
            }
            flowControllers.add(moreInfoController)
        }
    }

    // Presenters
    private val complicationPresenter = ComplicationPresenter()
    /**
     * The presenters are created together with the activity and are shared by the binders that
     * each onFlowsChanged call builds.
     */
    private val complicationSlotPresenter = ComplicationSlotPresenter(this, 0)
    private val themePresenter = ThemePresenter(this, 1)
    private val powerSavingPresenter = PowerSavingPresenter(this)
    private val unitsSystemPresenter = UnitsSystemPresenter(this)
    private val timeFormatPresenter = TimeFormatPresenter(this, 1)
    val audioPresenter = AudioPresenter(this, 2)
    private val morePresenter = MorePresenter(this, 3)

    /**
     * Maps each row kind to the view type key used in the binder map. The values are not
     * contiguous, and no row uses 2.
     */
    enum class SettingType(val viewType: Int) {
        COMPLICATION_CONFIG(0),
        MORE_INDICATOR(1),
        THEME_CONFIG(3),
        UNITSYS_FORMAT_CONFIG(4),
        TIME_FORMAT_CONFIG(5),
        AUDIO_CONFIG(6),
        POWERSAVING_TOGGLE(7),
        MORE_INFO(8)
    }

    /**
     * These four start as null and are assigned only inside onFlowsChanged, so every use goes
     * through a null check.
     */
    private var timeSetting: ValueFlowController<String>? = null

    private var audioSetting: ValueFlowController<String>? = null

    private var unitsSetting: ValueFlowController<String>? = null

    private var shapeSetting: ValueFlowController<String>? = null

    // Base activity overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flow_container)

        titleView?.apply {

            text = getString(R.string.settings_title)
        }

        // The connection is opened here and closed in onDestroy. onActivityResult also passes this
        // controller to the result handler.
        controller.connect()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            resultCode.toString()
        }

        // The current capabilities decide whether a handler exists; if there is none, nothing
        // beyond the superclass call handles the result.
        WatchfaceCapabilities.current.resultHandler()?.let { handler ->
            handler.handleResult(this, controller)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is destroyed from both onStop and onDestroy, so destroy runs twice on a
        // normal finish.
        flowListener.destroy()
        controller.disconnect()
    }

    override fun onResume() {
        super.onResume()

        // The shape text is recomputed on each resume so the row shows the checker's current
        // result. This is skipped until onFlowsChanged has created the controller.
        shapeSetting?.let { holder ->

            holder.value =
                    if (DecomposableChecker.isEnabled(this))
                        getString(R.string.offsetting_aos_circle)
                    else getString(R.string.offsetting_aos_square)
                    }

        flowListener.resume()

        // The request is posted so focus is requested after the view's pending queued work rather
        // than during the resume call.
        scrollView?.post { scrollView?.requestFocus() }
    }

    override fun onStart() {
        super.onStart()
        flowListener.start()

        // Resets the scroll position to the top each time the activity starts.
        scrollView?.post { scrollView?.scrollTo(0, 0) }
    }

    override fun onStop() {
        super.onStop()
        flowListener.destroy()
    }

    companion object {

        // A missing or unparseable value counts as "On"
        @JvmStatic
        fun toOnOffText(value: String?): String {
            // toBoolean gives true only for "true", ignoring case, and false for any other text,
            // while a null input stays null. The check passes for both true and null, so null and
            // "TRUE" give On and "yes" gives Off.
            val enabled = value?.toBoolean()
            return if (enabled == true || enabled != false) "On" else "Off"
        }

    }
}
