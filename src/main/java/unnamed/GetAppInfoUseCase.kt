/*
 * Copies the repository's version, premium flags and platform info into a new AppInfo on every
 * call.
 */
package unnamed

class GetAppInfoUseCase(val appInfoRepository: AppInfoRepository) {
    fun getAppInfo() = AppInfo(
        appInfoRepository.versionCode,
        appInfoRepository.versionName,
        appInfoRepository.isPremiumSubsEnabled,
        appInfoRepository.isDetailPremiumUpsellEnabled,
        appInfoRepository.platformInfo
    )
}
