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
import billing.BillingRegistry
import clock.ClockFormat
import com.ralvevan.facerrel.R
import comparators.FlowComparator
import config.FeatureFlags
import decomposable.DecomposableMode
import factories.ControllerFactory
import flow.BaseFlow
import flowlist.FlowListController
import flowlist.FlowRecyclerBinder
import flowlist.ItemControllerRegistry
import flowvalue.ValueFlow
import handlers.AudioHandler
import handlers.TimeFormatHandler
import handlers.UnitsHandler
import java.util.ArrayList
import java.util.Locale
import observers.FlowObserver
import ordering.ComparatorOrdering
import powersaving.PowerSavingHandler
import prefs.SettingKey
import prefs.SettingsStore
import settingsitems.ActionItemController
import settingsitems.AudioItemController
import settingsitems.PhoneAppItemController
import settingsitems.PowerSavingItemController
import settingsitems.TimeFormatItemController
import settingsitems.UnitsItemController
import settingsitems.VersionItemController
import tutorial.TutorialAction
import units.UnitSystem
import upsell.PhoneAppUpsellHandler

/**
 * Settings screen. Its rows are built only when flowListener reports ready: each row type is tied
 * to its controller through its view type.
 */
class MainSettingsActivity : WearableActivity() {

    val controller = lazy(ControllerFactory(this, 1))
    /**
     * Each lazy looks up its view once and keeps the result. Reading one before setContentView in
     * onCreate would keep null for the life of the activity.
     */
    val titleView = lazy { findViewById<TextView>(R.id.title) }
    val recyclerView = lazy { findViewById<RecyclerView>(R.id.recyclerview) }
    val emptyView = lazy { findViewById<View>(R.id.empty_view) }
    val progressView = lazy { findViewById<View>(R.id.loading_view) }
    val scrollView = lazy { findViewById<ScrollView>(R.id.scrollview) }

    /**
     * These stay null until onFlowsReady runs, so later readers must check for null first.
     */
    var unitsLabel: ValueFlow<String>? = null
    var timeFormatLabel: ValueFlow<String>? = null
    var onOffLabel: ValueFlow<String>? = null
    var decomposableLabel: ValueFlow<String>? = null

