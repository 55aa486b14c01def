package unnamed

/**
 * Sends the tokens to the watch. Once sent, stores a flag on the mobile device
 * indicating that the initial authentication has been completed.
 */
public suspend fun RiiiverAuthRepositoryImpl.syncTokensToWatch(
    accessToken: String,
    refreshToken: String,
    idToken: String?,
): ApiResult<Unit> {
    try {
        logger.debug { "Riiiver watch token sync started" }
        // Send the tokens to the watch application.
        val tokenSyncData = TokenSyncData(
            accessToken = accessToken,
            refreshToken = refreshToken,
            idToken = idToken,
        )
        // The tokens are JSON-encoded here, then embedded as a string inside a second JSON
        // envelope.
        val tokenSyncDataString = JsonCodec.encodeToString(TokenSyncData.serializer(), tokenSyncData)
        // requiresAck is set, but the flag below is stored as soon as sendMessage returns without
        // throwing.
        val messageData = WatchMessage(
            command = 0,
            dataString = tokenSyncDataString,
            requiresAck = true
        )
        wearMessagingDataSource.sendMessage(
            message = JsonCodec.encodeToString(WatchMessage.serializer(), messageData)
        )
    } catch (e: Exception) {
        logger.debug { "Riiiver watch token sync failed" }
        return ApiResult.Failure(RiiiverAuthError.TokenSyncException(e))
    }
    // The flag key is scoped by the access token. A failed store returns the same
    // TokenSyncException as a failed send, even though the tokens were already handed off.
    try {
        // If the data transfer does not fail, save flag indicating that
        // the initial authentication process has been completed.
        keyValueStore.put(
            RiiiverAuthRepositoryImpl.scopedKey("riiiver_initial_auth_completed", accessToken),
            true
        )
        logger.debug { "Riiiver watch token sync succeeded" }
        return ApiResult.Success(Unit)
    } catch (e: Exception) {
        logger.debug { "Riiiver watch token sync failed" }
        return ApiResult.Failure(RiiiverAuthError.TokenSyncException(e))
    }
}
