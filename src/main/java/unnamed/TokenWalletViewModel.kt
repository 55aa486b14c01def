/*
 * Turns a stream of wallet snapshots for one store into a single view state and drives the buy,
 * verify and recover flow for token packs. Each snapshot resets session data when the account key
 * changes, then merges packs, store products, the selected pack and per-pack discounts into the
 * state. Purchase eligibility is recomputed whenever the state or the confirmation status changes.
 * For Google, the store's purchases are walked one at a time: each is checked through the proof
 * use case and, if not yet granted, sent for verification while the walk waits on the status.
 * Coroutines launched on the application scope capture the session epoch and drop their results if
 * the account changed meanwhile.
 */
package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * The provider decides whether the Google-only steps run: refreshing on account change, recovery
 * refreshes, checkout-cancel resets and store purchase processing. When proofUseCase is null, no
 * store purchase is ever confirmed.
 */
class TokenWalletViewModel(
    val provider: StoreType,
    observeWallet: FlowCollectHelper,
    private val refreshWallet: RefreshWalletUseCase,
    val purchaseUseCase: FetchPackUseCase,
    private val verifyTokenPurchase: VerifyPurchaseUseCase,
    private val simulateGeneration: ProviderOperationUseCase,
    private val acknowledgeEvent: AcknowledgeEventUseCase,
    private val stringResourceResolver: StringResourceResolver,
    private val applicationScope: CoroutineScope,
    private val logger: Logger,
    private val proofUseCase: ProofUseCase?,
    val isAvailable: Boolean
) : BaseController() {

    /**
     * Holds the screen state; it is changed through update or compareAndSet so that concurrent
     * writers do not overwrite each other.
     */
    private val stateFlow = MutableStateFlow(TokenWalletViewState())
    val state = stateFlow.asStateFlow()

    /**
     * Purchase progress, kept apart from the view state so callers can wait on it with first.
     */
    internal val mutableStatus = MutableStateFlow(ConfirmationStatus.IDLE)
    val status = mutableStatus.asStateFlow()

    /**
     * Incremented on every account change; a coroutine whose captured value no longer matches
     * discards its result.
     */
    private var sessionEpoch = 0L
    private var lastWalletId: String? = null
    /**
     * Holds the last seen checkoutCancelledCount; a change resets a purchase that is still in
     * progress.
     */
    private var lastBalance = 0
    /**
     * Holds the last seen recoveryRequested value; a change triggers a refresh.
     */
    private var lastGrantedTokens = 0
    /**
     * Transaction IDs verified in this session, so a re-emitted purchase is not confirmed twice.
     */
    private val grantedProofIds = mutableSetOf<String>()
    /**
     * The proof last sent for verification; it is kept after a failure so retryConfirmation can
     * resend it, and cleared on success.
     */
    private var pendingProof: TokenPurchaseProof? = null
    /**
     * True while a verification call runs; it stops store processing from starting a second
     * confirmation.
     */
    private var purchaseInFlight = false
    /**
     * The last purchase list handed to processStorePurchases, compared by equality to skip repeats
     * and reused by refresh.
     */
    private var storeProducts: List<PurchaseInfo> = emptyList()
    /**
     * Number of perform blocks still running; loading stays true while it is above zero.
     */
    private var performDepth = 0
    private var processingJob: Job? = null

    init {
        // canPurchase requires IDLE status, so every status change must re-evaluate it.
        scope.launch {
            status.collect {
                recomputeState()
            }
        }
        scope.launch {
            val currentProvider = provider
            observeWallet.observe(currentProvider).collect { result ->
                when (result) {
                    is FetchResult.Failure -> handleError(result)
                    is FetchResult.Success -> {
                        val snapshot = result.value
                        // On the first snapshot lastWalletId is null, so a non-null key counts as
                        // a new account and a null key does not.
                        val isNewIdent = snapshot.accountKey != lastWalletId
                        if (isNewIdent) {
                            lastWalletId = snapshot.accountKey
                            // Cancels the walk over the previous account's purchases; bumping the
                            // epoch below also makes any verification still in flight ignore its
                            // result.
                            processingJob?.cancel()
                            storeProducts = emptyList()
                            sessionEpoch += 1L
                            grantedProofIds.clear()
                            pendingProof = null
                            purchaseInFlight = false
                            mutableStatus.value = ConfirmationStatus.IDLE
                            stateFlow.update { it.copy(errorMessage = null) }
                            // A refresh is started only for a non-null account on Google.
                            if (lastWalletId != null && provider == StoreType.GOOGLE) {
                                refresh()
                            }
                        }
                        val packs = snapshot.packs
                        val products = snapshot.store.products
                        val hasFailed = snapshot.store.failed
                        stateFlow.update { oldState ->
                            val currentPackId = oldState.selectedPackId
                            // Keeps the user's selection while that pack still exists. Otherwise
                            // it falls back to the largest available pack, or null if none
                            // is available.
                            val newPackId = if (currentPackId == null || packs.none { it.id == currentPackId }) {
                                packs.filter { it.available }.maxByOrNull { it.tokens }?.id
                            } else {
                                currentPackId
                            }
                            // Discounts are the per-token saving compared with the smallest purchasable pack
                            val baseDisc = packs
                                .filter { it.available && it.tokens > 0L && it.productId != null }
                                .minByOrNull { it.tokens }
                            // Products are keyed by productId; a pack whose product the store has
                            // not returned gets no base price.
                            val baseProduct = if (baseDisc != null) products[baseDisc.productId] else null
                            val discountMap: Map<String, Int> =
                                if (baseDisc == null || baseProduct == null || baseProduct.amountMicros <= 0L) {
                                    emptyMap()
                                } else {
                                    packs.mapNotNull { pack ->
                                        val product = products[pack.productId]
                                        if (product == null || !pack.available || pack.tokens <= 0L ||
                                            product.amountMicros <= 0L || product.currencyCode != baseProduct.currencyCode
                                        ) {
                                            return@mapNotNull null
                                        }
                                        // Skip packs whose price comparison would overflow
                                        if (product.amountMicros > Long.MAX_VALUE / baseDisc.tokens / 100L ||
                                            baseProduct.amountMicros > Long.MAX_VALUE / pack.tokens
                                        ) {
                                            return@mapNotNull null
                                        }
                                        // Per-token store price of this pack as a percentage of
                                        // the base pack's, rounded up. Example: a base pack of
                                        // 100 tokens with product price 200, this pack of 500
                                        // tokens with product price 800, gives 8,000,000 / 100,000 = 80, so
                                        // the discount is 20.
                                        val numerator = product.amountMicros * baseDisc.tokens * 100L
                                        val denominator = pack.tokens * baseProduct.amountMicros
                                        val quotient = numerator / denominator
                                        // Rounds up, so any fraction lowers the discount, e.g.
                                        // 8,050,000 / 100,000 gives 80 remainder 50,000, so 81 and
                                        // a discount of 19.
                                        val rounded = quotient + if (numerator % denominator == 0L) 0L else 1L
                                        val discount = 100L - rounded
                                        // Zero means the same per-token price and a negative value
                                        // means dearer, so both are dropped. Because prices are
                                        // positive the rounded value is at least 1, so the
                                        // discount never reaches 100.
                                        if (discount in 1L until 100L) {
                                            pack.id to discount.toInt()
                                        } else {
                                            null
                                        }
                                    }.toMap()
                                }
                            oldState.copy(
                                isLoggedIn = snapshot.isLoggedIn,
                                wallet = snapshot.wallet,
                                packs = packs,
                                purchaseRequest = snapshot.purchaseRequest,
                                finishTransactionIds = snapshot.finishTransactionIds,
                                products = products,
                                selectedPackId = newPackId,
                                discounts = discountMap,
                                storeFailed = hasFailed,
                                purchaseCompletion = snapshot.purchaseCompletion
                            )
                        }
                        // The new packs, products, login or wallet can change whether a purchase
                        // is allowed.
                        recomputeState()
                        if (provider == StoreType.GOOGLE) {
                            val storeData = snapshot.store
                            // Only a change triggers the refresh, and only while logged in; the
                            // counter is still recorded when logged out.
                            if (lastGrantedTokens != storeData.recoveryRequested) {
                                lastGrantedTokens = storeData.recoveryRequested
                                if (snapshot.isLoggedIn) {
                                    refresh()
                                }
                            }
                            if (lastBalance != storeData.checkoutCancelledCount) {
                                lastBalance = storeData.checkoutCancelledCount
                                resetPurchaseStatus()
                            }
                            // This call is not forced, so an identical purchase list in a later
                            // snapshot is skipped.
                            processStorePurchases(storeData.purchases, false)
                        }
                    }
                }
            }
        }
    }

    override fun onUpdate() {}

    fun confirmPurchase(proof: TokenPurchaseProof) {
        purchaseInFlight = true
        stateFlow.update { it.copy(errorMessage = null) }
        mutableStatus.value = ConfirmationStatus.CONFIRMING
        val currentEpoch = sessionEpoch
        applicationScope.launch {
            // After 30 seconds the result is null, which is handled like a failure below.
            val result = withTimeoutOrNull(30_000L) {
                verifyTokenPurchase.execute(VerifyPurchaseUseCase.Params(proof))
            }
            // If the account changed meanwhile, nothing is touched; the account change has already
            // reset the flags and status.
            if (currentEpoch == sessionEpoch) {
                purchaseInFlight = false
                when (result) {
                    is FetchResult.Success -> {
                        grantedProofIds.add(proof.transactionId)
                        pendingProof = null
                        mutableStatus.value = ConfirmationStatus.COMPLETED
                    }

                    else -> {
                        // On timeout the result is null, so only the status changes and no error
                        // message is shown.
                        result?.let { handleError(it) }
                        mutableStatus.value = ConfirmationStatus.CONFIRMATION_FAILED
                    }
                }
            }
        }
    }

    /**
     * Overlapping calls share one loading flag: with two running, the first to finish leaves
     * loading true because performDepth is still 1. The finally block decrements even when the
     * block throws or is cancelled, so loading cannot stay stuck.
     */
    fun perform(block: suspend () -> FetchResult<Unit>) {
        performDepth += 1
        stateFlow.update { it.copy(loading = true, errorMessage = null) }
        applicationScope.launch {
            try {
                val result = block()
                handleError(result)
            } finally {
                performDepth -= 1
                stateFlow.update { it.copy(loading = performDepth > 0) }
                recomputeState()
            }
        }
    }

    fun processStorePurchases(purchases: List<PurchaseInfo>, force: Boolean) {
        // A forced call reprocesses the same list, which refresh relies on.
        if (!force && purchases == storeProducts) return
        storeProducts = purchases
        processingJob?.cancel()
        val currentEpoch = sessionEpoch
        processingJob = applicationScope.launch {
            for (purchase in purchases) {
                // Wait until no confirmation is running or has just failed
                status.first {
                    it != ConfirmationStatus.CONFIRMING &&
                        it != ConfirmationStatus.CONFIRMATION_FAILED
                }
                // The epoch is checked on both sides of the suspending proof call, because the
                // account can change during either wait.
                if (currentEpoch != sessionEpoch) return@launch
                val result = proofUseCase?.execute(ProofUseCase.Params(purchase.purchaseData.toProof()))
                if (currentEpoch != sessionEpoch) return@launch
                // A null proofUseCase yields a null result, so the purchase is skipped.
                if (result is FetchResult.Success && result.value) {
                    if (purchase.isPending) {
                        val currentStatus = status.value
                        // Only these states move to AWAITING_APPROVAL, so a COMPLETED or failed
                        // confirmation is not overwritten by a pending purchase.
                        if (currentStatus == ConfirmationStatus.IDLE ||
                            currentStatus == ConfirmationStatus.PURCHASING ||
                            currentStatus == ConfirmationStatus.AWAITING_APPROVAL
                        ) {
                            mutableStatus.value = ConfirmationStatus.AWAITING_APPROVAL
                        }
                    } else {
                        val proof = purchase.purchaseData.toProof()
                        // confirmPurchase sets CONFIRMING before returning, so the wait below sees
                        // it and blocks until verification ends; if confirmation was skipped, the
                        // wait usually returns at once.
                        if (!grantedProofIds.contains(proof.transactionId) && !purchaseInFlight) {
                            pendingProof = proof
                            confirmPurchase(proof)
                        }
                        status.first { it != ConfirmationStatus.CONFIRMING }
                    }
                }
            }
            // Approval is still awaited while any purchase is pending; otherwise a leftover
            // AWAITING_APPROVAL is cleared.
            if (purchases.any { it.isPending }) return@launch
            if (status.value == ConfirmationStatus.AWAITING_APPROVAL) {
                resetPurchaseStatus()
            }
        }
    }

    fun selectPack(pack: TokenPack) {
        stateFlow.update { it.copy(selectedPackId = pack.id) }
        recomputeState()
    }

    /** Asks the server for a purchase request of [pack]; the screen then opens the store's checkout. */
    fun purchase(pack: TokenPack) {
        mutableStatus.value = ConfirmationStatus.PURCHASING
        perform { beginPurchase(this, pack.id) }
    }

    /** Sends the purchase whose confirmation failed to the server again. */
    fun retryConfirmation() {
        pendingProof?.let { confirmPurchase(it) }
    }

    /**
     * Only clears the two pre-verification states; CONFIRMING, COMPLETED and CONFIRMATION_FAILED
     * are left as they are.
     */
    fun resetPurchaseStatus() {
        val current = status.value
        if (current != ConfirmationStatus.PURCHASING && current != ConfirmationStatus.AWAITING_APPROVAL) {
            return
        }
        mutableStatus.value = ConfirmationStatus.IDLE
    }

    fun refresh() {
        perform {
            val response = refreshWallet.invoke(RefreshWalletUseCase.Params(provider))
            if (provider == StoreType.GOOGLE) {
                // Forces a new walk over the last purchase list, since the refreshed wallet may
                // change what proofUseCase reports.
                processStorePurchases(storeProducts, true)
            }
            response
        }
    }

    private fun handleError(result: FetchResult<*>) {
        if (result is FetchResult.Failure) {
            // The log line carries no error details; the user sees the message resolved from the
            // error's key.
            if (logger.config.minSeverity <= Severity.Error) {
                logger.log(Severity.Error, logger.tag, null, "Token wallet operation failed")
            }
            stateFlow.update { it.copy(errorMessage = stringResourceResolver.get(result.error.key)) }
        }
    }

    fun generate(request: ProviderOperationUseCase.Params) {
        val wallet = stateFlow.value.wallet
        if (wallet != null) {
            val reservation = wallet.reservation
            // Runs only when the wallet holds a reservation whose kind is not AI, and the
            // request's operationId is replaced by the reservation's.
            if (reservation != null && reservation.kind != ReservationKind.AI) {
                perform {
                    simulateGeneration.execute(request.copy(operationId = reservation.operationId))
                }
            }
        }
    }

    private fun recomputeState() {
        // Compare-and-set loop: if another update lands between reading and writing, the write
        // fails and the flag is recomputed from the newer state.
        while (true) {
            val currentState = stateFlow.value
            val selectedPack = currentState.packs.firstOrNull { it.id == currentState.selectedPackId }
            val canPurchase = status.value == ConfirmationStatus.IDLE &&
                !currentState.loading &&
                currentState.isLoggedIn &&
                currentState.wallet != null &&
                !currentState.wallet.isBlocked &&
                selectedPack != null &&
                currentState.products.containsKey(selectedPack.productId) &&
                selectedPack.available
            val newState = currentState.copy(canPurchase = canPurchase)
            if (stateFlow.compareAndSet(currentState, newState)) {
                break
            }
        }
    }

    companion object {
        @JvmStatic
        fun randomToken(): String {
            val source = ByteArray(16)
            Random.nextBytes(source)
            return source.joinToString("") { "%02x".format(it) }
        }
    }
}
