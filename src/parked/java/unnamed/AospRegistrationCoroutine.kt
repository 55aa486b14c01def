/*
 * Runs one device registration call and turns its outcome into an ApiResult: Success(true) when
 * the API returns true, otherwise a Failure holding a RegistrationError.
 */
package unnamed

class AospRegistrationCoroutine(
    val repository: AospRepositoryImpl,
    val deviceId: String,
    val deviceKey: String
) : suspend (TaskScope) -> ApiResult<Boolean> {

    override suspend fun invoke(scope: TaskScope): ApiResult<Boolean> {
        return try {
            val registered = repository.api.register(deviceId, deviceKey)
            if (registered) ApiResult.Success(true) else ApiResult.Failure(AospRepositoryImpl.RegistrationError(Exception("API returned false")))
        }
        catch (exception: Exception) {
            // Thrown exceptions become Failures too, so this call reports them instead of
            // throwing.
            ApiResult.Failure(AospRepositoryImpl.RegistrationError(exception))
        }
    }
}
