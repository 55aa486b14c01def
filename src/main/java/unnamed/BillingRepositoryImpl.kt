/*
 * Wraps a billing client in suspend calls and keeps a UI state flow of priced products and
 * recognized purchases. Each public call first awaits a client from the delegate and gives up
 * early if none is returned. Callback-based client queries are bridged by completing a
 * CompletableDeferred and awaiting it. refreshProductDetails fills productDetailsMap and the
 * state's products, then reloads in-app purchases; launchPurchaseFlow only launches products found
 * in that map, so a refresh must have loaded them first. Every state change goes through a
 * compare-and-set loop, and each lifecycle start bumps a recovery counter in the state.
 */
package unnamed

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * queryProductDetails, handleBillingUpdate and queryPurchasesWithType switch to the injected
 * dispatcher; refreshProductDetails, launchPurchaseFlow and consumePurchase run in the caller's
 * context.
 */
class BillingRepositoryImpl(
    private val billingClientDelegate: BillingClientDelegate,
    private val dispatcher: CoroutineDispatcher
) : BillingRepository, DefaultLifecycleObserver {

    /**
     * Internal mutable source; outside code observes it only through the read-only uiState view
     * below.
     */
    internal val state: MutableStateFlow<BillingUiState> = MutableStateFlow(BillingUiState())

    override val uiState: StateFlow<BillingUiState> = state.asStateFlow()

    /**
     * Replaced as a whole by each refresh with a non-empty id list, and emptied when that query
     * returns a non-zero code.
     */
    private var productDetailsMap: Map<String, ProductDetails> = emptyMap()
    /**
     * Holds the id list of the latest refresh call; used to drop stale responses and to rerun a
     * refresh after certain launch failures.
     */
    private var pendingProductIds: List<String> = emptyList()

    // Compare-and-set loop: retries until the state is replaced without a concurrent change.
    private inline fun MutableStateFlow<BillingUiState>.updateState(transform: BillingUiState.() -> BillingUiState) {
        // StateFlow's compareAndSet compares by equality, and the transform may run several times
        // under contention, so it must have no side effects.
        while (true) {
            val current = value
            if (compareAndSet(current, current.transform())) return
        }
    }

    /**
     * A failed client request becomes null; callers turn that into EmptyResult or false.
     */
    private suspend fun getBillingClient(): BillingClient? =
        when (val result = billingClientDelegate.awaitClient()) {
            is Result.Success -> result.value
            is Result.Failure -> null
        }

    override suspend fun refreshProductDetails(productIds: List<String>): Result<Unit, BillingError> {
        val billingClient = getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        // Set before the query suspends, so a later overlapping call overwrites it and the check
        // after the await can spot the older response.
        pendingProductIds = productIds

        // An empty list skips the product query, leaving the previous map and products as they
        // were, but purchases are still reloaded.
        if (productIds.isNotEmpty()) {
            val productList = productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }

            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

            val deferred = CompletableDeferred<ProductDetailsResponse>()
            val listener = ProductDetailsResponseListener { result, details ->
                deferred.complete(ProductDetailsResponse(result, details.productDetailsList))
            }
            billingClient.queryProductDetailsAsync(params, listener)
            val response = deferred.await()

            // Example: call A with [a] is waiting when call B with [b] starts; pendingProductIds
            // becomes [b], so A's reply returns Success without touching map, state or purchases.
            // Lists compare by content, so a repeat call with the same ids is not treated as
            // stale.
            if (pendingProductIds != productIds) {
                return Result.Success(Unit)
            }

            // A non-zero code clears the map, so launchPurchaseFlow returns false for every
            // product until a later refresh succeeds.
            productDetailsMap = if (response.billingResult.responseCode == 0) {
                response.productDetailsList.orEmpty().associateBy { it.productId }
            } else {
                emptyMap()
            }

            // Only details with a one-time purchase offer become products; the failed flag
            // reflects this query's response code alone.
            state.updateState {
                copy(
                    products = productDetailsMap.mapNotNull { (productId, details) ->
                        val price = details.oneTimePurchaseOfferDetails
                        if (price != null) {
                            productId to PackIcon(
                                amountMicros = price.priceAmountMicros,
                                productId = productId,
                                formattedPrice = price.formattedPrice,
                                currencyCode = price.priceCurrencyCode
                            )
                        } else {
                            null
                        }
                    }.toMap(),
                    failed = response.billingResult.responseCode != 0
                )
            }
        }

        val purchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        // The listener is handed this deferred, and the method suspends on it until the purchases
        // reply arrives.
        val purchasesDeferred = CompletableDeferred<PurchasesResult>()
        val purchasesListener = PurchaseQueryListener().apply {
            this.purchasesCallback = purchasesDeferred
        }
        billingClient.queryPurchasesAsync(purchasesParams, purchasesListener)
        val purchasesResult = purchasesDeferred.await()

        // When the purchases query fails, the product part of the state has already been updated
        // while purchases keep their old list.
        return if (purchasesResult.billingResult.responseCode != 0) {
            Result.Failure(BillingRepository.QueryError)
        } else {
            // The mapped list replaces all stored purchases; entries that mapPurchase rejects are
            // dropped.
            state.updateState {
                copy(
                    purchases = purchasesResult.purchasesList.mapNotNull { purchase ->
                        mapPurchase(purchase)
                    }
                )
            }
            Result.Success(Unit)
        }
    }

    /**
     * Unlike refreshProductDetails, this returns the raw reply and changes neither
     * productDetailsMap nor the state.
     */
    override suspend fun queryProductDetails(
        productIds: ArrayList<String>
    ): Result<ProductDetailsResponse, BillingError> {
        val billingClient =
            getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        val productList: MutableList<QueryProductDetailsParams.Product> = arrayListOf()
        productIds.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        // An empty id list has no query to send, so it gets the empty result.
        if (productList.isEmpty()) return Result.Failure(BillingRepository.EmptyResult)
        val productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        return withContext(dispatcher) {
            val deferred = CompletableDeferred<ProductDetailsResponse>()
            val listener = ProductDetailsResponseListener { result, details ->
                deferred.complete(ProductDetailsResponse(result, details.productDetailsList))
            }
            billingClient.queryProductDetailsAsync(productDetailsParams, listener)
            val details = deferred.await()
            // A zero code with a null details list still counts as a failure with EmptyResult.
            if (details.billingResult.responseCode == 0) {
                details.productDetailsList?.let { Result.Success(details) } ?: Result.Failure(
                    BillingRepository.EmptyResult
                )
            } else {
                Result.Failure(BillingRepository.QueryError)
            }
        }
    }

    override suspend fun handleBillingUpdate(update: BillingUpdate) =
        withContext(dispatcher) {
            // The update does its own work against this repository, on the injected dispatcher.
            update.handle(this@BillingRepositoryImpl)
        }

    /**
     * Set just before the launch call; within this class it is reset only when that call returns a
     * non-zero code.
     */
    internal var billingFlowActive = false

    suspend fun launchPurchaseFlow(
        activity: Activity,
        request: TokenPurchaseRequest,
        shouldContinue: () -> Boolean
    ): Boolean {
        // Returns false without launching when there is no client or the product was not loaded by
        // a refresh.
        val billingClient = getBillingClient() ?: return false
        val details =
            productDetailsMap[request.productId] ?: return false
        // The activity and shouldContinue are checked after the suspending client request, right
        // before the flow starts.
        if (activity.isFinishing || activity.isDestroyed || !shouldContinue()) return false
        billingFlowActive = true
        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(ArrayList(productDetailsParamsList))
            .setObfuscatedAccountId(request.obfuscatedAccountId)
            .setObfuscatedProfileId(request.obfuscatedProfileId)
            .build()

        val response = billingClient.launchBillingFlow(activity, billingFlowParams)
        // True only means the launch call returned code 0; it does not report how the purchase
        // itself ends.
        val result = response.responseCode == 0
        if (result.not()) {
            billingFlowActive = false
            // For code 7 the last refresh ids are reloaded, updating products and purchases, and
            // the result stays false.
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
        client: BillingClient,
        types: List<ProductType>
    ): Result<MutableList<String>, BillingError> {
        // Example: types [InApp, Subs]; InApp yields one purchase of product p1 and Subs fails,
        // giving Success([p1]) plus a log naming Subs.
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
        // Success needs at least one id, so queries that all succeed with no purchases still end
        // in a QueryError failure.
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
        // Uses the error of the first failed type in insertion order, falling back to QueryError
        // when no type failed.
        val error: BillingError =
            if (errors.isNotEmpty()) errors[errors.keys.first()]
                ?: BillingRepository.QueryError else BillingRepository.QueryError
        return Result.Failure(error)
    }

    override suspend fun consumePurchase(purchaseToken: String): Result<Unit, BillingError> {
        val client = getBillingClient() ?: return Result.Failure(BillingRepository.EmptyResult)
        require(purchaseToken != null) { "Purchase token must be set" }
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        val deferred = CompletableDeferred<ConsumeResponse>()
        client.consumeAsync(consumeParams) { result, _ -> deferred.complete(ConsumeResponse(result)) }
        val response: ConsumeResponse = deferred.await()
        val responseCode = response.billingResult.responseCode
        // Codes 0 and 8 are both treated as consumed, so the token is removed from state in either
        // case.
        if (responseCode != 0 && responseCode != 8) {
            return Result.Failure(BillingRepository.QueryError)
        }
        state.updateState {
            copy(
                purchases = purchases.filter {
                    // Removes every stored purchase carrying this token.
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
        // Flattens the product ids of every returned purchase; failures pass through unchanged.
        return when (val result = queryPurchasesWithType(productType, client)) {
            is Result.Success -> Result.Success(result.value.map { it.products }.flatten())
            is Result.Failure -> result
        }
    }

    suspend fun queryPurchasesWithType(
        productType: ProductType,
        client: BillingClient
    ): Result<List<Purchase>, BillingError> {
        // The when is exhaustive over the two ProductType subtypes, mapping each to the client's
        // constant.
        val type = when (productType) {
            is ProductType.InAppType -> BillingClient.ProductType.INAPP
            is ProductType.SubsType -> BillingClient.ProductType.SUBS
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(type)
            .build()

        return withContext(dispatcher) {
            val deferred = CompletableDeferred<PurchasesResult>()
            val listener = PurchaseQueryListener().apply {
                this.purchasesCallback = deferred
            }
            client.queryPurchasesAsync(params, listener)
            val purchasesResult = deferred.await()
            if (purchasesResult.billingResult.responseCode == 0) {
                Result.Success(purchasesResult.purchasesList)
            } else {
                Result.Failure(BillingRepository.QueryError)
            }
        }
    }

    companion object {
        /**
         * Returns null for any purchase this repository does not recognize, so callers drop it.
         */
        internal fun mapPurchase(purchase: Purchase): PurchaseInfo? {
            val metadata = purchase.accountIdentifiers
            val accountId = metadata?.obfuscatedAccountId
            // The profile id must equal the fixed prefix shown followed by the account id; for
            // account id abc it must end in :abc.
            if (metadata == null || accountId == null || metadata.obfuscatedProfileId != "facer_tokens:$accountId") {
                return null
            }
            // purchaseState is read from the raw JSON, defaulting to 1 when the key is absent;
            // isPending is true only when it equals 4.
            val purchaseState = org.json.JSONObject(purchase.originalJson).optInt("purchaseState", 1)
            val isPending = purchaseState == 4
            if (!isPending && purchaseState == 4) {
                return null
            }
            // Purchases with zero or several products are rejected.
            val productId = purchase.products.singleOrNull() ?: return null
            val purchaseData = PurchaseData(
                store = StoreType.GOOGLE,
                packId = accountId,
                productId = productId,
                transactionId = purchase.orderId?.takeIf { it.isNotEmpty() }
                    ?: purchase.purchaseToken,
                purchaseToken = purchase.purchaseToken,
            )
            return PurchaseInfo(purchaseData, isPending)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Each start raises the counter by one, giving observers a changed value to react to even
        // when nothing else in the state changed.
        state.updateState {
            copy(recoveryRequested = recoveryRequested + 1)
        }
    }
}
