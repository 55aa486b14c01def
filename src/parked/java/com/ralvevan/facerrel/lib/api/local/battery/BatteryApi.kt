/*
 * Keeps one BatteryState in a companion holder that every BatteryApi instance shares, and keeps it
 * in step with battery-changed broadcasts and a JSON copy in preferences.
 * BatteryStateHelper.create seeds the holder from the saved JSON. The companion receiver passes
 * each broadcast to updateFromIntent, which merges the intent's extras into a base state,
 * publishes the result and persists it only when it differs. Unless the module is enabled,
 * BatteryMonitor.onStart subscribes to a battery intent source on the background scheduler and
 * adds that subscription to a composite, so disposing the composite ends it.
 */
package com.ralvevan.facerrel.lib.api.local.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_BATTERY_CHANGED
import android.content.IntentFilter
import android.os.BatteryManager.EXTRA_STATUS
import android.os.BatteryManager.EXTRA_TEMPERATURE
import android.os.BatteryManager.EXTRA_VOLTAGE
import com.ralvevan.facerrel.lib.permission.Permission
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppContextProvider
import unnamed.BackpressureMode
import unnamed.BatteryIntentSource
import unnamed.BatteryModule
import unnamed.BatteryState
import unnamed.CompositeDisposable
import unnamed.ContextHolder
import unnamed.CoroutineScope2
import unnamed.DeviceType
import unnamed.Disposable
import unnamed.Logger
import unnamed.ModuleLambda
import unnamed.ObservableHolder
import unnamed.Preconditions
import unnamed.PrefEntryFactory
import unnamed.PrefStore
import unnamed.RefCountedStream
import unnamed.RxErrorLogger
import unnamed.RxHelpers
import unnamed.SchedulerPool
import unnamed.SerializerProvider
import unnamed.SourceStream
import unnamed.StateLiveDataHolder
import unnamed.StreamSharing
import unnamed.SubscribeOnStream

class BatteryApi : Disposable {

    /**
     * Every instance shares the companion's single lock object.
     */
    val guard = lock

    val subscriptions = CompositeDisposable()
    /**
     * Disposing an instance cancels only the subscriptions in its own composite; the companion
     * state is left as it is.
     */
    override fun dispose() = subscriptions.dispose()
    override fun isDisposed() = subscriptions.disposed

    object BatteryStateHelper {
        /**
         * Restores the persisted state into the shared holder. A missing key, an absent serializer
         * or a failed parse leaves the holder untouched.
         */
        fun create(androidContext: Context): BatteryApi {
            val api = BatteryApi()
            // Initialize with cached state if available
            val json = PrefStore.read(androidContext, BatteryModule.settingsKey)
            var settings: BatteryApiSettingsState? = null
            if (json != null) {
                val serializer = SerializerProvider.current
                if (serializer != null) {
                    try {
                        settings = serializer.fromJson(BatteryApiSettingsState::class.java, json) as BatteryApiSettingsState?
                    } catch (e: Throwable) {
                        // Parse errors are logged at level 5 and treated as if no state had been
                        // saved.
                        Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$serializer]", e)
                    }
                }
            }
            if (settings != null) {
                batteryState.set(settings.batteryState)
            }
            return api
        }

