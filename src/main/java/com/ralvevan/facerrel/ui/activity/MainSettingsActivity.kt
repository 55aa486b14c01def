/*
 * Builds a settings screen for the watch as a recycler list in which each row is bound by its own
 * controller. When the flow listener calls onFlowsChanged with a list, it makes one binder or item
 * controller per row and registers each under its SettingRow viewType. It then starts a
 * DataFlowRecyclerController over the recycler view and creates one value flow per row, whose
 * observer ties that value to the row's controller. It appends those flows to the given list, some
 * only when a remote config flag is on. The lifecycle hooks start, resume and destroy the
 * listener, connect and disconnect the ConnectionController, and refresh the battery-saving label
 * on resume.
 */
package com.ralvevan.facerrel.ui.activity

import actions.HuaweiUpsellAction
import actions.QrCodeAction
import actions.RestorePurchasesAction
import android.content.Intent
import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binders.AudioConfigBinder
import binders.PowerSavingBinder
import binders.TimeFormatBinder
import binders.UnitSystemBinder
import capabilities.WatchfaceCapabilities
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import connection.ConnectionController
import dataflow.DataFlowRecyclerController
import dataflow.ViewBinderMapBuilder
import flow.DataFlowController
import java.util.ArrayList
import java.util.Locale
import keys.ItemKeyMapper
import mapping.ItemMapperAdapter
import observers.FlowObserverAdapter
import pickers.AudioPresenter
import pickers.TimeFormatPresenter
import powersaving.DecomposableChecker
import prefs.SettingKey
import prefs.SettingsPreferences
import settings.UnitsSystemPresenter
import settingsitems.ActionItemController
import settingsitems.PhoneAppItemController
import settingsitems.VersionItemController
import time.TimeFormat
import toggles.PowerSavingPresenter
import tutorial.TutorialAction
import units.UnitSystem
import upsell.PhoneAppUpsellHandler
import values.ValueFlowController

class MainSettingsActivity : WearableActivity() {

    /**
     * Created on first read. onCreate connects it, onDestroy disconnects it, and onActivityResult
     * hands it to the result handler.
     */
    val controller = lazy { ConnectionController(this) }
    /**
     * Each lazy keeps its first result, null included, so none of these may be read before
     * setContentView in onCreate. A read made earlier would cache null for the life of the
     * activity.
     */
    val titleView = lazy { findViewById<TextView?>(R.id.title) }
    val recyclerView = lazy { findViewById<RecyclerView?>(R.id.recycler_view) }
    val emptyView = lazy { findViewById<View?>(R.id.empty_view) }
    val progressView = lazy { findViewById<View?>(R.id.loading_view) }
    val scrollView = lazy { findViewById<ScrollView?>(R.id.scroll_view) }

    /**
     * These stay null until onFlowsChanged runs, so later readers must check for null first.
     */
    var unitsLabel: ValueFlowController<String>? = null
    var timeFormatLabel: ValueFlowController<String>? = null
    var onOffLabel: ValueFlowController<String>? = null
    var decomposableLabel: ValueFlowController<String>? = null

    /**
     * Each viewType is the key a row controller is registered under in onFlowsChanged. Keep them
     * distinct so each row resolves to its own controller.
     */
    enum class SettingRow(val viewType: Int) {
        UNITSYS_FORMAT_CONFIG(4),
        TIME_FORMAT_CONFIG(5),
        IS_AUDIO_DISABLED_TOGGLE(6),
        POWERSAVING_TOGGLE(7),
        PHONE_APP_UPSELL(8),
        QR_CODE(9),
        TUTORIAL(10),
        RESTORE_PURCHASES(11),
        VERSION(99)
    }

