/*
 * Keeps each signed-in account's token wallet in step across the wallet server, a local cache and
 * the store's billing state. observe combines the cache's per-owner entries, its pending purchase
 * state and, for Google, the billing UI state into one snapshot narrowed to the current user's
 * cache key. A purchase runs beginPurchase, then admitGooglePurchase and completePurchase.
 * completePurchase verifies with the server, records the transaction's owner, refreshes the wallet
 * and consumes the store purchase. Most calls capture the session first and re-check it with
 * isSameContext before writing, so a late reply for another account is dropped.
 */
package unnamed

import co.touchlab.kermit.Logger
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class TokenWalletRepositoryImpl(
    private val api: WalletApi,
    private val users: FlowUserStateUseCase,
    private val environment: ApiEnvironment,
    private val cache: TokenWalletDataSource,
    private val billing: BillingRepository,
    private val logger: Logger,
) : TokenWalletRepository {
    /**
     * Returns a cold flow, so each collector runs its own combine. A change in any of the three
     * sources rebuilds the whole snapshot.
     */
    override fun observe(provider: StoreType): Flow<FetchResult<TokenWalletSnapshot>> = flow<FetchResult<TokenWalletSnapshot>> {
        // Providers other than Google get a single default BillingUiState, so combine still emits
        // when the cache changes.
        val store = if (provider == StoreType.GOOGLE) billing.uiState else flowOf(BillingUiState())
        emitAll(
            combine(
                cache.owners,
                cache.stateFlow,
                store,
            ) { owners, pending, storeState ->
                try {
                    // The signed-in user is read on each change of the cache, which every refresh
                    // and purchase writes.
                    val authentication = users.current().asLoggedIn()
                    // With nobody signed in, key stays null and isLoggedIn is false. The purchase
                    // request, the purchase completion and the store state then fall back to null
                    // or their defaults.
                    val key = authentication?.let {
                        Context(it.userId, it.sessionToken).cacheKey(provider)
                    }
                    // The entry exists only after refreshWallet or performOperation has saved data
                    // under this key. Until then wallet is null and packs is empty.
                    val owner = owners[key]
                    FetchResult.Success(
                        TokenWalletSnapshot(
                            isLoggedIn = authentication != null,
                            wallet = owner?.wallet?.toWalletModel(),
                            packs = owner?.catalog?.packs.orEmpty(),
                            purchaseRequest = pending.purchaseRequest?.takeIf { key != null && pending.purchaseOwnerKey == key },
                            finishTransactionIds = pending.finishTransactionIds.filter { pending.finishOwnerKeys[it] == key },
                            accountKey = key,
                            store = if (key != null) storeState else BillingUiState(),
                            // Only reported once the cached balance has grown past the balance seen before the purchase.
                            purchaseCompletion = pending.feedbackTransactionId?.takeIf {
                                // The balance-growth check shows how a completion appears. With
                                // balanceBeforePurchase 100, a cached balance still at 100 yields
                                // null. Once the refresh saves 150, the completion is reported
                                // with previousBalance 100 and balance 150. If
                                // balanceBeforePurchase is null, the check yields null, which is
                                // not false, so the completion appears as soon as any wallet is
                                // cached.
                                key != null &&
                                    pending.completionOwnerKey == key &&
                                    owner?.wallet != null &&
                                    pending.balanceBeforePurchase?.let { balance -> owner.wallet.balance > balance } != false
                            }?.let { transactionId ->
                                val afterBalance = owner?.wallet?.balance
                                afterBalance?.let {
                                    TokenPurchaseCompletion(
                                        id = transactionId,
                                        previousBalance = pending.balanceBeforePurchase,
                                        balance = it,
                                    )
                                }
                            },
                        ),
                    )
                } catch (error: Exception) {
                    // Cancellation must propagate. Any other error becomes a Failure item, and the
                    // combined flow keeps running for later changes.
                    if (error is CancellationException) throw error
                    requestFailed(error)
                }
            },
        )
    }.catch { error ->
        if (error is CancellationException) throw error
        // Throwables that are not Exceptions, such as Errors, are rethrown. An Exception from a
        // source ends the flow after one final Failure item.
        if (error !is Exception) throw error
        emit(requestFailed(error))
    }

    /**
     * Unlike the refresh inside completePurchase, this one also consumes this account's pending
     * verified Google purchases and refreshes product details.
     */
    override suspend fun fetchWallet(provider: StoreType): FetchResult<Unit> =
        refreshWallet(
            provider = provider,
            finishVerifiedGooglePurchases = true,
        )

    override suspend fun beginPurchase(
        provider: StoreType,
        productId: String,
        requestId: String,
    ): FetchResult<Unit> {
        return try {
        val context = currentContext() ?: return loginRequired()
        // The server answers with a purchase intent. Its ids and product details become the
        // pending request that the store purchase flow reads through observe.
        when (val result = api.beginPurchase(context.sessionToken, WalletApi.BeginPurchaseRequest(provider.wireName, productId, requestId))) {
            is FetchResult.Failure -> return result
            is FetchResult.Success -> {
                // A reply that arrives after sign-out or an account switch is reported as a
                // failure and leaves the cache untouched.
                if (!isSameContext(context)) return accountChanged()
                val request = TokenPurchaseRequest(
                    intentId = result.value.intentId,
                    provider = provider,
                    productId = result.value.productId,
                    tokens = result.value.tokens,
                    obfuscatedAccountId = result.value.accountId,
                    obfuscatedProfileId = result.value.profileId,
                )
                val ownerKey = context.cacheKey(provider)
                // The pending request is a single field, so a new purchase replaces any earlier
                // request. The owner key keeps it hidden from other accounts in observe.
                cache.state.update { it.copy(purchaseOwnerKey = ownerKey, purchaseRequest = request) }
            }
        }
        FetchResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        requestFailed(error)
    }
    }

    override suspend fun admitGooglePurchase(
        proof: TokenPurchaseProof,
    ): FetchResult<Boolean> {
        return try {
        // Missing login, a blank order id, a non-Google provider or a missing signature all yield
        // Success(false), not a Failure.
        val context = currentContext() ?: return FetchResult.Success(false)
        val orderId = proof.orderId?.takeIf { it.isNotBlank() } ?: return FetchResult.Success(false)
        if (proof.provider != StoreType.GOOGLE || proof.signature.isNullOrBlank()) {
            return FetchResult.Success(false)
        }
        // The result is true only when the session is unchanged and the server's intentId equals
        // the order id. A server Failure is passed through.
        when (val result = api.admitPurchase(context.sessionToken, orderId)) {
            is FetchResult.Failure -> result
            is FetchResult.Success -> FetchResult.Success(
                isSameContext(context) && result.value.intentId == orderId,
            )
        }
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        requestFailed(error)
    }
    }

    override suspend fun completePurchase(proof: TokenPurchaseProof): FetchResult<Unit> {
        return try {
        val context = currentContext() ?: return loginRequired()
        val contextKey = context.cacheKey(proof.provider)
        // The balance is read from one snapshot of observe. It is null when that snapshot failed
        // or no wallet is cached yet.
        val balanceBefore = (observe(proof.provider).first() as? FetchResult.Success<TokenWalletSnapshot>)?.value?.wallet?.balance
        // requireNotNull throws on a missing signature, and the catch below turns that into a
        // failure.
        val verifyRequest = VerifyTokenPurchaseRequest.Google(
            purchaseToken = requireNotNull(proof.signature),
            intentId = proof.orderId,
            productId = proof.productId,
        )
        when (val verified = api.verifyPurchase(context.sessionToken, verifyRequest)) {
            is FetchResult.Failure -> return verified
            is FetchResult.Success -> if (!verified.value.finishAllowed) {
                // The server verified the purchase but refused finishing, so nothing is recorded
                // and the store purchase is left unconsumed.
                return FetchResult.Failure(AppException(WalletApi.REQUEST_FAILED, null))
            }
        }
        // The purchase token doubles as the transaction id for owner bookkeeping and for
        // consumption.
        val finishTransactionId = requireNotNull(proof.signature)
        if (!isSameContext(context)) return accountChanged()
        // The owner and the completion state are written before the refresh. When the refresh
        // saves the new balance, observe can then compare it with balanceBefore and emit the
        // completion.
        cache.addTransactionOwner(finishTransactionId, contextKey)
        cache.state.update {
            it.copy(
                completionOwnerKey = contextKey,
                feedbackTransactionId = proof.transactionId,
                balanceBeforePurchase = balanceBefore,
            )
        }
        // Passing false keeps the refresh from consuming pending transactions or reloading product
        // details. This purchase is consumed below instead.
        val refresh = refreshWallet(
            provider = proof.provider,
            finishVerifiedGooglePurchases = false,
        )
        // A refresh failure is only logged. The purchase is still reported as successful because
        // the server has already verified it.
        if (refresh is FetchResult.Failure) logger.w { "wallet_refresh_after_purchase: ${refresh.error.key}" }
        if (isSameContext(context)) {
            // If consumption fails or the account changed, the id stays pending. A later
            // fetchWallet for the owning key retries it.
            if (billing.consumePurchase(finishTransactionId) is Result.Success) cache.removeTransaction(finishTransactionId)
        }
        FetchResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        requestFailed(error)
    }
    }

    override suspend fun performOperation(
        provider: StoreType,
        action: ProviderAction,
        operationId: String,
        requestId: String,
    ): FetchResult<Unit> {
        return try {
        val context = currentContext() ?: return loginRequired()
        when (val result = api.performOperation(context.sessionToken, WalletApi.OperationRequest(provider.wireName, action.name, operationId, requestId))) {
            is FetchResult.Failure -> result
            is FetchResult.Success -> {
                // The server answers with the wallet after the operation, which replaces the cached one.
                if (!isSameContext(context)) return accountChanged()
                // Only the balance is replaced; the cached catalog is not touched.
                withContext(cache.dispatcher) { cache.saveBalance(context.cacheKey(provider), result.value.wallet) }
                FetchResult.Success(Unit)
            }
        }
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        requestFailed(error)
    }
    }

    private fun currentContext(): Context? {
        val authentication = users.current().asLoggedIn() ?: return null
        return Context(
            userId = authentication.userId,
            sessionToken = authentication.sessionToken,
        )
    }

    private suspend fun refreshWallet(
        provider: StoreType,
        finishVerifiedGooglePurchases: Boolean,
    ): FetchResult<Unit> {
        return try {
        val context = currentContext() ?: return loginRequired()
        // The owner key is recomputed for each pending id, and only ids owned by this account are
        // consumed.
        if (provider == StoreType.GOOGLE && finishVerifiedGooglePurchases) {
            // Pending Google transactions owned by this session; skipped while the signed-in account differs.
            cache.stateFlow.value.finishTransactionIds
                .filter { cache.stateFlow.value.finishOwnerKeys[it] == context.cacheKey(provider) }
                .forEach { transactionId ->
                    if (!isSameContext(context)) return@forEach
                    // A failed consumption keeps the id pending for the next refresh.
                    if (billing.consumePurchase(transactionId) is Result.Success) {
                        cache.removeTransaction(transactionId)
                    }
                }
        }
        // A wallet fetch failure returns before any write. A catalog failure returns after the
        // balance is saved, so the balance can be newer than the catalog.
        val wallet = when (val result = api.fetchWallet(context.sessionToken)) {
            is FetchResult.Failure -> return result
            is FetchResult.Success -> result.value
        }
        val contextKey = context.cacheKey(provider)
        withContext(cache.dispatcher) { cache.saveBalance(contextKey, wallet) }
        val catalog = when (val result = api.fetchCatalog(context.sessionToken, provider.wireName)) {
            is FetchResult.Failure -> return result
            is FetchResult.Success -> result.value
        }
        withContext(cache.dispatcher) { cache.saveCatalog(contextKey, catalog) }
        // The store is asked for the packs' products (their prices) and the account's purchases;
        // skipped if the account changed during the fetches.
        if (provider == StoreType.GOOGLE && finishVerifiedGooglePurchases && isSameContext(context)) {
            // Packs without a productId are left out of the store query.
            billing.refreshProductDetails(catalog.packs.mapNotNull { it.productId })
        }
        FetchResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        requestFailed(error)
    }
    }

    /**
     * userId, sessionToken and the server must all match.
     */
    private fun isSameContext(context: Context): Boolean {
        // Signing out makes this false. Otherwise only the current userId and sessionToken are
        // compared with the captured ones.
        val authentication = currentContext() ?: return false
        return authentication.userId == context.userId &&
            authentication.sessionToken == context.sessionToken
    }

    /**
     * Every unexpected error is logged and collapsed into the generic REQUEST_FAILED key.
     */
    private fun requestFailed(error: Exception): FetchResult.Failure {
        logger.e(error) { "Token wallet request failed" }
        return FetchResult.Failure(AppException(WalletApi.REQUEST_FAILED, null))
    }

    private fun loginRequired() = FetchResult.Failure(AppException(WalletApi.LOGIN_REQUIRED, null))

    /**
     * Uses the same error key as requestFailed but writes no log entry.
     */
    private fun accountChanged() = FetchResult.Failure(AppException(WalletApi.REQUEST_FAILED, null))

    private inner class Context(
        val userId: String,
        val sessionToken: String,
    ) {
        /**
         * The key holds the server, userId and provider, so a new session token for the same
         * user on the same server reuses the same cache entries.
         */
        fun cacheKey(provider: StoreType): String {
            // For userId u1 and GOOGLE, the key ends in "|u1|google".
            return "${environment.baseUrl}|$userId|${provider.wireName}"
        }
    }

    /**
     * The lowercased enum name, e.g. GOOGLE becomes "google"; it is used both on the wire and in
     * cache keys.
     */
    private val StoreType.wireName: String get() = name.lowercase()
}
