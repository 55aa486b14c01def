/*
 * Keeps one weather state for the whole process and decides when a new fetch may happen. The
 * companion turns requestSubject timestamps and location updates into update requests. It lets a
 * request through only when an hour has passed since the last shown weather, or when the clock
 * went backwards. WeatherFetcher subscribes to that stream in onStart and feeds it times in
 * onDataReady. In showWeather it publishes the new state, stamps lastUpdateTime, records analytics
 * events and saves the state with its timestamp to settings. CurrentWeatherProvider reads the
 * latest published state.
 */
package unnamed

import android.util.Log
import com.ralvevan.facerrel.lib.api.external.weather.WeatherApiSettingsState
import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState
import com.ralvevan.facerrel.lib.permission.Permission
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The dispose and isDisposed calls act on this container only, not on a fetcher's
 * disposableContainer.
 */
class WeatherApi : ApiContainer<WeatherApiContext>, Disposable5 {
    val disposables: MZ = MZ()

    /**
     * Everything in this companion is shared by every WeatherApi and WeatherFetcher instance.
     */
    companion object Updater {
        // Fine location is the only permission listed.
        val permissions: List<Permission> = listOf(Permission.fineLocation)
        val updateInterval: Duration = 1.toDuration(DurationUnit.HOURS)
        val debounceMillis: Duration = 50.toDuration(DurationUnit.MILLISECONDS)
        val subscriptionManager = WeatherStateHolder()
        // Zero means nothing has been shown yet, so the first request carrying a current clock
        // time passes the interval check.
        val lastUpdateTime = AtomicLong(0L)
        val requestSubject: Bv<Long>
        val updateFlowable: SR0<WeatherApiUpdateRequest>
        val weatherStateSubject: StateStore<WeatherState>
        val weatherStateFlow: SR0<WeatherState>
        val currentWeather: CurrentWeatherProvider

        init {
            val locationUpdates = SR0(BR0(LocationApi.locationFlowable, nF(dV3(1))).g())
            requestSubject = Bv<Long>()
            val requests = requestSubject.n(Ar.LATEST)
            eV3(1)
            val combined = aS0(requests.c(tG3(), eY0.c), sC0(jb4()), locationUpdates)
            updateFlowable = SR0(
                BR0(
                    combined.c(tF(hV3(1)), eY0.c),
                    // Lets a request through once the update interval has passed, or when the clock went back.
                    uF { request: WeatherApiUpdateRequest ->
                        val previousCheckTime = lastUpdateTime.get()
                        // With an interval of 3,600,000 ms and a previous check at 1,000,000, a
                        // request at 4,700,000 passes (difference 3,700,000). One at 4,500,000 is
                        // dropped (3,500,000). One at 900,000 passes because it is earlier.
                        request.timestamp - previousCheckTime > updateInterval.inWholeMilliseconds ||
                            request.timestamp < previousCheckTime
                    }
                ).g()
            )
            // The store starts with a default WeatherState, so getCurrentWeather returns that
            // value until showWeather first sets one.
            weatherStateSubject = StateStore(MutableStateSource(WeatherState()))
            weatherStateFlow = SR0(vR0(StateStores.toFlowable(weatherStateSubject, Ar.LATEST)).g())
            currentWeather = CurrentWeatherProvider()
        }

        // This flag ensures that only one onStart at a time goes past the guard, until onStop
        // clears it.
        val isUpdating = AtomicBoolean(false)
    }

    class CurrentWeatherProvider {
        fun getCurrentWeather(): WeatherState {
            return weatherStateSubject.state.value
        }
    }

    inner class WeatherFetcher(
        weatherApiContext: WeatherApiContext,
        compositeDisposable: MZ
    ) : WeatherPresenter<WeatherApiContext>(weatherApiContext, compositeDisposable) {

        /**
         * Records two network_call analytics events, each with a url property. If building the
         * JSON throws, the event is sent with null properties instead.
         */
        override fun showWeather(weatherState: WeatherState) {
            val tracker = AnalyticsTracker.getInstance(apiContextHolder.apiContext.contextProvider.context)
            val logMap: Map<String, Any>? = mapOf("url" to "https://api.openweathermap.org/data/2.5/onecall?")
            if (logMap != null) {
                val properties = JSONObject()
                try {
                    for ((key, value) in logMap) {
                        properties.put(key, value)
                    }
                    tracker.track("network_call", properties)
                } catch (e: JSONException) {
                    tracker.track("network_call", null)
                }
            } else {
                tracker.track("network_call", null)
            }
            val logMap2: Map<String, Any>? = mapOf("url" to "https://api.openweathermap.org/data/2.5/forecast/daily?")
            if (logMap2 != null) {
                val properties = JSONObject()
                try {
                    for ((key, value) in logMap2) {
                        properties.put(key, value)
                    }
                    tracker.track("network_call", properties)
                } catch (e: JSONException) {
                    tracker.track("network_call", null)
                }
            } else {
                tracker.track("network_call", null)
            }
            weatherStateSubject.set(weatherState)
            // Stamping here makes the interval filter count from the last shown weather, not from
            // the last request.
            lastUpdateTime.set(System.currentTimeMillis())
            val context = apiContextHolder.apiContext.contextProvider.context
            // The saved settings hold the same timestamp the filter uses, together with the
            // weather.
            val weatherApiSettings = WeatherApiSettingsState(lastUpdateTime.get(), weatherState)
            Log.e(Updater::class.java.simpleName, "Saving Weather API State to Settings.")
            SettingsCache.updateSetting(
                context,
                SettingsFactory.create(WatchSettings.Companion, JsonConverter.INSTANCE.toJson(weatherApiSettings))
            )
        }

        override fun onDataReady() {
            // Each call offers the current time as a request. The companion's filter decides
            // whether it leads to an update.
            requestSubject.a(System.currentTimeMillis())
        }

        override fun onStart() {
            // The compareAndSet call turns repeated onStart calls into no-ops while an earlier
            // start is still active.
            if (isUpdating.compareAndSet(false, true)) {
                val disposable = disposableContainer
                // The shared update stream is subscribed to only once.
                if (!WeatherStateHolder.subscribed.getAndSet(true)) {
                    val updates = xR0(updateFlowable.c(eY0.d, Bm2()), eY0.d, Cm2())
                    val subscription = updates.h(
                        BC0(WeatherStateHolder.Companion::onUpdate),
                        CC0(RxErrorHandler::onRxError)
                    )
                    // Because the subscription is held in this fetcher's disposableContainer,
                    // disposing that container ends it.
                    disposable.b(subscription)
                }
                // The superclass start runs only when the guard above succeeds.
                super.onStart()
            }
        }

        /**
         * Every fetcher returns the same companion holder, so all of them share one weather
         * source.
         */
        override fun getWeatherSource(): WeatherStateHolder {
            return subscriptionManager
        }

        override fun isRunning(): Boolean {
            return running.get()
        }

        override fun onStop(): Boolean {
            val stop = super.onStop()
            // Clearing the flag after super.onStop lets a later onStart pass the guard again.
            isUpdating.set(false)
            return stop
        }
    }

    /**
     * The filter compares this timestamp against lastUpdateTime.
     */
    data class WeatherApiUpdateRequest(val locationState: LocationState, val timestamp: Long)

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.b
    }
}
