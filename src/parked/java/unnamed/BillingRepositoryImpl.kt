package unnamed

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.Purchase

class BillingRepositoryImpl(
    private val billingClientDelegate: BillingClientDelegate,
    private val dispatcher: AppDispatcher
) : BillingRepository, StatefulComponent {

    private val state: LP2<BillingUiState> = wrapValue(BillingUiState())

    override val uiState: ReadOnlyStateFlow<BillingUiState> = StateHelper.asReadOnly(state)

    private var productDetailsMap: Map<String, Cg2> = emptyMap()
    private var pendingProductIds: List<String> = emptyList()

    // Compare-and-set loop: retries until the state is replaced without a concurrent change.
    private inline fun LP2<BillingUiState>.updateState(transform: BillingUiState.() -> BillingUiState) {
        while (true) {
            val current = value
            if (l(current, current.transform())) return
        }
    }

    private suspend fun getBillingClient(): BillingClientWrapper? =
        when (val result = billingClientDelegate.awaitClient()) {
            is Result.Success -> result.value
            is Result.Failure -> null
        }

    override suspend fun refreshProductDetails(productIds: List<String>): Result<Unit, BillingError> {
        val billingClient = getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        // Set before any await so that a later call can mark this one as stale when its response
        // arrives.
        pendingProductIds = productIds

        // An empty list skips the details query and keeps the previous productDetailsMap, but
        // purchases are still refreshed.
        if (productIds.isNotEmpty()) {
            val productList = productIds.map { productId ->
                Rk2.b.a().apply {
                    this.a = productId
                    this.b = "inapp"
                }.a()
            }

            val params = Rk2.a().apply {
                b(productList)
            }.build()

            val deferred = pendingValue<Eg2>()
            val listener = tE().apply {
                this.a = deferred
            }
            billingClient.d(params, listener)
            val response = deferred.await()

            // A newer call has replaced the pending ids while this one waited, so this stale
            // response is dropped and neither products nor purchases are touched.
            if (pendingProductIds != productIds) {
                return Result.Success(Unit)
            }

            // A failed query clears the map, so launchPurchaseFlow returns false for every product
            // until a refresh succeeds.
            productDetailsMap = if (response.a.responseCode == 0) {
                response.b.orEmpty().associateBy { it.productId }
            } else {
                emptyMap()
            }

            state.updateState {
                copy(
                    products = productDetailsMap.mapNotNull { (productId, details) ->
                        val price = details.a()
                        // Products without a price are left out of uiState but stay in
                        // productDetailsMap, so they can still be launched.
                        if (price != null) {
                            productId to PackIcon(
                                amountMicros = price.b,
                                productId = productId,
                                formattedPrice = price.formattedPrice,
                                currencyCode = price.priceCurrencyCode
                            )
                        } else {
                            null
                        }
                    }.toMap(),
                    failed = response.a.responseCode != 0
                )
            }
        }

        val purchasesParams = Tk2.a().apply {
            this.a = "inapp"
        }.build()

        val purchasesDeferred = pendingValue<nk2>()
        val purchasesListener = PurchaseQueryListener().apply {
            this.purchasesCallback = purchasesDeferred
        }
        billingClient.e(purchasesParams, purchasesListener)
        val purchasesResult = purchasesDeferred.await()

        // On failure the previous purchases stay in uiState.
        return if (purchasesResult.a.responseCode != 0) {
            Result.Failure(BillingRepository.QueryError)
        } else {
            state.updateState {
                copy(
                    purchases = purchasesResult.b.mapNotNull { purchase ->
                        mapPurchase(purchase)
                    }
                )
            }
            Result.Success(Unit)
        }
    }

    override suspend fun queryProductDetails(
        productIds: ArrayList<String>
    ): Result<Eg2, BillingError> {
        val billingClient =
            getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        val productList: MutableList<Rk2.b> = arrayListOf()
        productIds.forEach {
            productList.add(
                Rk2.b.a().apply {
                    this.a = it
                    this.b = "inapp"
                }.a()
            )
        }

        // An empty id list passes null params to d.
        val productDetailsParams = if (productList.isNotEmpty()) {
            Rk2.a().apply { b(productList) }
                .build()
        } else {
            null
        }
        return dispatcher.withContextSafe {
            val deferred = pendingValue<Eg2>()
            val listener = tE().apply {
                this.a = deferred
            }
            billingClient.d(productDetailsParams, listener)
            val details = deferred.await()
            if (details.a.responseCode == 0) {
                // Success needs both an OK code and a non-null details list.
                details.b?.let { Result.Success(details) } ?: Result.Failure(
                    BillingRepository.EmptyResult
                )
            } else {
                Result.Failure(BillingRepository.QueryError)
            }
        }
    }

    /**
     * The update is applied on the dispatcher context, and handle receives this repository.
     */
    override suspend fun handleBillingUpdate(update: BillingUpdate) =
        dispatcher.withContextSafe {
            update.handle(this@BillingRepositoryImpl)
        }

    private var billingFlowActive = false

    suspend fun launchPurchaseFlow(
        activity: Activity,
        request: TokenPurchaseRequest,
        shouldContinue: () -> Boolean
    ): Boolean {
        val billingClient = getBillingClient() ?: return false
        val details =
            productDetailsMap[request.productId] ?: return false
        // Checked after the suspending client lookup, since the activity may have finished or the
        // caller given up meanwhile.
        if (activity.isFinishing || activity.isDestroyed || !shouldContinue()) return false
        billingFlowActive = true
        val productDetailsParamsList: List<xE.b> = listOf(
            xE.b.a().apply {
                b(details)
            }.a()
        )

        val billingFlowParams = xE.a().apply {
            this.c = ArrayList(productDetailsParamsList)
            this.a = request.obfuscatedAccountId
            this.b = request.obfuscatedProfileId
        }.a()

        val response = billingClient.launchBillingFlow(activity, billingFlowParams)
        val result = response.responseCode == 0
        if (result.not()) {
            billingFlowActive = false
            // 7 is ITEM_ALREADY_OWNED in Play Billing. A refresh with the last requested ids is
            // run so the owned purchase reaches uiState, and its result is ignored.
            if (response.responseCode == 7) {
                refreshProductDetails(pendingProductIds)
            }
        }
        return result
    }

    override suspend fun queryPurchases(
        productTypes: List<ProductType>
    ): Result<MutableList<String>, BillingError> {
        val client = getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        return fetchPurchasesForTypes(client, productTypes)
    }

    private suspend fun fetchPurchasesForTypes(
        client: BillingClientWrapper,
        types: List<ProductType>
    ): Result<MutableList<String>, BillingError> {
        val productIds = mutableListOf<String>()
        val errors = mutableMapOf<ProductType, BillingError>()
        types.forEach {
            when (val result = queryPurchasesWithType(it, client)) {
                is Result.Success -> productIds.addAll(result.value.map { purchase ->
                    purchase.products
                }.flatten())

                is Result.Failure -> {
                    errors[it] = result.error
                }
            }
        }
        // Any product id counts as success even if other types failed; only the first failing type
        // is logged. No types, or no purchases at all, gives Failure.
        if (productIds.isNotEmpty()) {
            if (errors.isNotEmpty()) {
                Log.e(
                    BillingRepository::class.java.simpleName,
                    "An error occurred while trying to fetch the purchases of ProductType: " +
                            "${errors.keys.first()}. Other ProductTypes have been succesfuly fetched, returning result."

                )
            }
            return Result.Success(productIds)
        }
        val error: BillingError =
            if (errors.isNotEmpty()) errors[errors.keys.first()]
                ?: BillingRepository.QueryError else BillingRepository.QueryError
        return Result.Failure(error)
    }

    override suspend fun consumePurchase(purchaseToken: String): Result<Unit, BillingError> {
        val client = getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        require(purchaseToken != null) { "Purchase token must be set" }
        val consumeParams = Ol1().apply {
            this.b = purchaseToken
        }
        val deferred = pendingValue<ConsumeResponse>()
        val listener = sE().apply {
            this.a = deferred
        }
        client.a(listener, consumeParams)
        val response: ConsumeResponse = deferred.await()
        val responseCode = response.billingResult.responseCode
        // 8 is ITEM_NOT_OWNED in Play Billing; it is treated like success so the token is still
        // removed from uiState.
        if (responseCode != 0 && responseCode != 8) {
            return Result.Failure(BillingRepository.QueryError)
        }
        state.updateState {
            copy(
                purchases = purchases.filter {
                    it.purchaseData.purchaseToken != purchaseToken
                }
            )
        }
        return Result.Success(Unit)
    }

    override suspend fun queryPurchasesForType(
        productType: ProductType.SubsType
    ): Result<List<String>, BillingError> {
        val client = getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        return queryPurchasesWithType(productType, client).mapValue { purchases ->
            purchases.map {
                it.products
            }.flatten()
        }
    }

    suspend fun queryPurchasesWithType(
        productType: ProductType,
        client: BillingClientWrapper
    ): Result<List<Purchase>, BillingError> {
        val type = when (productType) {
            is ProductType.InAppType -> "inapp"
            is ProductType.SubsType -> "subs"
        }
        val params = Tk2.a().apply {
            this.a = type
        }.build()

        return dispatcher.withContextSafe {
            val deferred = pendingValue<nk2>()
            val listener = PurchaseQueryListener().apply {
                this.purchasesCallback = deferred
            }
            client.e(params, listener)
            val purchasesResult = deferred.await()
            if (purchasesResult.a.responseCode == 0) {
                Result.Success(purchasesResult.b)
            } else {
                Result.Failure(BillingRepository.QueryError)
            }
        }
    }

    companion object {
        private fun mapPurchase(purchase: Purchase): PurchaseInfo? {
            val metadata = purchase.a()
            val accountId = metadata?.a as String?
            if (metadata == null || accountId == null || metadata.b != "facer_tokens:$accountId") {
                return null
            }
            // A missing purchaseState reads as 1.
            val purchaseState = purchase.c.optInt("purchaseState", 1)
            val isPending = purchaseState == 4
            if (!isPending && purchaseState == 4) {
                return null
            }
            // Purchases holding zero or several products are dropped.
            val productId = purchase.products.singleOrNull() ?: return null
            val purchaseData = PurchaseData(
                store = StoreType.GOOGLE,
                packId = accountId,
                productId = productId,
                transactionId = purchase.c.optString("orderId").takeIf { it.isNotEmpty() }
                    ?: purchase.purchaseToken,
                purchaseToken = purchase.purchaseToken,
            )
            return PurchaseInfo(purchaseData, isPending)
        }
    }

    override fun onStart(owner: St1) {
        state.updateState {
            // The counter changes on every start, so collectors get a new state even when nothing
            // else changed.
            copy(recoveryRequested = recoveryRequested + 1)
        }
    }
}
