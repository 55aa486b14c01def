package unnamed

/**
 * Sends the currently connected device info to the user's profile.
 *
 * - Reads `lastExchangedDeviceInfo` from the app state and the live
 *   device info from the connected device.
 * - **Bails out** when a value was exchanged before and either:
 *   - it equals the live value, or
 *   - the user isn't a premium account.
 * - Sends only `deviceInfo`; on `Success`, persists the synced value
 *   back into the app state so subsequent calls hit the cache.
 */
class DeviceInfoSyncer(
    private val userAppStateRepository: DictationSession,
    private val editUserProfileUseCase: EditUserProfileUseCase,
    private val getUserStateUseCase: UserAuthHolder,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceHolder
) {

    /**
     * Returned when the profile edit itself fails.
     */
    class SyncError(message: String?, code: Int?) : AppException(message, code) {
        companion object {
            /** Generic failure.*/
            @JvmField
            val GenericError = SyncError("generic_error", null)
        }
    }

    /**
     * Returned when the sync is skipped, so callers can tell a skip from a failed request by the
     * error type.
     */
    class SyncFailure(message: String?, code: Int?) : AppException(message, code) {
        companion object {
            /** Generic failure.*/
            @JvmField
            val GenericError = SyncFailure("generic_error", null)
        }
    }

    suspend fun syncDeviceInfo(): FetchResult<Unit> {
        val currentUserState = getUserStateUseCase.userAuthenticationRepository.fetchUserState()

        val appState = userAppStateRepository.getResult()
        val lastExchanged = AppStateKeys.readString(appState, "lastExchangedDeviceInfo")

        // A previously exchanged value that is unchanged, or a non-premium user, means we have nothing to send.
        val deviceInfo = getConnectedDeviceListingUseCase.connectedDeviceRepository.currentDevice().deviceInfo
        // A first sync, with nothing exchanged yet, always sends, whatever the account type and
        // current value.
        if (lastExchanged != null &&
            (lastExchanged == deviceInfo || currentUserState !is UserState.PremiumAccount)
        ) {
            // A skipped sync reports Failure, not Success, so nothing is written to the cache.
            return FetchResult.Failure(SyncFailure.GenericError)
        }

        val request = ProfileUpdateRequest(deviceInfo = deviceInfo)

        return when (val outcome = editUserProfileUseCase.editProfile(request, null)) {
            is FetchResult.Success -> {
                // The cache is written only on success, so a failed edit is sent again on the next
                // call.
                userAppStateRepository.setListener(
                    UserAppStateValue.StringValue.LastExchangedDeviceInfoValue(deviceInfo)
                )
                FetchResult.Success(Unit)
            }
            is FetchResult.Failure -> {
                FetchResult.Failure(SyncError.GenericError)
            }
        }
    }
}
