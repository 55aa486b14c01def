package unnamed

/**
 * Stores the currently connected device in the user's profile when it differs from the
 * device info last exchanged.
 */
class SyncUserProfileUseCase(
    val userAppStateRepository: UserAppStateRepository,
    val editUserProfileUseCase: UserProfileUpdater,
    val getUserStateUseCase: FlowUserStateUseCase,
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider
) {
    /**
     * Returned when no update is attempted. It is a separate type from SyncFailure, although both
     * use the same key.
     */
    class SyncError(error: String) : AppException(error, null) {
        companion object {
            @JvmField
            val GENERIC_ERROR = SyncError("generic_error")
        }
    }

    /**
     * Returned only when updateUser reports an error; the original error detail is dropped.
     */
    class SyncFailure(error: String) : AppException(error, null) {
        companion object {
            @JvmField
            val GENERIC_ERROR = SyncFailure("generic_error")
        }
    }

    /***********************************
     * suspend functions
     **********************************/

    suspend fun syncProfile(): FetchResult<Unit> {
        // Get the user
        val user = getUserStateUseCase.current() as? AuthState.LoggedIn

        // Get the device info last exchanged and the currently connected device
        val lastSyncedDevice = userAppStateRepository.getUserAppState().getString("lastExchangedDeviceInfo")
        // The device is read even without a user. If nothing was stored yet, the update goes ahead
        // when a user is logged in.
        // The profile names the device by its catalogue name.
        val lastConnectedDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice().name

        // Double-check the user and last paired device / no changes needed (already up to date)
        if (user == null || (lastSyncedDevice != null && lastSyncedDevice == lastConnectedDevice)) {
            // By this point, no action is needed
            return FetchResult.Failure(SyncError.GENERIC_ERROR)
        }

        // Build the request that carries only the connected device
        val authenticationRequest = UserProfileUpdate(
            currentSelectedDevice = lastConnectedDevice
        )

        // Update the user profile with the right request
        return when (val syncAction = editUserProfileUseCase.updateUser(authenticationRequest, null)) {
            is FetchResult.Success -> {
                // Store this device as the latest connected, and return success
                userAppStateRepository.addValue(
                    UserAppStateValue.StringValue.LastExchangedDeviceInfoValue(lastConnectedDevice)
                )

                // The device info is saved only after a successful update. A failed update keeps
                // the old value, so the next call compares again and retries.
                FetchResult.Success(Unit)
            }
            is FetchResult.Failure -> {
                FetchResult.Failure(SyncFailure.GENERIC_ERROR)
            }
        }
    }

}
