package unnamed

/**
 * Use case that succeeds when the remote key-value repository reports true.
 * @property remoteKeyValueRepository [RemoteKeyValueRepository] queried by [checkRemoteKey]
 */
class RemoteKeyChecker(val remoteKeyValueRepository: RemoteKeyValueRepository) {
    
    /**
     * Succeeds only when isKeyAvailable returns true, and otherwise fails with the shared DEFAULT
     * error.
     */
    suspend fun checkRemoteKey(): FetchResult<Unit> {
        return if (remoteKeyValueRepository.isKeyAvailable()) {
            FetchResult.Success(Unit)
        } else {
            FetchResult.Failure(GenericError.DEFAULT)
        }
    }
    
    /**
     * Generic error with the key "generic_error".
     */
    class GenericError(errorKey: String?, httpStatus: Int?) : AppException(errorKey, httpStatus) {
        companion object {
            @JvmField
            val DEFAULT = GenericError("generic_error", null)
        }
    }
}
