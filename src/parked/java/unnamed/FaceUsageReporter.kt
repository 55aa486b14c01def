/*
 * Builds a usage record from the face ID, the app's version name, the connected device's name and
 * a platform label, then sends it through the exchanger. A successful exchange yields
 * Success(true). A failure is first passed to the issue reporter and then turned into a Failure
 * carrying the shared generic error state.
 */
package unnamed

/**
 * Reports which face is used on the connected device, together with the app version
 * and the device's platform.
 */
class FaceUsageReporter(
    val faceUsageInformationRepository: SyncExchanger,
    val appInfoUseCase: AppInfoSnapshotProvider,
    val getConnectedDeviceListingUseCase: ConnectedDeviceHolder,
    val reportPossibleSystemFailureUseCase: IssueReporter,
) {
    suspend fun submitFaceUsage(faceId: String): FetchResult<Boolean> {
        val appInfo = this.appInfoUseCase.snapshot()
        val connectedDevice = this.getConnectedDeviceListingUseCase.connectedDeviceRepository.getConnectedDevice()
        val deviceName = connectedDevice.name
        // Any platform not listed here maps to "Unknown", and WATCH_OS is reported as "Apple".
        val platformName = when (connectedDevice.info.platform) {
            DevicePlatform.WATCH_OS -> "Apple"
            DevicePlatform.WEAR -> "Wear OS"
            DevicePlatform.TIZEN -> "Tizen"
            DevicePlatform.RTOS_VEE -> "RTOS_VEE"
            DevicePlatform.WEAR_WFF -> "WFF"
            DevicePlatform.GARMIN -> "Garmin"
            else -> "Unknown"
        }
        val info = FaceUsageInformation(faceId, appInfo.versionName, platformName, deviceName)
        val rd = this.faceUsageInformationRepository.exchange(info)
        return when (rd) {
            is ApiResult.Success -> {
                FetchResult.Success(true)
            }

            is ApiResult.Failure -> {
                // The underlying error reaches only the reporter. Callers always get the same
                // generic state, whatever the cause.
                this.reportPossibleSystemFailureUseCase.reportError(rd.error)

                FetchResult.Failure(GenericErrorState)
            }
        }
    }

    object GenericErrorState : AppException("generic_error", null)
}
