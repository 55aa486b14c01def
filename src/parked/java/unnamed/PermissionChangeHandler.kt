/*
 * Reacts to a change reported for a location updates provider by stopping updates for the held
 * context provider, then starting them again only when PermissionGrantChecker reports every
 * permission in LocationUpdatesProvider.requiredPermissions as granted.
 */
package unnamed

import com.ralvevan.facerrel.lib.permission.Permission
import kotlin.Unit
import kotlin.jvm.functions.Function2

class PermissionChangeHandler(
    val permissionViewModel: FacerApiModule,
    val permissionHelper: Permission,
    val permissionTarget: AndroidContextProviderImpl,
) :
    Function2<LocationUpdatesProvider, Boolean, Unit> {
    override fun invoke(
        provider: LocationUpdatesProvider,
        hasPermission: Boolean
    ) {
        provider.javaClass.simpleName
        with(permissionViewModel) {
            prepare()
            permissionHelper.permissionName
            FacerApiModule::class.java.simpleName
            prepare()
            // Updates are stopped whatever the permission state, so while permissions stay granted
            // the net effect is a restart.
            stopUpdates(permissionTarget)
            if (PermissionGrantChecker.allGranted(LocationUpdatesProvider.requiredPermissions)) {
                startUpdates(permissionTarget)
            }
        }
    }
}
