package unnamed

import android.content.Context
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.ralvevan.facerrel.BuildConfig

/** The installed app's version (code and name), as AppConfigRepository reports it. */
class AppVersionDataSource(private val context: Context) : WatchDeviceIdentity {
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    override val identifier: Int
        get() = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()

    override val label: String
        get() = packageInfo.versionName ?: ""
}

/** The phone's platform facts that AppConfigRepository reports: Android, the build type, the device's id. */
class PlatformInfoDataSource(private val context: Context) {
    fun getPlatformInfo(): PlatformInfo = PlatformInfo(
        platform = HostOs.Android,
        isDebugBuild = BuildConfig.DEBUG,
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
    )
}
