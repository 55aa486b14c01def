/*
 * Reads the repository's version code, name and type, its debuggable flag and its Amazon-version
 * flag into a new snapshot value each time snapshot is called.
 */
package unnamed

internal class AppInfoSnapshotProvider(
    private val appInfoRepository: AppInfoRepository,
) {

    fun snapshot(): AppInfoSnapshot = AppInfoSnapshot(
        versionCode = appInfoRepository.versionCode,
        versionName = appInfoRepository.versionName,
        isDebuggable = appInfoRepository.isDebuggable(),
        isAmazonVersion = appInfoRepository.isAmazonVersion(),
        versionType = appInfoRepository.versionType(),
    )
}
