package unnamed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStarted
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * App-wide helpers. The rest of the merged class (its FCM token listener and library copies) stays in the parked
 * AppUtilities.2.kt.
 */
object AppUtilities {

    /**
     * The featured store's "enable notifications" popup. From API 33 an ungranted POST_NOTIFICATIONS is asked for
     * once the owner is started; when the system no longer shows that dialog (denied for good), or when the
     * permission is held but notifications are switched off, the app's notification settings open instead.
     * Answers whether notifications are enabled once the request is over.
     */
    suspend fun enableNotificationPermissions(activity: FragmentActivity, lifecycleOwner: LifecycleOwner): Boolean {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) return true
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
        ) {
            lifecycleOwner.lifecycle.withStarted { }
            val granted = suspendCancellableCoroutine { cont ->
                var launcher: ActivityResultLauncher<String>? = null
                launcher = activity.activityResultRegistry.register(
                    "enable_notification_permissions", ActivityResultContracts.RequestPermission()
                ) { result ->
                    launcher?.unregister()
                    if (cont.isActive) cont.resume(result)
                }
                cont.invokeOnCancellation { launcher?.unregister() }
                launcher?.launch(permission)
            }
            if (granted) return true
            if (activity.shouldShowRequestPermissionRationale(permission)) return false
        }
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
        return false
    }
}
