/*
 * Loads one wrist selfie by id for the connected device's platform and the current user's id. It
 * then folds the repository result through a success mapper bound to this class and an error
 * mapper built with 0. The two nested ErrorCode types each expose one shared instance carrying a
 * fixed code string.
 */
package unnamed

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

class PingOutcome(
    @NotNull val wristSelfieRepository: WristSelfieRepository,
    @NotNull val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    @NotNull val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    @NotNull val getUserStateUseCase: GetUserStateUseCase
) {
    @Nullable
    suspend fun loadWristSelfie(id: String): Any? {
        // The listing is read again on every call, so the platform reflects the device connected
        // at that moment.
        val platform = getConnectedDeviceListingUseCase.deviceListingRepository.getListing().device.platform
        val userState = getUserStateUseCase.userStateRepository.currentUserState()
        val result = wristSelfieRepository.fetchWristSelfie(id, platform, userState.userId())
        return Outcomes.fold(result, WristSelfieSuccessMapper(this), WristSelfieErrorMapper(0))
    }

    class WristSelfieFetchError(s: String) : ErrorCode(s) {
        companion object {
            @NotNull
            @JvmField
            val FETCH_ERROR = WristSelfieFetchError("wrist_selfie_fetch_error")
        }
    }

    class WristSelfieNotFound(s: String) : ErrorCode(s) {
        companion object {
            @NotNull
            @JvmField
            val NOT_FOUND = WristSelfieNotFound("wrist_selfie_not_found")
        }
    }
}
