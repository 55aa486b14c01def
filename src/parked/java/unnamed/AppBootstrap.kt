/*
 * Builds, configures and starts a watch controller from an Android context. It creates a time
 * controller and clock, loads two script sources into the shared script factory, and wires them
 * into an expression evaluator that the new WatchController receives. Default settings are then
 * written through the controller's context, so they can only follow its construction. A receiver
 * for date, time and time-zone changes is registered before the controller, its renderer and its
 * stats are started and the controller is returned.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.text.format.DateFormat
import android.util.Log

import com.ralvevan.facerrel.lib.utils.KotlinUtil

import java.util.Locale

fun bootstrap(activity: Context, appBuild: Int): WatchController {
    val controller = FpsUpdater()

    // The clock starts with no mode, delays between 500 and 1000, and start and last time set to
    // the same moment, so no time has elapsed yet.
    val clock = TimeController().apply {
        mode = TimeMode.NONE
        minDelay = 500
        maxDelay = 1000
        startTime = System.currentTimeMillis()
        lastTime = startTime
    }
    val provider: Clock = AppClock(activity.applicationContext, clock)

    // Pre-load the script sources here
    val scriptManager = V8ScriptFactory.INSTANCE
    scriptManager.loadScripts(
        activity,
        "script/FacerScript.js",
        "script/FacerScriptTranspiler.js"
    )

    val scripts = scriptManager.scriptSources
    // If the first pair of files does not yield exactly two sources, a second pair of files is
    // loaded instead.
    if (scripts.size != 2) {
        scriptManager.loadScripts(activity, "script/b.dat", "script/a.dat")
    }

    val clockAdapter = ClockAdapter(provider)
    scriptManager.console = NoOpScriptConsole()
    scriptManager.methods = SensorMethods()
    val tags = TagOverridesHub(clockAdapter)
    val manager = ExpressionEvaluator(
        ScriptEnvironment(
            scriptManager.engine ?: V8ScriptFactory.INSTANTIATOR,
            scriptManager.methods,
            tags,
            scriptManager.console,
            scripts
        )
    )

    val controller2 = WatchController(
        activity,
        manager,
        clock,
        provider,
        controller
    )
    // Registers the new controller with the clip state manager's dispose context, but only when
    // both the manager and that context exist.
    ClipStateManager.INSTANCE?.disposeContext?.set(controller2)

    val watcher = controller2

    // Set default for hour mode
    val ctx = controller2.context
    if (SettingsCache.getSettingValue(
            ctx,
            WatchSettings.hourMode
        ) == null
    ) {
        // Only runs when no hour mode is stored, so a saved choice is kept; for example, a device
        // set to 24-hour time stores TWENTYFOUR_HOUR.
        val hourMode = if (DateFormat.is24HourFormat(ctx)) {
            HourFormat.TWENTYFOUR_HOUR
        } else {
            HourFormat.TWELVE_HOUR
        }
        SettingsCache.updateSetting(
            ctx,
            LogEventFactory.create(WatchSettings.hourMode, hourMode.toString())
        )
    }

    if (SettingsCache.getSettingValue(ctx, WatchSettings.weatherUnit) == null) {
        // The country codes US, MM and LR get imperial units, and every other country gets metric.
        val measurementSystem = when (Locale.getDefault().country) {
            "US", "MM", "LR" -> MeasurementSystem.IMPERIAL
            else -> MeasurementSystem.METRIC
        }
        SettingsCache.updateSetting(
            ctx,
            LogEventFactory.create(
                WatchSettings.weatherUnit,
                measurementSystem.toString()
            )
        )
    }

    SettingsCache.getSettingValue(
        ctx,
        WatchSettings.wakeCount
    )

    SettingsCache.getSettingValue(
        ctx,
        WatchSettings.lastSyncTime
    )

    // Set default for audio enabled
    if (SettingsCache.getSettingValue(
            ctx,
            WatchSettings.isAudioEnabled
        ) == null
    ) {
        SettingsCache.updateSetting(
            ctx,
            LogEventFactory.create(WatchSettings.isAudioEnabled, "true")
        )
    }

    // Read each stored variable series value
    for (i in 0 until TagUtils.TAG_SERIES_COUNT) {
        val default = KotlinUtil.safeInvoke(
            SettingsCache.getSettingValue(ctx, WatchSettings.variableSetting(i)),
            DefaultValue(0)
        ) as Long?
    }

    // A failure to register the receiver is only logged as a warning and does not stop startup.
    try {
        IntentFilter("android.intent.action.DATE_CHANGED").also {
            it.addAction("android.intent.action.TIME_SET")
            it.addAction("android.intent.action.TIMEZONE_CHANGED")
        }.also {
            ctx.registerReceiverOrNull(watcher.receiver, it)
        }

    } catch (e: Exception) {
        Log.w(
            ComplicationDataSource::class.java.simpleName,
            "Encountered an exception while attempting to register receivers; ignoring.",
            e
        )
    }

    // Start the controller and its components
    watcher.start()
    (watcher.component as? Attachable)?.attach()
    // The renderer and face stats start only after the controller has started and its component,
    // if attachable, is attached.
    watcher.renderer().start()
    watcher.faceStats.start()

    return watcher
}