    val flowListener = object : FlowListener() {
        // Runs only when the listener delivers its list. Every row is set up and appended here, so
        // the nullable label fields get their values only after this call.
        override fun onFlowsChanged(flowControllers: ArrayList<DataFlowController>) {
            val unitsflowController = UnitSystemBinder(unitsProvider)
            val timeFormatflowController = TimeFormatBinder(timeFormatProvider)
            val audioflowController = AudioConfigBinder(audioProvider)
            val phoneAppflowController = if ("legacy".lowercase(Locale.getDefault())
                    .contains("huawei")
            ) PhoneAppItemController(huaweiProvider) else PhoneAppItemController(phoneAppProvider)
            val versionflowController = VersionItemController()
            val powerSavingflowController = PowerSavingBinder(powerSavingProvider)
            val qrflowController = ActionItemController(qrProvider)
            val tutorialflowController = ActionItemController(tutorialProvider)
            val restoreflowController = ActionItemController(restoreProvider)

            // Every controller is registered before setting_data is built from the builder's
            // binders. The same map then goes to the engine and to every SettingRowObserver.
            val builder = ViewBinderMapBuilder()
            builder.put(SettingRow.UNITSYS_FORMAT_CONFIG.viewType, unitsflowController)
            builder.put(SettingRow.TIME_FORMAT_CONFIG.viewType, timeFormatflowController)
            builder.put(SettingRow.IS_AUDIO_DISABLED_TOGGLE.viewType, audioflowController)
            builder.put(SettingRow.PHONE_APP_UPSELL.viewType, phoneAppflowController)
            builder.put(SettingRow.VERSION.viewType, versionflowController)
            builder.put(SettingRow.POWERSAVING_TOGGLE.viewType, powerSavingflowController)
            builder.put(SettingRow.QR_CODE.viewType, qrflowController)
            builder.put(SettingRow.TUTORIAL.viewType, tutorialflowController)
            builder.put(SettingRow.RESTORE_PURCHASES.viewType, restoreflowController)
            val setting_data = ViewBinderMapBuilder.ViewBinderMap(builder.binders)

            // Without a recycler view in the layout this returns at once. No flows are created,
            // the label fields stay null and nothing is added to flowControllers.
            val engine = recyclerView.value?.let { DataFlowRecyclerController(this@MainSettingsActivity, it, false) } ?: return
            // The empty and loading views are optional and are attached only when the layout has
            // them.
            if (emptyView.value != null) {
                engine.emptyView = emptyView.value
            }
            if (progressView.value != null) {
                engine.loadingView = progressView.value
            }

            // The item mapper and binder map are set before start() so the first binding already uses them.
            engine.setItemMapper(ItemMapperAdapter(ItemKeyMapper(1)))
            engine.setViewBinderMap(setting_data)
            engine.start()

            // A SettingRowObserver links one value flow to one row controller and its viewType.
            // The constant true value drives the phone-app row, which is listed only when the
            // upsells flag is on.
            val settingController = SettingRowObserver(engine, setting_data, phoneAppflowController, SettingRow.PHONE_APP_UPSELL.viewType)
            val setting_list_item = ValueFlowController(true)
            setting_list_item.addObserver(FlowObserverAdapter(settingController))

            // Each action row's value is a pair of a string resource and a drawable resource.
            val p_demo = ValueFlowController(Pair(R.string.demo_settings, R.drawable.ic_header_star_24dp))
            p_demo.addObserver(FlowObserverAdapter(SettingRowObserver(engine, setting_data, qrflowController, SettingRow.QR_CODE.viewType)))

            val p_tutorial = ValueFlowController(Pair(R.string.watchface_tutorial_option_title, R.drawable.ic_header_motion_photos_settings_24dp))
            p_tutorial.addObserver(FlowObserverAdapter(SettingRowObserver(engine, setting_data, tutorialflowController, SettingRow.TUTORIAL.viewType)))

            val p_restore = ValueFlowController(Pair(R.string.restore_purchases, R.drawable.ic_action_settings_refresh_animated_24dp))
            p_restore.addObserver(FlowObserverAdapter(SettingRowObserver(engine, setting_data, restoreflowController, SettingRow.RESTORE_PURCHASES.viewType)))

            val batterysaverflowController = SettingRowObserver(engine, setting_data, powerSavingflowController, SettingRow.POWERSAVING_TOGGLE.viewType)
            // The message is picked from the current mode. When DecomposableChecker reports
            // enabled, the "disable" message is shown, otherwise the "enable" message. onResume
            // repeats the same choice.
            decomposableLabel = ValueFlowController(
                getString(
                    when (DecomposableChecker.isEnabled(this@MainSettingsActivity)) {
                        true -> R.string.watchface_zdfl_battery_saving_mode_disable_message
                        else -> R.string.watchface_zdfl_battery_saving_mode_enable_message
                    }
                )
            )
            // The field was assigned just above, so this !! cannot throw.
            decomposableLabel!!.addObserver(FlowObserverAdapter(batterysaverflowController))

            val setting_units_item = SettingRowObserver(engine, setting_data, unitsflowController, SettingRow.UNITSYS_FORMAT_CONFIG.viewType)
            // "Imperial" appears only when the stored value equals UnitSystem.IMPERIAL.toString().
            // Any other stored value shows "Metric".
            unitsLabel = ValueFlowController(if (SettingsPreferences.get(applicationContext, SettingKey.UNIT_SYSTEM) == UnitSystem.IMPERIAL.toString()) "Imperial" else "Metric")
            unitsLabel!!.addObserver(FlowObserverAdapter(setting_units_item))

            val setting_timeformat_item = SettingRowObserver(engine, setting_data, timeFormatflowController, SettingRow.TIME_FORMAT_CONFIG.viewType)
            // "12h" appears only for the TWELVE_HOUR string. Any other stored value shows "24h".
            timeFormatLabel = ValueFlowController(if (SettingsPreferences.get(applicationContext, SettingKey.TIME_FORMAT) == TimeFormat.HourFormat.TWELVE_HOUR.toString()) "12h" else "24h")
            timeFormatLabel!!.addObserver(FlowObserverAdapter(setting_timeformat_item))

            val setting_audio_item = SettingRowObserver(engine, setting_data, audioflowController, SettingRow.IS_AUDIO_DISABLED_TOGGLE.viewType)
            // Sounds are on until turned off, as the face settings show them.
            onOffLabel = ValueFlowController(WatchfaceSettingsActivity.toOnOffText(SettingsPreferences.get(applicationContext, SettingKey.AUDIO)))
            onOffLabel!!.addObserver(FlowObserverAdapter(setting_audio_item))

            // This observer binds the fixed version string to the VERSION row.
            val setting_upsell_item = SettingRowObserver(engine, setting_data, versionflowController, SettingRow.VERSION.viewType)
            val versionLabel = ValueFlowController("7.0.53_11130902_wear_legacy.watch.leg")
            versionLabel.addObserver(FlowObserverAdapter(setting_upsell_item))

            // The add order is units, time format, audio, demo, then the flag-gated upsell,
            // battery-saving and tutorial flows, then restore and version.
            if (unitsLabel != null) flowControllers.add(unitsLabel!!)
            if (timeFormatLabel != null) flowControllers.add(timeFormatLabel!!)
            if (onOffLabel != null) flowControllers.add(onOffLabel!!)

            flowControllers.add(p_demo)
            // The flags are read on each call. When the battery-saving flag is off,
            // decomposableLabel is still created and refreshed on resume, but it is never added to
            // the list.
            if (RemoteConfig.getInstance().getBoolean("facer_upsells_enabled")) {
                flowControllers.add(setting_list_item)
            }

            if (RemoteConfig.getInstance().getBoolean("wear_decomposable_enabled")) {
                flowControllers.add(decomposableLabel!!)
            }

            if (RemoteConfig.getInstance().getBoolean("wear_tutorial_enabled")) {
                flowControllers.add(p_tutorial)
            }

            flowControllers.add(p_restore)
            flowControllers.add(versionLabel)
        }
    }

