package unnamed

import com.ralvevan.facerrel.lib.utils.config.RemoteConfig

/**
 * Use case that succeeds when the remote config holds values loaded from the config service.
 * @property remoteKeyValueRepository [RemoteConfig] queried by [checkRemoteKey]
 */
class RemoteKeyChecker(val remoteKeyValueRepository: RemoteConfig) {
    
    /**
     * Succeeds only when isLoaded is true, and otherwise fails with the shared DEFAULT
     * error.
     */
    suspend fun checkRemoteKey(): FetchResult<Unit> {
        return if (remoteKeyValueRepository.isLoaded) {
            FetchResult.Success(Unit)
        } else {
            FetchResult.Failure(GenericError.DEFAULT)
        }
    }
    
    /**
     * Generic error with the key "generic_error".
     */
    class GenericError(errorKey: String, httpStatus: Int?) : AppException(errorKey, httpStatus) {
        companion object {
            @JvmField
            val DEFAULT = GenericError("generic_error", null)
        }
    }
}
