package appinfo

import android.os.Build

/** Facts about the device that the app reports. */
object AppConfig {
    /** The device's OS version, e.g. "14". */
    @JvmStatic
    val osVersion: String
        get() = Build.VERSION.RELEASE
}