    /**
     * These are built during construction, before onCreate, so each receives the activity before
     * its content is set. flowListener, declared above them, reads them only inside
     * onFlowsChanged, which runs after construction.
     */
    val timeFormatProvider = TimeFormatPresenter(this, 2)
    val unitsProvider = UnitsSystemPresenter(this)
    val audioProvider = AudioPresenter(this, 2)
    val phoneAppProvider = PhoneAppUpsellHandler(this, 4)
    val qrProvider = QrCodeAction(this, 1)
    val tutorialProvider = TutorialAction(this)
    val restoreProvider = RestorePurchasesAction(this, 1)

    val powerSavingProvider = PowerSavingPresenter(this)

    val huaweiProvider = HuaweiUpsellAction(this, 1)

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
            resultCode.toString()
        }
        // When the current capabilities give no result handler, the result is dropped. Otherwise
        // it gets this activity and the connection controller.
        val billingManager = WatchfaceCapabilities.current.resultHandler()
        if (billingManager != null) {
            billingManager.handleResult(
                this,
                controller.value
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any lazy view is read, because findViewById needs the inflated
        // layout.
        setContentView(R.layout.activity_flow_container)
        if (titleView.value != null) {
            titleView.value?.text = getString(R.string.action_settings)
        }
        controller.value.connect()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // onStop also destroys the listener, so on a normal stop-then-destroy sequence this call
        // is reached twice.
        flowListener.destroy()
        controller.value.disconnect()
    }


    public override fun onResume() {
        super.onResume()
        // Recomputed on every resume because the mode can change while another screen is in front.
        // The check is needed because the label is null until onFlowsChanged has run.
        if (decomposableLabel != null) {
            // The mode can change while another screen is in front, so the label text is
            // recomputed with the same enabled-to-"disable" rule used at setup.
            decomposableLabel!!.value = getString(
                when (DecomposableChecker.isEnabled(this)) {
                    true -> R.string.watchface_zdfl_battery_saving_mode_disable_message
                    else -> R.string.watchface_zdfl_battery_saving_mode_enable_message
                }
            )
        }
        flowListener.resume()
        scrollView.value?.post { scrollView.value?.scrollBy(0, 0) }
    }

    public override fun onStart() {
        super.onStart()
        // post queues the scroll behind pending UI work, so the list returns to the top after
        // layout each time the screen starts.
        flowListener.start()
        scrollView.value?.post { scrollView.value?.scrollTo(0, 0) }
    }

    public override fun onStop() {
        super.onStop()
        flowListener.destroy()
    }
}
