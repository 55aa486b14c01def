/*
 * Holds one lazily created, process-wide instance that caches whether the app holds the
 * network-state and wake-lock permissions. Each check asks the context once, stores the boolean in
 * a nullable field, and returns the stored value on every later call. A permission change after
 * the first check is therefore not seen.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;

@KeepForSdk
public final class PermissionChecker2 {

  public String appId = null;
  public Boolean wakeLockPermission = null;
  public Boolean networkStatePermission = null;
  public final ArrayDeque pendingQueue = new ArrayDeque();

  public static PermissionChecker2 instance;

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized PermissionChecker2 getInstance() {
    if (instance == null) {
      instance = new PermissionChecker2();
    }

    return instance;
  }

  public final boolean hasNetworkStatePermission(Context context) {
    if (networkStatePermission == null) {
      final boolean result =
          context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
              == PackageManager.PERMISSION_GRANTED;
      networkStatePermission = result;
    }

    return networkStatePermission;
  }

  public final boolean hasWakeLockPermission(final Context context) {
    if (wakeLockPermission == null) {
      final boolean result =
          context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK)
              == PackageManager.PERMISSION_GRANTED;
      wakeLockPermission = result;
    }

    return wakeLockPermission;
  }
}
