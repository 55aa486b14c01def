/*
 * On construction, registers a permission request with the fragment's activity result registry
 * under "notifPermissions" and keeps the launcher. This register overload takes no lifecycle
 * owner, so the registration lasts until unregister is called.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment

class PermissionRequestHandler(
    val fragment: WatchfaceDetailFragment,
    onPermissionRequestCompleted: PermissionResultCallback,
) : PermissionState(fragment.requireContext()) {
    val permissionLauncher: ActivityResultLauncher<*>

    init {
        val launcher = fragment.requireActivity().activityResultRegistry
            .register(
                "notifPermissions",
                PermissionContract(),
                PermissionCallback(onPermissionRequestCompleted)
            )

        permissionLauncher = launcher
    }
}
