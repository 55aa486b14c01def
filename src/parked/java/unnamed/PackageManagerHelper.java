/*
 * Turns an app component on or off by class name through PackageManager; any Exception is caught
 * and not rethrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.NonNull;

public final class PackageManagerHelper {

    static {
        AppLog.createTag("PackageManagerHelper");
    }

    public static void setComponentEnabled(@NonNull Context context, @NonNull Class<?> componentClass, boolean enabled) {
        try {
            context.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(context, componentClass.getName()), enabled ? 1 : 2, 1);
            AppLog.get();
        } catch (Exception e) {
            AppLog.get();
        }
    }
}
