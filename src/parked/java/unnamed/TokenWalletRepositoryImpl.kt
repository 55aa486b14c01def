package unnamed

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
    private val users: UserStateDbDataSource,
    private val environment: StatefulSource,
    private val cache: TokenWalletDataSource,
    private val diagnostics: JobErrorReporter,
    private val billing: BillingManager,
) : TokenWalletRepository {
    override fun observe(provider: Provider): Flow<DataResult<TokenWalletSnapshot>> = flow<DataResult<TokenWalletSnapshot>> {
        // Non-Google providers get a single default state so combine can still emit.
        val store = if (provider == Provider.GOOGLE) billing.purchaseFlow() else flowOf(TokenStoreState())
        emitAll(
            combine(
                users.userState.value,
                cache.owners,
                cache.stateFlow,
                store,
            ) { user, owners, pending, storeState ->
                try {
                    val authentication = user as? UserState.Authenticated
                    val key = authentication?.let {
                        // This must build the key exactly as currentContext().cacheKey does, or
                        // snapshots will not find the entries written by the refresh and purchase
                        // paths.
                        Context(it.userId, TokenApiSession(it.sessionToken, environment.getPrimary())).cacheKey(provider)
                    }
                    val owner = owners[key]
                    DataResult.Success(
                        TokenWalletSnapshot(
                            isSignedIn = authentication != null,
                            wallet = owner?.wallet?.toWalletModel(),
                            packs = owner?.catalog?.packs?.map { pack -> TokenPack(pack.id, pack.title, pack.purchaseToken, pack.tokenAmount) }.orEmpty(),
                            activePurchase = pending.purchaseRequest?.takeIf { key != null && pending.purchaseOwnerKey == key },
                            pendingFinishTransactionIds = pending.finishTransactionIds.filter { pending.finishOwnerKeys[it] == key },
                            visibleSessionKey = key,
                            storeState = if (key != null) storeState else TokenStoreState(),
                            // Only reported once the cached balance has grown past the balance seen before the purchase.
                            purchaseFeedback = pending.feedbackTransactionId?.takeIf {
                                // When balanceBeforePurchase is null the `!= false` test passes,
                                // so feedback appears as soon as any wallet is cached. With a
                                // known prior balance of 10, a cached balance of 10 hides it and
                                // 15 shows it.
                                key != null &&
                                    pending.completionOwnerKey == key &&
                                    owner?.wallet != null &&
                                    pending.balanceBeforePurchase?.let { balance -> owner.wallet.balance > balance } != false
                            }?.let { transactionId ->
                                val afterBalance = owner?.wallet?.balance
                                afterBalance?.let {
                                    CreditConfirmation(
                                        transactionId = transactionId,
                                        balanceBefore = pending.balanceBeforePurchase,
                                        balanceAfter = it,
                                    )
                                }
                            },
                        ),
                    )
                } catch (error: Exception) {
                    if (error is CancellationException) throw error
                    DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
                }
            },
        )
    }.catch { error ->
        if (error is CancellationException) throw error
        // Throwables that are not Exceptions, such as Errors, are rethrown instead of emitted.
        if (error !is Exception) throw error
        emit(DataResult.Failure(RequestError("REQUEST_FAILED", cause = error)))
    }

    override suspend fun fetchWallet(provider: Provider): DataResult<Unit> =
        refreshWallet(
            provider = provider,
            finishVerifiedGooglePurchases = true,
        )

    override fun dismissPending(
        type: PendingKind,
        id: String,
    ): DataResult<Unit> = try {
        when (type) {
            PendingKind.PURCHASE -> cache.state.update {
                // A stale or mismatched id leaves the state unchanged.
                if (it.purchaseRequest?.intentId == id) it.copy(purchaseOwnerKey = null, purchaseRequest = null) else it
            }
            PendingKind.FINISH -> cache.removeTransaction(id)
            PendingKind.CREDITED -> cache.state.update {
                // Clearing all three fields together keeps a later feedback check from using the
                // old prior balance.
                if (it.feedbackTransactionId == id) {
                    it.copy(completionOwnerKey = null, feedbackTransactionId = null, balanceBeforePurchase = null)
                } else {
                    it
                }
            }
        }
        DataResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
    }

    override suspend fun saveLinkedAccount(
        provider: Provider,
        linkKind: String,
        providerUserId: String,
    ): DataResult<Unit> = try {
        val context = currentContext() ?: return DataResult.Failure(RequestError("LOGIN_REQUIRED"))
        when (val result = api.linkAccount(context.session, LinkAccountRequest(provider.wireName, linkKind, providerUserId))) {
            is DataResult.Failure -> return DataResult.Failure(result.error)
            is DataResult.Success<LinkAccountResult> -> {
                // The server result is dropped if the signed-in account changed while the call was
                // in flight.
                if (!isSameContext(context)) return DataResult.Failure(RequestError("ACCOUNT_CHANGED"))
                val request = TokenPurchaseRequest(
                    intentId = result.value.intentId,
                    provider = provider,
                    productId = result.value.productId,
                    tokenAmount = result.value.tokenAmount,
                    accountId = result.value.accountId,
                    profileId = result.value.profileId,
                )
                val ownerKey = context.cacheKey(provider)
                // This replaces any earlier request, so only one purchase is active at a time.
                cache.state.update { it.copy(purchaseOwnerKey = ownerKey, purchaseRequest = request) }
            }
        }
        DataResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
    }

    override suspend fun admitGooglePurchase(
        purchase: TokenPurchaseProof,
    ): DataResult<Boolean> = try {
        val context = currentContext() ?: return DataResult.Success(false)
        // A blank orderId or a non-Google proof is rejected with false, not with a failure.
        val orderId = purchase.orderId?.takeIf { it.isNotBlank() } ?: return DataResult.Success(false)
        if (purchase.provider != Provider.GOOGLE || purchase.signature.isNullOrBlank()) {
            return DataResult.Success(false)
        }
        when (val result = api.admitPurchase(context.session, orderId)) {
            is DataResult.Failure -> DataResult.Failure(result.error)
            is DataResult.Success -> DataResult.Success(
                isSameContext(context) && result.value.intentId == orderId,
            )
        }
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
    }

    override suspend fun completePurchase(purchase: TokenPurchaseProof): DataResult<Unit> = try {
        val context = currentContext() ?: return DataResult.Failure(RequestError("LOGIN_REQUIRED"))
        val contextKey = context.cacheKey(purchase.provider)
        // The balance is read before verification so it reflects the pre-credit amount. It is null
        // when signed out, when the snapshot failed, or when no wallet is cached yet.
        val balanceBefore = if (purchase.provider == Provider.GOOGLE) {
            (observe(purchase.provider).first() as? DataResult.Success<TokenWalletSnapshot>)?.value?.wallet?.balance
        } else {
            null
        }
        val verifyRequest = when (purchase.provider) {
            // requireNotNull throws on a missing signature, and the catch below turns that into
            // REQUEST_FAILED.
            Provider.GOOGLE -> VerifyTokenPurchaseRequest.Google(
                signature = requireNotNull(purchase.signature),
                orderId = purchase.orderId,
                productId = purchase.productId,
            )
            Provider.APPLE -> VerifyTokenPurchaseRequest.Apple(
                signedTransaction = purchase.transactionId,
                orderId = purchase.orderId,
                productId = purchase.productId,
            )
            Provider.STRIPE -> VerifyTokenPurchaseRequest.Stripe(
                paymentIntentId = purchase.transactionId,
                orderId = purchase.orderId,
                productId = purchase.productId,
            )
        }
        when (val verified = api.verifyPurchase(context.session, verifyRequest)) {
            is DataResult.Failure -> return DataResult.Failure(verified.error)
            is DataResult.Success<VerifyPurchaseResult> -> if (!verified.value.finishAllowed) {
                // A verified purchase that is not allowed to finish leaves the cache untouched.
                return DataResult.Failure(RequestError("PURCHASE_NOT_FULFILLED"))
            }
        }
        // For Google the signature, not the transaction id, is the key for finishing and
        // consuming. The feedback entry below still uses transactionId.
        val finishTransactionId = when (purchase.provider) {
            Provider.GOOGLE -> requireNotNull(purchase.signature)
            Provider.APPLE, Provider.STRIPE -> purchase.transactionId
        }
        // The account may have changed during verification. Writing ownership or feedback here
        // would attach the purchase to the wrong user.
        if (!isSameContext(context)) return DataResult.Failure(RequestError("ACCOUNT_CHANGED"))
        // Ownership is recorded before consuming. If consumption fails, the id stays cached and a
        // later refresh with finishVerifiedGooglePurchases can retry it.
        cache.addTransactionOwner(finishTransactionId, contextKey)
        if (purchase.provider == Provider.GOOGLE) {
            cache.state.update {
                it.copy(
                    completionOwnerKey = contextKey,
                    feedbackTransactionId = purchase.transactionId,
                    balanceBeforePurchase = balanceBefore,
                )
            }
        }
        // Passing false avoids consuming every pending transaction here. The refresh result is
        // only reported, so a failed refresh does not fail an already verified purchase.
        val refresh = refreshWallet(
            provider = purchase.provider,
            finishVerifiedGooglePurchases = false,
        )
        diagnostics.reportResult(refresh, "wallet_refresh_after_purchase")
        if (purchase.provider == Provider.GOOGLE && isSameContext(context)) {
            // The id is removed only after the store confirms consumption; otherwise it stays
            // pending for a retry.
            if (billing.consumePurchase(finishTransactionId) is DataResult.Success) cache.removeTransaction(finishTransactionId)
        }
        DataResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
    }

    override suspend fun linkWallet(
        provider: Provider,
        walletType: WalletType,
        walletToken: String,
        nonce: String,
    ): DataResult<Unit> = try {
        when (val context = currentContext()) {
            null -> DataResult.Failure(RequestError("LOGIN_REQUIRED"))
            else -> when (val linked = api.linkWallet(context.session, LinkWalletRequest(nonce, walletToken, walletType.wireName))) {
                is DataResult.Failure -> DataResult.Failure(linked.error)
                is DataResult.Success -> refreshWallet(provider, finishVerifiedGooglePurchases = true)
            }
        }
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
    }

    private fun currentContext(): Context? {
        val authentication = users.currentScope().current() ?: return null
        return Context(
            userId = authentication.userId,
            session = TokenApiSession(authentication.sessionToken, environment.getPrimary()),
        )
    }

    private suspend fun refreshWallet(
        provider: Provider,
        finishVerifiedGooglePurchases: Boolean,
    ): DataResult<Unit> = try {
        val context = currentContext() ?: return DataResult.Failure(RequestError("LOGIN_REQUIRED"))
        // The filter reads the cache snapshot for each id. return@forEach skips only that id once
        // the account differs.
        if (provider == Provider.GOOGLE && finishVerifiedGooglePurchases) {
            // Pending Google transactions owned by this session; skipped while the signed-in account differs.
            cache.stateFlow.value.finishTransactionIds
                .filter { cache.stateFlow.value.finishOwnerKeys[it] == context.cacheKey(provider) }
                .forEach { transactionId ->
                    if (!isSameContext(context)) return@forEach
                    if (billing.consumePurchase(transactionId) is DataResult.Success) {
                        cache.removeTransaction(transactionId)
                    }
                }
        }
        // The wallet is saved before the catalog is fetched, so a catalog failure still leaves the
        // new balance cached.
        val wallet = when (val result = api.fetchWallet(context.session)) {
            is DataResult.Failure -> return DataResult.Failure(result.error)
            is DataResult.Success -> result.value
        }
        val contextKey = context.cacheKey(provider)
        withContext(cache.dispatcher) { saveBalance(cache, contextKey, wallet) }
        val catalog = when (val result = api.fetchCatalog(context.session, provider.wireName)) {
            is DataResult.Failure -> return DataResult.Failure(result.error)
            is DataResult.Success -> result.value
        }
        withContext(cache.dispatcher) { saveCatalog(cache, contextKey, catalog) }
        // Finishing is skipped if the account changed during the fetches.
        if (provider == Provider.GOOGLE && finishVerifiedGooglePurchases && isSameContext(context)) {
            billing.finishPurchases(catalog.packs.mapNotNull { it.purchaseToken })
        }
        DataResult.Success(Unit)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        DataResult.Failure(RequestError("REQUEST_FAILED", cause = error))
    }

    /**
     * userId, sessionToken, region, apiHost and clientId must all match.
     */
    private fun isSameContext(context: Context): Boolean {
        val authentication = currentContext() ?: return false
        return authentication.userId == context.userId &&
            authentication.session.sessionToken == context.session.sessionToken &&
            authentication.session.environment.parseConfiguration.region == context.session.environment.parseConfiguration.region &&
            authentication.session.environment.parseConfiguration.apiHost == context.session.environment.parseConfiguration.apiHost &&
            authentication.session.environment.parseConfiguration.clientId == context.session.environment.parseConfiguration.clientId
    }

    private data class Context(
        val userId: String,
        val session: TokenApiSession,
    ) {
        /**
         * The key holds region, apiHost, userId and provider, so a new session token for the same
         * user on the same host reuses the same cache entries. clientId is also left out of the
         * key.
         */
        fun cacheKey(provider: Provider): String {
            return "${session.environment.parseConfiguration.region}|${session.environment.parseConfiguration.apiHost}|$userId|${provider.wireName}"
        }
    }
}
