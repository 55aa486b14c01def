/*
 * Builds the location provider, restores its last known location from settings, and subscribes it
 * to each permission it requires. The active flag lives in a companion AtomicBoolean, so every
 * instance of this module shares it. start and stop each wrap the current context in a fresh
 * LocationSession, and do nothing while apiReference holds no API.
 */
package unnamed

import com.ralvevan.facerrel.lib.permission.Permission
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Provides the location API and subscribes it to the permissions it requires.
 */
class LocationApiModule(flowSource: FlowSource, apiUUID: String) : ApiSubscription<LocationUpdatesProvider>(flowSource, apiUUID) {
    companion object {
        @JvmField
        val initialized = AtomicBoolean(false)
    }

    override fun isActive(): Boolean {
        return initialized.get()
    }

    override fun setActive(active: Boolean) {
        initialized.set(active)

        logUuid()
    }

    override fun start(androidContextProvider: AndroidContextProvider) {
        apiReference.get()?.let { api ->
            api.LocationSession(
                LocationApiContext(androidContextProvider.provideContext())
            ).start()
        }
    }

    override fun stop(androidContextProvider: AndroidContextProvider) {
        apiReference.get()?.let { api ->
            api.LocationSession(
                LocationApiContext(androidContextProvider.provideContext())
            ).stop()
        }
    }

    override fun createApi(androidContextProvider: AndroidContextProviderImpl): LocationUpdatesProvider {
        return LocationUpdatesProvider().also {
            // Load last-known location
            val locationJson = SettingsCache.getSettingValue(androidContextProvider.context, WatchSettings.location)
            if (locationJson != null) {
                val converter = JsonSupport.converter
                var lastKnownLoc: LocationState? = null
                if (converter != null) {
                    // Parse failures are logged at level 5 and swallowed, so a corrupt setting
                    // only means that no last location is restored.
                    try {
                        lastKnownLoc = converter.parse(LocationState::class.java, locationJson) as LocationState?
                    } catch (e: Throwable) {
                        AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$converter]", e)
                    }
                }
                if (lastKnownLoc != null) {
                    // Written to the store on LocationUpdatesProvider's companion, not to the new
                    // instance.
                    LocationUpdatesProvider.lastLocationStore.set(lastKnownLoc)
                }
            }
        }
    }

    override fun subscribeApi(api: LocationUpdatesProvider, androidContextProvider: AndroidContextProviderImpl): LocationUpdatesProvider {
        // The base subscription runs first. Each permission then gets its own change handler, and
        // that subscription is added to disposable so it is disposed along with it.
        super.subscribeApi(api, androidContextProvider)

        val permissions: List<Permission> = LocationUpdatesProvider.requiredPermissions
        for (perm in permissions) {
            // Subscribe to the permission, then check
            api.requestPermission(
                perm,
                PermissionChangeHandler(this, perm, androidContextProvider)
            ).addTo(disposable)
        }
        // The check runs only after a handler has been registered for every permission.
        PermissionChecker.checkPermissions(androidContextProvider.context, permissions)
        return api
    }
}
