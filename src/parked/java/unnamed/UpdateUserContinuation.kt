/*
 * Uploads the user payload, registers the returned user and wraps it as a success; any exception
 * becomes a NetworkFailure result.
 */
package unnamed

internal suspend fun UserRepository.updateUser(
    headers: Map<String, String>,
    userPayload: ByteArray,
    userPayloadContentType: String,
): FetchResult<AuthProvider> = try {
    val user = userApi.uploadFile(headers, userPayload, userPayloadContentType)
    register(user)
    FetchResult.Success(user)
} catch (e: Exception) {
    FetchResult.Failure(UserRepository.NetworkFailure(e))
}