        /**
         * Runs for every broadcast the receiver gets. The context may be null, which only turns
         * off persisting.
         */
        fun updateFromIntent(context: Context?, intent: Intent) {
            val json = PrefStore.read(BatteryModule.settingsKey)
            var settings: BatteryApiSettingsState? = null
            if (json != null) {
                val serializer = SerializerProvider.current
                if (serializer != null) {
                    try {
                        settings = serializer.fromJson(BatteryApiSettingsState::class.java, json) as BatteryApiSettingsState?
                    } catch (e: Throwable) {
                        Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$serializer]", e)
                    }
                }
            }
            // The base is the state parsed from preferences. When the preferences are empty or
            // unreadable, it falls back to the holder's current value.
            val previous: BatteryState? = settings?.batteryState ?: batteryState.state.load()
            // The device type picks which half of BatteryState the intent refreshes. copy keeps
            // every other field from previous, and any extra missing from the intent keeps its
            // previous value.
            val new = when (DeviceType.current()) {
                DeviceType.PHONE -> if (previous != null) {
                    previous.copy(
                        watchBatteryLevel = BatteryState.batteryLevelFrom(intent, previous),
                        watchBatteryScale = BatteryState.batteryScaleFrom(intent, previous),
                        watchBatteryStatus = intent.getIntExtra(EXTRA_STATUS, previous.watchBatteryStatus),
                        watchTemperature = intent.getIntExtra(EXTRA_TEMPERATURE, previous.watchTemperature),
                        watchVoltage = intent.getIntExtra(EXTRA_VOLTAGE, previous.watchVoltage)
                    )
                } else {
                    // With no base at all, a fresh state is built; when the extras are absent,
                    // status defaults to 5 and temperature and voltage to -1.
                    BatteryState(
                        watchBatteryLevel = BatteryState.batteryLevelFrom(intent, previous),
                        watchBatteryScale = BatteryState.batteryScaleFrom(intent, previous),
                        watchBatteryStatus = intent.getIntExtra(EXTRA_STATUS, 5),
                        watchTemperature = intent.getIntExtra(EXTRA_TEMPERATURE, -1),
                        watchVoltage = intent.getIntExtra(EXTRA_VOLTAGE, -1),
                    )
                }
                DeviceType.WATCH -> if (previous != null) {
                    previous.copy(
                        phoneBatteryLevel = BatteryState.batteryLevelFrom(intent, previous),
                        phoneBatteryScale = BatteryState.batteryScaleFrom(intent, previous),
                        phoneBatteryStatus = intent.getIntExtra(EXTRA_STATUS, previous.phoneBatteryStatus),
                        phoneTemperature = intent.getIntExtra(EXTRA_TEMPERATURE, previous.phoneTemperature),
                        phoneVoltage = intent.getIntExtra(EXTRA_VOLTAGE, previous.phoneVoltage)
                    )
                } else {
                    BatteryState(
                        phoneBatteryLevel = BatteryState.batteryLevelFrom(intent, previous),
                        phoneBatteryScale = BatteryState.batteryScaleFrom(intent, previous),
                        phoneBatteryStatus = intent.getIntExtra(EXTRA_STATUS, 5),
                        phoneTemperature = intent.getIntExtra(EXTRA_TEMPERATURE, -1),
                        phoneVoltage = intent.getIntExtra(EXTRA_VOLTAGE, -1),
                    )
                }
            }
            // This is read before set so that the comparison below sees the value being replaced.
            val old = batteryState.state.load()
            batteryState.set(new)
            // Persist state if changed
            if (context != null && old != new) {
                // Writes only on change: a broadcast repeating the same level, scale, status,
                // temperature and voltage leaves the preferences alone.
                PrefStore.write(
                    context,
                    PrefEntryFactory.create(
                        BatteryModule.settingsKey,
                        SerializerProvider.current!!.toJson(BatteryApiSettingsState(new))
                    )
                )
            }
        }
    }

    /**
     * Module that subscribes to battery updates unless [BatteryModule.enabled] is set.
     */
    inner class BatteryMonitor(
        contextHolder: ContextHolder,
        subscriptions: CompositeDisposable,
        ksApi: CoroutineScope2
    ) : ModuleLambda(contextHolder, subscriptions, ksApi) {
        override fun onStart() {
            super.onStart()
            // The module state must be a BatteryModule and its context provider an
            // AppContextProvider; otherwise these casts throw ClassCastException.
            val module = holder.state as BatteryModule
            if (module.enabled) return
            val androidContext = (module.contextProvider as AppContextProvider).context
            val source = SourceStream(BatteryIntentSource(androidContext, 0))
            val scheduler = SchedulerPool.background
            Preconditions.requireNonNull(scheduler, "scheduler is null")
            // Move the subscription onto the background scheduler
            val stream = SubscribeOnStream(source, scheduler, true)
            // Items are discarded here, and errors are routed to RxErrorLogger.onRxError.
            val subscription = stream.subscribe({ }, RxErrorLogger::onRxError)
            // Because the subscription is added to the composite, disposing the composite cancels
            // it.
            RxHelpers.addTo(subscription, subscriptions)
        }

        /**
         * Reports the companion's registered flag, which all instances share and which onStart
         * does not change.
         */
        override fun isStarted(): Boolean = registered.get()
    }

    companion object {
        val permissions = emptyList<Permission>()

        /**
         * Latest known [BatteryState].
         */
        val batteryState = StateLiveDataHolder(ObservableHolder(BatteryState()))

        init {
            RefCountedStream(StreamSharing(RxHelpers.asStream(batteryState, BackpressureMode.DROP)).toConnectable())
        }

        val lock = Object()

        val registered = AtomicBoolean(false)

        /**
         * Matches ACTION_BATTERY_CHANGED, the sticky broadcast that carries the level, scale,
         * status, temperature and voltage extras read above.
         */
        val batteryFilter = IntentFilter(ACTION_BATTERY_CHANGED)

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                // A null intent is ignored. A null context still updates the in-memory state but
                // skips the preference write.
                if (intent == null) return

                BatteryStateHelper.updateFromIntent(context, intent)
            }
        }
    }
}
