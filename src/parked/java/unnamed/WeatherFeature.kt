/*
 * Manages the weather feature's API lifetime as an ApiSubscription, where createApi builds a
 * WeatherRepository and restores any stored weather state, initialize2 installs a WeatherFetcher
 * session in apiRef and starts it, and release stops and clears it. Activity comes from a
 * companion flag shared by every instance, set through setActive before activate runs. apiRef
 * holds at most one session, and a competing initialization disposes the session that loses the
 * compare-and-set. subscribeApi requests each weather permission, ties each request to
 * disposables, and then updates permission status.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.api.external.weather.WeatherApiSettingsState
import com.ralvevan.facerrel.lib.permission.AppPermission
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class WeatherFeature(wakeEventObservable: FlowSource) :
    ApiSubscription<WeatherRepository>(wakeEventObservable, "Weather") {

    /**
     * Being in the companion, the flag is shared by all WeatherFeature instances, so setActive on
     * one changes isActive for all.
     */
    companion object {
        @JvmField
        val enabledFlag = AtomicBoolean(false)
    }

    @JvmField
    val apiRef: AtomicReference<WeatherPresenter> = AtomicReference()
    override fun isActive(): Boolean = enabledFlag.get()

    override fun release(androidContextProvider: AndroidContextProvider) {
        // getAndSet clears the reference first, so a repeated release finds null and stops
        // nothing.
        apiRef.getAndSet(null)?.onStop()
    }

    override fun createApi(androidContextProvider: AndroidContextProviderImpl): WeatherRepository {
        val androidContext: Context = androidContextProvider.context
        val api = WeatherRepository()
        // Restore the last stored weather state, if there is one
        val json = SettingsStore.getString(androidContext, SettingsKey.WEATHER_API_SETTINGS)
        // With no stored JSON or no parser, the repository keeps its existing static state.
        if (json != null) {
            val parser = JsonProvider.instance
            var state: WeatherApiSettingsState? = null
            if (parser != null) {
                try {
                    state = parser.fromJson(WeatherApiSettingsState::class.java, json) as WeatherApiSettingsState?
                } catch (e: Throwable) {
                    // A parse failure is logged at level 5 and leaves state null, so nothing is
                    // restored.
                    AppLogger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$parser]", e)
                }
            }
            if (state != null) {
                // The restored values go into WeatherRepository's static holders, not into the new
                // api instance.
                WeatherRepository.lastWeatherUpdateMillis.set(state.lastWeatherUpdateMillis)
                WeatherRepository.weatherState.set(state.weatherState)
            }
        }
        return api
    }


    override fun initialize2(androidContextProvider: AndroidContextProvider) {
        val ref = apiRef
        synchronized(ref) {
            var session: WeatherPresenter?
            try {
                val api = currentApi.get()
                if (api != null) {
                    val context: Context = androidContextProvider.context()
                    val apiContext = WeatherRepository2(context)
                    session = WeatherRepository.WeatherFetcher(apiContext, api.disposables)
                    UUID.randomUUID()
                } else {
                    session = null
                }
            } catch (e: Throwable) {
                AppLogger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$ref]", e)
                session = null
            }
            // Keep the new session only if no other one was stored meanwhile
            var stored: Boolean? = null
            if (session != null) {
                var set = false
                // Retries only when the compare-and-set fails yet the reference reads null again,
                // meaning it was cleared in between; any stored session ends the loop.
                while (true) {
                    if (ref.compareAndSet(null, session)) {
                        set = true
                        break
                    }
                    if (ref.get() != null) {
                        set = false
                        break
                    }
                }
                if (!set) {
                    session.dispose()
                }
                stored = set
            }
            // stored stays null only when no session was built, because there was no current api
            // or the build failed, and that case is what the warning reports.
            if (stored == null) {
                Log.w("KotlinUtil", "safeInitialize unexpected value [" + ref.get() + "] != [" + null + "]")
            }
        }
        // Starts whichever session is stored, which may be one installed earlier rather than the
        // one built here.
        apiRef.get()?.onStart()
    }

    override fun subscribeApi(
        api: WeatherRepository,
        androidContextProvider: AndroidContextProviderImpl
    ): WeatherRepository {
        super.subscribeApi(api, androidContextProvider)

        val permissions: List<AppPermission> = WeatherRepository.permissions
        permissions.forEach {
            api
                .requestPermission(it, WeatherPermissionCallback(this, it, androidContextProvider))
                .addTo(disposables)
        }

        PermissionChecker.checkAndUpdateStatus(
            androidContextProvider.context,
            permissions
        )

        return api
    }

    override fun setActive(active: Boolean) {
        // The flag is set first, so any isActive call made from activate sees the new value.
        enabledFlag.set(active)
        this.activate()
    }
}
