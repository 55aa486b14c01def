package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Static methods for making runtime permission requests easier.
 * <p>
 * {@code android.permission.POST_NOTIFICATIONS} is treated specially below Android 13.
 */
public final class PermissionHelper extends ContextCompat {

    /**
     * Requests {@code permissions} for an {@code Activity}.
     *
     * @param activity     a caller Activity.
     * @param permissions  the requested permissions. Must not contain null or empty values.
     * @param requestCode  application specific request code passed on to
     *                     {@link android.app.Activity#requestPermissions(String[], int)}.
     */
    public static void requestPermissionsCompat(
            Activity activity, String[] permissions, int requestCode) {
        Set<Integer> targetedPermissionIndexes = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(
                        "Permission request for permissions "
                                + Arrays.toString(permissions)
                                + " must not contain null or empty values"
                );
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permissions[i])) {
                targetedPermissionIndexes.add(i);
            }
        }
        int count = targetedPermissionIndexes.size();
        // If there are special permissions requested on old OS, create a new array
        // to hold the rest of the permissions
        String[] toRequest = count > 0 ? new String[permissions.length - count] : permissions;
        if (count > 0) {
            // Do nothing if all requested permissions are special
            if (count == permissions.length) return;
            for (int i = 0, j = 0; i < permissions.length; i++) {
                if (!targetedPermissionIndexes.contains(Integer.valueOf(i))) {
                    toRequest[j++] = permissions[i];
                }
            }
        }
        if (activity instanceof PermissionRequestHost) {
            PermissionRequestHost host = (PermissionRequestHost) activity;
        }
        // The filtered copy is requested, so special permissions are left out on old OS
        activity.requestPermissions(toRequest, requestCode);
    }

    /**
     * Checks whether UI with rationale for requesting a permission should be shown.
     * <p>
     * Below Android 13, {@code android.permission.POST_NOTIFICATIONS} always yields {@code false}.
     *
     * @param activity   an Activity to get a permission from.
     * @param permission a permission to get.
     * @return true, if you should show rational UI to the user.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        int v = Build.VERSION.SDK_INT;
        if (v < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        if (v >= 32) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else if (v == 31) {
            // On API 31 the package manager's version is queried via reflection
            try {
                Application application = activity.getApplication();
                PackageManager pm = application.getPackageManager();
                Class<?> clazz = PackageManager.class;
                return (boolean) clazz.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class})
                        .invoke(pm, permission);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public interface PermissionRequestHost {
    }
}