    /**
     * Each viewType is the key a row controller is registered under in onFlowsReady. Keep them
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

    val flowListener = object : FlowListController() {
        // Registers a controller per row type and binds the recycler. It then adds one flow per
        // visible row to flowControllers.
        override fun onFlowsReady(flowControllers: ArrayList<BaseFlow<*>>) {
            val unitsflowController = UnitsItemController(unitsProvider)
            val timeFormatflowController = TimeFormatItemController(timeFormatProvider)
            val audioflowController = AudioItemController(audioProvider)
            val phoneAppflowController = if ("legacy".lowercase(Locale.getDefault())
                    .contains("huawei")
            ) PhoneAppItemController(huaweiProvider) else PhoneAppItemController(phoneAppProvider)
            val versionflowController = VersionItemController()
            val powerSavingflowController = PowerSavingItemController(powerSavingProvider)
            val qrflowController = ActionItemController(qrProvider)
            val tutorialflowController = ActionItemController(tutorialProvider)
            val restoreflowController = ActionItemController(restoreProvider)

            val builder = ItemControllerRegistry()
            builder.register(SettingRow.UNITSYS_FORMAT_CONFIG.viewType, unitsflowController)
            builder.register(SettingRow.TIME_FORMAT_CONFIG.viewType, timeFormatflowController)
            builder.register(SettingRow.IS_AUDIO_DISABLED_TOGGLE.viewType, audioflowController)
            builder.register(SettingRow.PHONE_APP_UPSELL.viewType, phoneAppflowController)
            builder.register(SettingRow.VERSION.viewType, versionflowController)
            builder.register(SettingRow.POWERSAVING_TOGGLE.viewType, powerSavingflowController)
            builder.register(SettingRow.QR_CODE.viewType, qrflowController)
            builder.register(SettingRow.TUTORIAL.viewType, tutorialflowController)
            builder.register(SettingRow.RESTORE_PURCHASES.viewType, restoreflowController)
            val setting_data = ItemControllerRegistry.Resolver(builder.controllers)

            // Without a RecyclerView there is nothing to bind, so the method returns before any
            // row flow is added.
            val engine = recyclerView.value?.let { FlowRecyclerBinder(this@MainSettingsActivity, it, false) } ?: return
            if (emptyView.value != null) {
                engine.emptyView = emptyView.value
            }
            if (progressView.value != null) {
                engine.loadingView = progressView.value
            }

            // Ordering and resolver are set before bind() so the first binding already uses them.
            engine.setOrdering(ComparatorOrdering(FlowComparator(1)))
            engine.setResolver(setting_data)
            engine.bind()

            val settingController = PhoneAppUpsellRowUpdater(engine, setting_data, phoneAppflowController)
            // This flow only carries true. The row's content comes from its updater, not from the
            // value.
            val setting_list_item = ValueFlow(true)
            setting_list_item.addObserver(FlowObserver(settingController))

            val p_demo = ValueFlow(Pair(R.string.demo_settings, R.drawable.ic_header_star_24dp))
            p_demo.addObserver(FlowObserver(QrCodeRowUpdater(engine, setting_data, qrflowController)))

            val p_tutorial = ValueFlow(Pair(R.string.watchface_tutorial_option_title, R.drawable.ic_header_motion_photos_settings_24dp))
            p_tutorial.addObserver(FlowObserver(TutorialRowUpdater(engine, setting_data, tutorialflowController)))

            val p_restore = ValueFlow(Pair(R.string.restore_purchases, R.drawable.ic_action_settings_refresh_animated_24dp))
            p_restore.addObserver(FlowObserver(RestorePurchasesRowUpdater(engine, setting_data, restoreflowController)))

            val batterysaverflowController = PowerSavingRowUpdater(engine, setting_data, powerSavingflowController)
            // The label offers the opposite of the current mode: "disable" while enabled, "enable"
            // otherwise. onResume recomputes it.
            decomposableLabel = ValueFlow(
                getString(
                    when (DecomposableMode.isEnabled(this@MainSettingsActivity)) {
                        true -> R.string.watchface_zdfl_battery_saving_mode_disable_message
                        else -> R.string.watchface_zdfl_battery_saving_mode_enable_message
                    }
                )
            )
            decomposableLabel!!.addObserver(FlowObserver(batterysaverflowController))

            val setting_units_item = UnitsRowUpdater(engine, setting_data, unitsflowController)
            // Any stored value other than IMPERIAL, including a missing one, shows "Metric".
            unitsLabel = ValueFlow(if (SettingsStore.get(applicationContext, SettingKey.UNIT_SYSTEM) == UnitSystem.IMPERIAL.toString()) "Imperial" else "Metric")
            unitsLabel!!.addObserver(FlowObserver(setting_units_item))

            val setting_timeformat_item = TimeFormatRowUpdater(engine, setting_data, timeFormatflowController)
            // Any stored value other than TWELVE_HOUR, including a missing one, shows "24h".
            timeFormatLabel = ValueFlow(if (SettingsStore.get(applicationContext, SettingKey.TIME_FORMAT) == ClockFormat.Mode.TWELVE_HOUR.toString()) "12h" else "24h")
            timeFormatLabel!!.addObserver(FlowObserver(setting_timeformat_item))

            val setting_audio_item = AudioRowUpdater(engine, setting_data, audioflowController)
            // parseBoolean gives false for null or anything but "true" (ignoring case), so such
            // values show "Off".
            onOffLabel = ValueFlow(if (java.lang.Boolean.parseBoolean(SettingsStore.get(applicationContext, SettingKey.IS_AUDIO_DISABLED))) "On" else "Off")
            onOffLabel!!.addObserver(FlowObserver(setting_audio_item))

            val setting_upsell_item = VersionRowUpdater(engine, setting_data, versionflowController)
            val versionLabel = ValueFlow("7.0.53_11130902_wear_legacy.watch.leg")
            versionLabel.addObserver(FlowObserver(setting_upsell_item))

            // Only flows added to flowControllers produce rows. The upsell, battery-saving and
            // tutorial updaters are always created, but their rows appear only when the matching
            // feature flag is on.
            if (unitsLabel != null) flowControllers.add(unitsLabel!!)
            if (timeFormatLabel != null) flowControllers.add(timeFormatLabel!!)
            if (onOffLabel != null) flowControllers.add(onOffLabel!!)

            flowControllers.add(p_demo)
            if (FeatureFlags.getInstance().isEnabled("facer_upsells_enabled")) {
                flowControllers.add(setting_list_item)
            }

            if (FeatureFlags.getInstance().isEnabled("wear_decomposable_enabled")) {
                flowControllers.add(decomposableLabel!!)
            }

            if (FeatureFlags.getInstance().isEnabled("wear_tutorial_enabled")) {
                flowControllers.add(p_tutorial)
            }

            flowControllers.add(p_restore)
            flowControllers.add(versionLabel)
        }
    }

    /**
     * flowListener is created before these providers. That works only because onFlowsReady reads
     * them when it runs, not during construction.
     */
    val timeFormatProvider = TimeFormatHandler(this, 2)
    val unitsProvider = UnitsHandler(this, 1)
    val audioProvider = AudioHandler(this, 2)
    val phoneAppProvider = PhoneAppUpsellHandler(this, 4)
    val qrProvider = QrCodeAction(this, 1)
    val tutorialProvider = TutorialAction(this)
    val restoreProvider = RestorePurchasesAction(this, 1)

    val powerSavingProvider = PowerSavingHandler(this, 2)

    val huaweiProvider = HuaweiUpsellAction(this, 1)

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
            resultCode.toString()
        }
        // Whatever the result, the current billing manager is re-attached to this activity and
        // controller. If none is registered, nothing is attached.
        val billingManager = BillingRegistry.shared.currentManager()
        if (billingManager != null) {
            billingManager.attach(
                this,
                controller.value
            )
        }
    }

    /**
     * setContentView must come before the first read of any lazy view above. controller is
     * registered here and unregistered in onDestroy.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        if (titleView.value != null) {
            titleView.value?.text = getString(R.string.action_settings)
        }
        controller.value.register()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // stop() runs here as well as in onStop, so the listener is stopped on destroy even if
        // onStop was skipped.
        flowListener.stop()
        controller.value.unregister()
    }


    public override fun onResume() {
        super.onResume()
        // Recomputed on every resume because the mode can change while another screen is in front.
        // The check is needed because the label is null until onFlowsReady has run.
        if (decomposableLabel != null) {
            decomposableLabel!!.value = getString(
                when (DecomposableMode.isEnabled(this)) {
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
        flowListener.start()
        // Posted so the reset to the top runs after the pending layout pass.
        scrollView.value?.post { scrollView.value?.scrollTo(0, 0) }
    }

    public override fun onStop() {
        super.onStop()
        flowListener.stop()
    }
}
