/*
 * Acts as a two-argument callback that takes a battery API and a grant flag. Each call starts the
 * battery feature with the stored context provider. It then registers that provider only if
 * PermissionChecker reports all of BatteryApi's required permissions as granted.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.local.battery.BatteryApi
import com.ralvevan.facerrel.lib.api.local.battery.BatteryFeature
import com.ralvevan.facerrel.lib.permission.Permission

class BatteryPermissionUpdater(
    val batteryApi: BatteryFeature,
    val permissionManager: Permission,
    val callback: AndroidContextProviderImpl
) : Function2<BatteryApi, Boolean, Unit> {

    /**
     * Order matters: start(callback) runs on every call and always before any register(callback).
     */
    override fun invoke(api: BatteryApi, isGranted: Boolean) {
        val apiName = api::class.java.simpleName
        batteryApi.describe()
        val permissionName = permissionManager.permissionName
        val callbackName = BatteryFeature::class.java.simpleName
        batteryApi.describe()

        // Update battery API with the new callback
        batteryApi.start(callback)

        // Runs only when the battery permissions are granted
        if (PermissionChecker.areGranted(BatteryApi.requiredPermissions)) {
            batteryApi.register(callback)
        }
    }
}
