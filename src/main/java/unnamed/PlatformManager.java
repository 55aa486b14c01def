/*
 * Keeps one process-wide manager built around the application context. It reads the current
 * platform and device type from default shared preferences, caching each in a field after the
 * first read. getInstance returns null until it has been called once with a non-null context.
 * setPlatform writes the platform back, while the device type is only read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@Deprecated()
public final class PlatformManager {

    public final static String PLATFORM_KEY = PlatformManager.class.getSimpleName() + "currentPlatform";
    public final static String DEVICE_KEY = PlatformManager.class.getSimpleName() + ".currentDevice";

    // Singleton instance
    public static PlatformManager instance;

    // Fields

    public Context context;
    public Platform platform;
    public DeviceType deviceType;


    // Methods

    public static PlatformManager getInstance(Context context) {
        // With no instance yet, a null context returns null; once an instance exists, any later
        // context is ignored.
        if (instance == null && context != null) {
            context = context.getApplicationContext();

            PlatformManager manager = new PlatformManager();
            manager.context = context.getApplicationContext();
            instance = manager;
        }
        return instance;
    }

    public final Platform getPlatform() {
        if (platform == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key defaults to the Android name, and every stored string other than that
            // name maps to TIZEN.
            platform = preferences.getString(PLATFORM_KEY, "platformAndroid").equals("platformAndroid")
                ? Platform.ANDROID : Platform.TIZEN;
        }

        return platform;
    }

    public final DeviceType getCurrentDevice() {
        // Read from preferences once and then cached, as the platform is; null while none is stored.
        if (deviceType == null) {
            String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(DEVICE_KEY, null);
            // valueOf throws IllegalArgumentException unless the stored string is exactly PHONE or
            // WATCH.
            deviceType = stored != null ? DeviceType.valueOf(stored) : null;
        }
        return deviceType;
    }

    public final void setPlatform(Platform platform) {
        // The comparison uses the cached field, which is null before any getPlatform call, so that
        // first call writes; a null argument is stored as the Tizen name.
        if (this.platform != platform) {
            this.platform = platform;
            String platformName = platform == Platform.ANDROID ? "platformAndroid" : "platformTizen";

            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(PLATFORM_KEY, platformName).apply();
        }
    }


    // Enums

    public enum Platform {
        ANDROID,
        TIZEN
    }

    public enum DeviceType {
        PHONE,
        WATCH
    }


    // Inner classes

    public final class DeviceTypePreference extends PreferenceBase {
        public DeviceTypePreference(Context context, String key) {
            super(context, key);
        }

        @Override
        public final Object parseValue(String value) {
            return value != null ? DeviceType.valueOf(value) : null;
        }
    }
}
