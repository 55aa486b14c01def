package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.permission.Permission
import com.ralvevan.facerrel.lib.permission.PermissionCache

/** Whether every permission in this list is recorded as granted. */
fun List<Permission>.allGranted(): Boolean {
    // A permission with no recorded result counts as denied; an empty list gives true.
    return all { PermissionCache.DEFAULT.store.lookup(it) ?: false }
}

/** Checks whether this permission is granted and records the result. */
fun Permission.checkAndRecordPermission(androidContext: Context): Boolean {
    val isGranted = ContextCompat.checkSelfPermission(
        androidContext,
        permissionName
    ) == PackageManager.PERMISSION_GRANTED
    // Denials are recorded too, so the cache holds the latest check.
    PermissionCache.DEFAULT.record(permission = this, isGranted = isGranted)
    return isGranted
}
