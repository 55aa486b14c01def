/*
 * Exchanges a premium account's access token for service tokens, checks them, and keeps them in
 * the secure store under keys scoped by user id. authenticate and refreshTokens both call
 * riiiverApi.authenticate, reject a blank access token or a changed signed-in user, then persist;
 * authenticate first syncs the tokens through userApi and writes locally only if that succeeds,
 * while refreshTokens writes and returns them. Both run under one lock held in the companion
 * object, so calls from any instance are serialised. getTokensForWatchSync and
 * resetLocalRegistration act on whatever is stored for the currently signed-in user.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApi
import kotlinx.coroutines.sync.withLock

internal class RiiiverAuthRepository(
    private val riiiverApi: WatchfaceRepository2,
    private val userApi: UserApi,
    private val wearMessagingDataSource: WearMessagingDataSource,
    private val keyValueStore: KeyValueStore2,
    private val dispatcher: ContinuationDispatcher,
    private val secureKeyValueStore: KeyValueStore,
    private val systemTimeDataSource: SystemTimeDataSource,
    private val userAuthenticationDelegateDataSource: UserAuthenticationDelegateDataSource,
    private val logger: Logger,
) : TokenRepository {
    /**
     * The early returns inside withLock leave this method with the failure, and the lock is
     * released either way. Validation and the user check come before the sync, so a rejected
     * response never reaches the user API or the store.
     */
    override suspend fun authenticate(account: UserState.PremiumAccount): ApiResult<Unit> =
        mutex.withLock {
            // Logging is gated on the configured level, so at higher levels no message is emitted.
            if (logger.config.level() <= LogLevel.Debug) {
                logger.log(
                    LogLevel.Debug,
                    logger.tag,
                    "Riiiver authentication mutex entered",
                    null,
                )
            }
            val responseResult =
                dispatcher.withContextSafe {
                    riiiverApi.authenticate(account.accessToken)
                }
            return when (responseResult) {
                is ApiResult.Success -> {
                    val response = responseResult.value
                    // A blank access token in the response ends here, before any sync or write.
                    validateSsoToken(response.accessToken)?.let { validationFailure ->
                        return ApiResult.Failure(
                            error = validationFailure,
                        )
                    }
                    // The account must still match the signed-in user; if someone else is now
                    // signed in, the fresh tokens are dropped.
                    checkUserMatch(account.userId)?.let { matchFailure ->
                        return ApiResult.Failure(
                            error = matchFailure,
                        )
                    }
                    val userId = account.userId
                    val syncResult =
                        dispatcher.withContextSafe {
                            userApi.syncUserToken(
                                userId = userId,
                                accessToken = response.accessToken,
                                refreshToken = response.refreshToken,
                            )
                        }
                    // Local writes happen only after the server sync succeeds, so a failed sync
                    // leaves previously stored tokens untouched.
                    if (syncResult is ApiResult.Success) {
                        // With expiresIn 3600 and a clock at epoch second 1000, this is 4600; a
                        // null or non-positive expiresIn gives null.
                        val expiration = computeExpiration(response.expiresIn)
                        // A missing refresh token is kept as an empty string, which
                        // getStoredTokens later accepts as present because it only rejects null.
                        val refreshToken = response.refreshToken.orEmpty()
                        secureKeyValueStore.put(
                            scopedKey(
                                "key_secure_riiiver_access_token",
                                userId,
                            ),
                            response.accessToken,
                        )
                        secureKeyValueStore.put(
                            scopedKey(
                                "key_secure_riiiver_refresh_token",
                                userId,
                            ),
                            refreshToken,
                        )
                        // Without an expiry the old entry is deleted, so an expiration from
                        // earlier tokens is not read back alongside the new ones.
                        if (expiration != null) {
                            secureKeyValueStore.put(
                                scopedKey(
                                    "key_secure_riiiver_token_expiration",
                                    userId,
                                ),
                                expiration.toString(),
                            )
                        } else {
                            secureKeyValueStore.remove(
                                scopedKey(
                                    "key_secure_riiiver_token_expiration",
                                    userId,
                                ),
                            )
                        }
                        if (logger.config.level() <= LogLevel.Debug) {
                            logger.log(
                                LogLevel.Debug,
                                logger.tag,
                                "Riiiver tokens stored on phone",
                                null,
                            )
                        }
                    }
                    // The sync result is returned as is, success or failure.
                    syncResult
                }
                is ApiResult.Failure -> {
                    if (logger.config.level() <= LogLevel.Debug) {
                        logger.log(
                            LogLevel.Debug,
                            logger.tag,
                            "Riiiver initial token retrieval failed",
                            null,
                        )
                    }
                    ApiResult.Failure(responseResult.error)
                }
            }
        }

    /**
     * Runs without the lock and sends the stored tokens unchanged, with no refresh even if the
     * saved expiration has passed. A null from getStoredTokens, whether because no user is signed
     * in or a token is missing, becomes an InitialTokenException failure.
     */
    override suspend fun getTokensForWatchSync(): ApiResult<Unit> {
        val stored = getStoredTokens()
        if (stored == null) {
            val failure =
                RiiiverError.InitialTokenException(
                    cause = IllegalStateException("Riiiver tokens not available for watch sync."),
                )
            failure.logFailure(logger)
            return ApiResult.Failure(failure)
        }
        // Repeats the user lookup in case the signed-in user changed after getStoredTokens read
        // it.
        checkUserMatch(stored.userId)?.let { matchFailure ->
            return ApiResult.Failure(matchFailure)
        }
        return dispatcher.withContextSafe {
            userApi.syncUserToken(
                userId = stored.userId,
                accessToken = stored.accessToken,
                refreshToken = stored.refreshToken,
            )
        }
    }

    /**
     * Same exchange and checks as authenticate, but it skips the user API sync, stores the tokens
     * straight away and returns them to the caller.
     */
    override suspend fun refreshTokens(account: UserState.PremiumAccount): ApiResult<TokenRepository.Tokens> =
        mutex.withLock {
            return when (
                val responseResult =
                    dispatcher.withContextSafe {
                        riiiverApi.authenticate(account.accessToken)
                    }
            ) {
                is ApiResult.Success -> {
                    val response = responseResult.value
                    validateSsoToken(response.accessToken)?.let { validationFailure ->
                        return ApiResult.Failure(
                            error = validationFailure,
                        )
                    }
                    checkUserMatch(account.userId)?.let { matchFailure ->
                        return ApiResult.Failure(
                            error = matchFailure,
                        )
                    }
                    val userId = account.userId
                    // Builds tokens with the same expiration and empty-refresh-token rules as
                    // authenticate.
                    val tokens =
                        TokenRepository.Tokens(
                            userId = userId,
                            accessToken = response.accessToken,
                            expiration = computeExpiration(response.expiresIn),
                            refreshToken = response.refreshToken.orEmpty(),
                        )
                    storeTokens(tokens)
                    ApiResult.Success(
                        tokens,
                    )
                }
                is ApiResult.Failure -> ApiResult.Failure(responseResult.error)
            }
        }

    /**
     * Does nothing when no account is signed in. Otherwise it sets both registration flags to
     * false and removes the three token entries scoped to that user, leaving other users' entries
     * in place.
     */
    override fun resetLocalRegistration() {
        val currentUserId = userAuthenticationDelegateDataSource.getUserState().account?.userId
        if (currentUserId != null) {
            keyValueStore.putBoolean(
                scopedKey(
                    "riiiver_initial_auth_completed",
                    currentUserId,
                ),
                false,
            )
            keyValueStore.putBoolean(
                scopedKey(
                    "riiiver_webview_registration_complete",
                    currentUserId,
                ),
                false,
            )
            secureKeyValueStore.remove(
                scopedKey(
                    "key_secure_riiiver_access_token",
                    currentUserId,
                ),
            )
            secureKeyValueStore.remove(
                scopedKey(
                    "key_secure_riiiver_refresh_token",
                    currentUserId,
                ),
            )
            secureKeyValueStore.remove(
                scopedKey(
                    "key_secure_riiiver_token_expiration",
                    currentUserId,
                ),
            )
            if (logger.config.level() <= LogLevel.Debug) {
                logger.log(
                    LogLevel.Debug,
                    logger.tag,
                    "Riiiver local registration reset",
                    null,
                )
            }
        }
    }

    /**
     * Returns null when nobody is signed in or either token is absent; tokens come back tagged
     * with the current user's id.
     */
    override fun getStoredTokens(): TokenRepository.Tokens? {
        val currentUserId = userAuthenticationDelegateDataSource.getUserState().account?.userId
        if (currentUserId != null) {
            val accessToken =
                secureKeyValueStore.get(
                    scopedKey("key_secure_riiiver_access_token", currentUserId),
                )
            val refreshToken =
                secureKeyValueStore.get(
                    scopedKey("key_secure_riiiver_refresh_token", currentUserId),
                )
            // A missing or non-numeric expiration becomes null rather than making the whole read
            // fail.
            val expiration =
                secureKeyValueStore.get(
                    scopedKey("key_secure_riiiver_token_expiration", currentUserId),
                )?.toLongOrNull()
            if (accessToken == null || refreshToken == null) {
                if (logger.config.level() <= LogLevel.Error) {
                    logger.log(
                        LogLevel.Error,
                        logger.tag,
                        "Riiiver tokens not available.",
                        null,
                    )
                }
            } else {
                return TokenRepository.Tokens(currentUserId, accessToken, expiration, refreshToken)
            }
        }
        return null
    }

    /**
     * Stores tokens obtained elsewhere after the same blank-token and user checks; unlike
     * authenticate and refreshTokens, it does not take the lock.
     */
    override fun createTokens(
        userId: String,
        accessToken: String,
        refreshToken: String,
        expiresIn: Int?,
    ): ApiResult<TokenRepository.Tokens> {
        validateSsoToken(accessToken)?.let { validationFailure ->
            return ApiResult.Failure(validationFailure)
        }
        checkUserMatch(userId)?.let { matchFailure ->
            return ApiResult.Failure(matchFailure)
        }
        val tokens =
            TokenRepository.Tokens(
                userId = userId,
                accessToken = accessToken,
                expiration = computeExpiration(expiresIn),
                refreshToken = refreshToken,
            )
        storeTokens(tokens)
        return ApiResult.Success(tokens)
    }

    /**
     * Turns a lifetime in seconds into an absolute epoch second, so 600 at epoch second 2000 gives
     * 2600; zero, negative or null gives null.
     */
    private fun computeExpiration(expiresIn: Int?): Long? = expiresIn?.takeIf { it > 0 }?.let { seconds -> systemTimeDataSource.now().instant.epochSecond + seconds }

    /**
     * Writes the same three entries as the inline writes in authenticate: both tokens always, and
     * the expiration written when present and removed otherwise.
     */
    private fun storeTokens(tokens: TokenRepository.Tokens) {
        val userId = tokens.userId
        secureKeyValueStore.put(
            scopedKey(
                "key_secure_riiiver_access_token",
                userId,
            ),
            tokens.accessToken,
        )
        secureKeyValueStore.put(
            scopedKey(
                "key_secure_riiiver_refresh_token",
                userId,
            ),
            tokens.refreshToken,
        )
        if (tokens.expiration != null) {
            secureKeyValueStore.put(
                scopedKey(
                    "key_secure_riiiver_token_expiration",
                    userId,
                ),
                tokens.expiration.toString(),
            )
        } else {
            secureKeyValueStore.remove(
                scopedKey(
                    "key_secure_riiiver_token_expiration",
                    userId,
                ),
            )
        }
        if (logger.config.level() <= LogLevel.Debug) {
            logger.log(
                LogLevel.Debug,
                logger.tag,
                "Riiiver tokens stored on phone",
                null,
            )
        }
    }

    /**
     * Returns null when the token has any non-whitespace character; an empty or whitespace-only
     * token yields an error that is logged as soon as it is built.
     */
    private fun validateSsoToken(accessToken: String): RiiiverError.InitialTokenException? =
        if (accessToken.isBlank()) {
            if (logger.config.level() <= LogLevel.Debug) {
                logger.log(
                    LogLevel.Debug,
                    logger.tag,
                    "Riiiver SSO response missing access token",
                    null,
                )
            }
            RiiiverError.InitialTokenException(
                cause = IllegalStateException("Riiiver SSO response returned incomplete credentials."),
            ).also { it.logFailure(logger) }
        } else {
            null
        }

    /**
     * Returns null only when userId equals the signed-in user's id. With nobody signed in the
     * current id is null and never matches, so the shared USER_CHANGED error is returned and
     * logged.
     */
    private fun checkUserMatch(userId: String): RiiiverError.UserChangedException? {
        val currentUserId = userAuthenticationDelegateDataSource.getUserState().account?.userId
        return if (currentUserId == userId) {
            null
        } else {
            RiiiverError.UserChangedException.USER_CHANGED.also { it.logFailure(logger) }
        }
    }

    private companion object {
        /**
         * Lives in the companion, so a single lock serialises authenticate and refreshTokens
         * across every instance of this class.
         */
        private val mutex = createMutex()

        /**
         * Suffixes a base key with the user id, so "key_secure_riiiver_access_token" for user "42"
         * becomes "key_secure_riiiver_access_token::42", keeping each user's entries apart.
         */
        private fun scopedKey(
            baseKey: String,
            userId: String,
        ): String = "$baseKey::$userId"
    }
}
