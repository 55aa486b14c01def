package unnamed

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class TokenWalletViewModel(
    private val provider: StoreType,
    observeWallet: FlowCollectHelper,
    private val refreshWallet: RefreshWalletUseCase,
    private val beginTokenPurchase: FetchPackUseCase,
    private val verifyTokenPurchase: VerifyPurchaseUseCase,
    private val simulateGeneration: ProviderOperationUseCase,
    private val acknowledgeEvent: AcknowledgeEventUseCase,
    private val stringResourceResolver: StringResourceResolver,
    private val applicationScope: CoroutineScope,
    private val logger: Logger4,
    private val proofUseCase: ProofUseCase?,
    private val enableTracking: Boolean
) : ViewModel() {

    private val stateFlow = MutableStateFlow(TokenWalletViewState())
    val state = stateFlow.asStateFlow()

    private val statusFlow = MutableStateFlow(ConfirmationStatus.IDLE)
    private val status = statusFlow.asStateFlow()

    private var sessionEpoch = 0L
    private var lastWalletId: String? = null
    private var lastBalance = 0L
    private var lastGrantedTokens = 0L
    private val grantedProofIds = mutableSetOf<String>()
    private var pendingProof: TokenPurchaseProof? = null
    private var purchaseInFlight = false
    private var storeProducts: List<PurchaseInfo> = emptyList()
    private var performDepth = 0
    private var processingJob: Job? = null

    init {
        scope.launch {
            // Status changes alone also affect canPurchase.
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
                        // A different account id starts a new session. Bumping sessionEpoch makes
                        // every coroutine started for the old account drop its result.
                        val isNewIdent = snapshot.accountId != lastWalletId
                        if (isNewIdent) {
                            lastWalletId = snapshot.accountId
                            processingJob?.cancel()
                            storeProducts = emptyList()
                            sessionEpoch += 1L
                            grantedProofIds.clear()
                            pendingProof = null
                            purchaseInFlight = false
                            statusFlow.value = ConfirmationStatus.IDLE
                            stateFlow.update { it.copy(errorMessage = null) }
                            // No refresh is made when the new account id is null.
                            if (lastWalletId != null && provider == StoreType.GOOGLE) {
                                refresh()
                            }
                        }
                        val packs = snapshot.packs
                        val products = snapshot.store.products
                        val hasFailed = snapshot.store.finished
                        stateFlow.update { oldState ->
                            val currentPackId = oldState.selectedPackId
                            // Keeps the user's selection while that pack still exists. Otherwise
                            // it falls back to the highest-priced available pack, or null if none
                            // is available.
                            val newPackId = if (currentPackId == null || packs.none { it.id == currentPackId }) {
                                packs.filter { it.available }.maxByOrNull { it.price }?.id
                            } else {
                                currentPackId
                            }
                            // Discounts are the per-token saving compared with the smallest purchasable pack
                            val baseDisc = packs
                                .filter { it.available && it.price > 0L && it.productId != null }
                                .minByOrNull { it.price }
                            val baseProduct = if (baseDisc != null) products[baseDisc.productId] else null
                            val discountMap: Map<String, Int> =
                                if (baseDisc == null || baseProduct == null || baseProduct.price <= 0L) {
                                    emptyMap()
                                } else {
                                    packs.mapNotNull { pack ->
                                        val product = products[pack.productId]
                                        if (product == null || !pack.available || pack.price <= 0L ||
                                            product.price <= 0L || product.currency != baseProduct.currency
                                        ) {
                                            return@mapNotNull null
                                        }
                                        // Skip packs whose price comparison would overflow
                                        if (product.price > Long.MAX_VALUE / baseDisc.price / 100L ||
                                            baseProduct.price > Long.MAX_VALUE / pack.price
                                        ) {
                                            return@mapNotNull null
                                        }
                                        // Per-token store price of this pack as a percentage of
                                        // the base pack's, rounded up. Example: base pack price
                                        // 100 with product price 200, this pack price 500 with
                                        // product price 800, gives 8,000,000 / 100,000 = 80, so
                                        // the discount is 20.
                                        val numerator = product.price * baseDisc.price * 100L
                                        val denominator = pack.price * baseProduct.price
                                        val quotient = numerator / denominator
                                        // Rounding the ratio up rounds the discount down, so a
                                        // saving is never overstated.
                                        val rounded = quotient + if (numerator % denominator == 0L) 0L else 1L
                                        val discount = 100L - rounded
                                        // Packs that are no cheaper per token (0 or less) or free
                                        // (100) get no entry.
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
                        recomputeState()
                        if (provider == StoreType.GOOGLE) {
                            val storeData = snapshot.store
                            // A change in granted tokens triggers a wallet refresh, but only while
                            // logged in.
                            if (lastGrantedTokens != storeData.grantedTokens) {
                                lastGrantedTokens = storeData.grantedTokens
                                if (snapshot.isLoggedIn) {
                                    refresh()
                                }
                            }
                            // A balance change ends a PURCHASING or AWAITING_APPROVAL state. Other
                            // states are kept.
                            if (lastBalance != storeData.balance) {
                                lastBalance = storeData.balance
                                resetPurchaseStatus()
                            }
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
        statusFlow.value = ConfirmationStatus.CONFIRMING
        val currentEpoch = sessionEpoch
        applicationScope.launch {
            // On timeout the result is null. That is treated as a failure, but no error message is
            // set.
            val result = withTimeoutOrNull(30_000L) {
                verifyTokenPurchase.execute(VerifyPurchaseUseCase.Params(proof))
            }
            // The result is dropped if the account changed while verifying.
            if (currentEpoch == sessionEpoch) {
                purchaseInFlight = false
                when (result) {
                    is FetchResult.Success -> {
                        // Recorded so that processStorePurchases does not confirm the same
                        // transaction again.
                        grantedProofIds.add(proof.transactionId)
                        pendingProof = null
                        statusFlow.value = ConfirmationStatus.COMPLETED
                    }

                    else -> {
                        result?.let { handleError(it) }
                        statusFlow.value = ConfirmationStatus.CONFIRMATION_FAILED
                    }
                }
            }
        }
    }

    fun perform(block: suspend () -> FetchResult<Unit>) {
        // Counts overlapping blocks, so loading stays true until the last one finishes.
        performDepth += 1
        stateFlow.update { it.copy(loading = true, errorMessage = null) }
        applicationScope.launch {
            try {
                val result = block()
                // handleError only acts on Failure, so success leaves errorMessage cleared.
                handleError(result)
            } finally {
                performDepth -= 1
                stateFlow.update { it.copy(loading = performDepth > 0) }
                recomputeState()
            }
        }
    }

    fun processStorePurchases(purchases: List<PurchaseInfo>, force: Boolean) {
        // The same list is skipped unless forced. refresh() forces a rerun with the unchanged
        // list.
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
                // The epoch is checked before and after each suspension, because the account may
                // change during either wait.
                if (currentEpoch != sessionEpoch) return@launch
                val result = proofUseCase?.execute(ProofUseCase.Params(purchase.proof))
                if (currentEpoch != sessionEpoch) return@launch
                // With no proofUseCase the result is null, and the purchase is skipped.
                if (result is FetchResult.Success && result.value) {
                    if (purchase.proofRequired) {
                        val currentStatus = status.value
                        // AWAITING_APPROVAL never overrides CONFIRMING, COMPLETED or
                        // CONFIRMATION_FAILED.
                        if (currentStatus == ConfirmationStatus.IDLE ||
                            currentStatus == ConfirmationStatus.PURCHASING ||
                            currentStatus == ConfirmationStatus.AWAITING_APPROVAL
                        ) {
                            statusFlow.value = ConfirmationStatus.AWAITING_APPROVAL
                        }
                    } else {
                        val proof = purchase.proof
                        // Only one confirmation runs at a time, and already granted transactions
                        // are never resent.
                        if (!grantedProofIds.contains(proof.transactionId) && !purchaseInFlight) {
                            pendingProof = proof
                            confirmPurchase(proof)
                        }
                        // Waits for this confirmation to finish before moving to the next
                        // purchase.
                        status.first { it != ConfirmationStatus.CONFIRMING }
                    }
                }
            }
            // While any purchase still needs proof, the awaiting state is left in place.
            if (purchases.any { it.proofRequired }) return@launch
            if (status.value == ConfirmationStatus.AWAITING_APPROVAL) {
                resetPurchaseStatus()
            }
        }
    }

    fun resetPurchaseStatus() {
        val current = status.value
        // Only PURCHASING and AWAITING_APPROVAL return to IDLE. A running or finished confirmation
        // is untouched.
        if (current != ConfirmationStatus.PURCHASING && current != ConfirmationStatus.AWAITING_APPROVAL) {
            return
        }
        statusFlow.value = ConfirmationStatus.IDLE
    }

    fun refresh() {
        perform {
            val response = refreshWallet.invoke(RefreshWalletUseCase.Params(provider))
            if (provider == StoreType.GOOGLE) {
                processStorePurchases(storeProducts, true)
            }
            response
        }
    }

    private fun handleError(result: FetchResult<*>) {
        if (result is FetchResult.Failure) {
            val minLevel = logger.config.level()
            if (minLevel <= LogLevel.Error) {
                logger.log(LogLevel.Error, logger.tag, "Token wallet operation failed", null as Throwable?)
            }
            stateFlow.update { it.copy(errorMessage = result.error.message(stringResourceResolver)) }
        }
    }

    fun generate(request: GenerationRequest) {
        val wallet = stateFlow.value.wallet
        if (wallet != null) {
            val reservation = wallet.reservation
            // Runs only when a wallet holds a non-AI reservation. Otherwise the call does nothing.
            if (reservation != null && reservation.kind != ReservationKind.AI) {
                perform {
                    simulateGeneration.execute(request.copy(operationId = reservation.operationId))
                }
            }
        }
    }

    private fun recomputeState() {
        // compareAndSet retries if the state changed between read and write, so canPurchase always
        // matches the state it is stored with.
        while (true) {
            val currentState = stateFlow.value
            val selectedPack = currentState.packs.firstOrNull { it.id == currentState.selectedPackId }
            // Purchasing needs IDLE status, no loading, a login, an unblocked wallet, and an
            // available selected pack with a known store product.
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
            // Each byte is written as two hex digits (negative bytes as 80–ff), giving 32
            // characters.
            return source.joinToString("") { "%02x".format(it) }
        }
    }
}
