/*
 * Holds an app id, log environment and app info together with the device model and OS release read
 * from android.os.Build at construction and a fixed session SDK version string. Equality, hashing
 * and text form are written by hand over all six values.
 */
package unnamed

import android.os.Build

class ApplicationInfo2(
    val appId: String,
    val logEnvironment: ew1,
    val androidAppInfo: AndroidAppInfo,
) {
    private val deviceModel: String = Build.MODEL

    private val sessionSdkVersion: String = "1.2.2"

    private val osVersion: String = Build.VERSION.RELEASE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationInfo2) return false
        if (appId != other.appId) return false
        if (deviceModel != other.deviceModel) return false
        if (sessionSdkVersion != other.sessionSdkVersion) return false
        if (osVersion != other.osVersion) return false
        if (logEnvironment != other.logEnvironment) return false
        if (androidAppInfo != other.androidAppInfo) return false

        return true
    }

    /**
     * Combines the same six fields that equals compares, in the same order, using the multiplier
     * 31, so equal objects hash alike. A field added to one method must also be added to the
     * other.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + sessionSdkVersion.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + logEnvironment.hashCode()
        result = 31 * result + androidAppInfo.hashCode()
        return result
    }

    override fun toString(): String {
        // The text is labelled ApplicationInfo, not with the class name.
        return "ApplicationInfo(appId=$appId, " +
                "deviceModel=$deviceModel, " +
                "sessionSdkVersion=$sessionSdkVersion, " +
                "osVersion=$osVersion, " +
                "logEnvironment=$logEnvironment, " +
                "androidAppInfo=$androidAppInfo)"
    }
}
