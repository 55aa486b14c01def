/*
 * Fetches the wrist selfie for a watch face, keyed by the connected device's id and the current
 * user's id, and returns it with its duration formatted. Every repository error is replaced by the
 * single shared WristSelfieFetchError, so callers cannot tell failure causes apart.
 */
package unnamed

class WristSelfieUseCase(
    private val wristSelfieRepository: WristSelfieRepository,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceHolder,
    private val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    private val getUserStateUseCase: UserAuthHolder,
) {
    suspend fun getWristSelfie(watchFaceUuid: String): ApiResult<WristSelfie, WristSelfieFetchError> {
        val connectedDevice =
            getConnectedDeviceListingUseCase.connectedDeviceRepository.getConnectedDevices().value
        val result =
            wristSelfieRepository.fetch(
                watchFaceUuid,
                connectedDevice.deviceId,
                getUserStateUseCase.userAuthenticationRepository.getUserState().getUserId(),
            )
        // The first lambda formats the fetched selfie through formatTimestampDurationUseCase. The
        // second ignores the original error and returns the shared instance.
        return result.mapResult(
            { wristSelfie -> wristSelfie.withFormattedDuration(formatTimestampDurationUseCase) },
            { WristSelfieFetchError.instance },
        )
    }

    class WristSelfieNotFoundError(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val instance = WristSelfieNotFoundError("wrist_selfie_not_found", null)
        }
    }

    class WristSelfieFetchError(key: String, code: Int?) : AppException(key, code) {
        companion object {
            @JvmField
            val instance = WristSelfieFetchError("wrist_selfie_fetch_error", null)
        }
    }
}
