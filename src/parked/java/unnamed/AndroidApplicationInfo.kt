/*
 * Holds identifying details of the app and its processes, with hand-written equality, hashing and
 * text that also include the device manufacturer. The manufacturer is not a constructor argument;
 * it is read from the platform on each access.
 */
package unnamed

import android.os.Build

class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val currentProcessDetails: ProcessInfo,
    val appProcessDetails: ArrayList<ProcessInfo>
) {
    /**
     * Computed on each read, so two instances built in the same process always agree on it and
     * only the other fields can make them unequal.
     */
    private val deviceManufacturer: String
        get() = Build.MANUFACTURER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AndroidApplicationInfo &&
                packageName == other.packageName &&
                versionName == other.versionName &&
                appBuildVersion == other.appBuildVersion &&
                deviceManufacturer == other.deviceManufacturer &&
                currentProcessDetails == other.currentProcessDetails &&
                appProcessDetails == other.appProcessDetails
    }

    /**
     * Mixes the same six values that equals compares, so equal instances produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + appBuildVersion.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + currentProcessDetails.hashCode()
        result = 31 * result + appProcessDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidApplicationInfo(packageName=$packageName, versionName=$versionName, appBuildVersion=$appBuildVersion, deviceManufacturer=$deviceManufacturer, currentProcessDetails=$currentProcessDetails, appProcessDetails=$appProcessDetails)"
    }
}
