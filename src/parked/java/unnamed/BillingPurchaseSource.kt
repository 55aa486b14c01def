/*
 * Reads Google Play billing data: the ids of owned products, the details of given product ids, and
 * the launch of a purchase flow. Each query first asks billingClientDelegate for an active client
 * and returns ErrorResult(PurchaseSource.BillingClientUnavailable) when that fails, before any
 * query is built. Purchase queries for each type go through queryPurchasesForType, which builds
 * QueryPurchasesParams and runs obtainPurchases on the injected dispatcher. The product details
 * query and launchFlowBlock also run inside withContext(dispatcher), so callers may suspend from
 * any context.
 */
package unnamed

import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import unnamed.LoadResult.ErrorResult
import unnamed.LoadResult.SuccessResult

internal class BillingPurchaseSource(
    val billingClientDelegate: BillingClientDelegate,
    val dispatcher: CoroutineDispatcher
) : PurchaseSource {

    override suspend fun queryPurchases(products: List<PurchaseType>): LoadResult<List<String>> {
        // The return in the ErrorResult branch leaves the whole function, so billingResult only
        // ever holds a connected client holder.
        val billingResult = when (val connectionResult = billingClientDelegate.obtainActiveBillingClient()) {
            is SuccessResult -> connectionResult.value
            is ErrorResult -> return ErrorResult(PurchaseSource.BillingClientUnavailable)
        }
        return fetchPurchasesForTypes(billingResult, products)
    }

    override suspend fun queryPurchasesOfType(productType: PurchaseType.Subscription): LoadResult<List<Purchase>> {
        // Same connection check as queryPurchases, made through fetchBillingResult, where null
        // means the connection failed.
        val billingResult = fetchBillingResult() ?: return ErrorResult(PurchaseSource.BillingClientUnavailable)

        val result = queryPurchasesForType(productType, billingResult)
        val mapper = PurchaseListMapper()
        return mapSuccess(result, mapper)
    }

    override suspend fun queryProductDetails(products: ArrayList<String>) =
        when (val connectionResult = billingClientDelegate.obtainActiveBillingClient()) {
            is SuccessResult -> {
                // Details are always requested as the "inapp" type, even for subscription ids.
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(products)
                    .setType("inapp")
                    .build()
                // The details query runs on the injected dispatcher, not on the caller's context.
                withContext(dispatcher) { queryProductDetailsBlock(connectionResult.value, params) }
            }
            is ErrorResult -> ErrorResult(PurchaseSource.BillingClientUnavailable)
        }

    /**
     * Collects the product ids of the purchases of every given type. A failed type is only
     * reported as an error when no other type returned any product.
     */
    private suspend fun fetchPurchasesForTypes(
        activeBillingClient: BillingClientHolder,
        types: List<PurchaseType>
    ): LoadResult<List<String>> {
        val purchases = mutableListOf<String>()
        // Keyed by type, so a type listed twice that fails twice keeps only its last error.
        val errors = mutableMapOf<PurchaseType, BillingError>()

        for (type in types) {
            val result = queryPurchasesForType(type, activeBillingClient)
            when (result) {
                is SuccessResult -> {
                    // A purchase can hold several products, so flatMap joins their ids into one
                    // flat list.
                    purchases.addAll(result.value.flatMap(Purchase::getProducts))
                }
                is ErrorResult -> {
                    errors[type] = result.error
                }
            }
        }

        // Partial success wins: if InApp yields two ids and Subscription fails, the result is
        // SuccessResult with those two ids, and only the log records the failure.
        return if (purchases.isNotEmpty()) {
            if (errors.isNotEmpty()) {
                Log.e(
                    PurchaseSource::class.java.simpleName,
                    "An error occurred while trying to fetch the purchases of ProductType: " +
                            "${errors.keys.first()}. Other ProductTypes have been succesfuly " +
                            "fetched, returning result."
                )
            }
            SuccessResult(purchases)
        } else {
            ErrorResult(
                error = if (errors.isNotEmpty()) {
                    // mutableMapOf keeps insertion order, so with several failures the error of
                    // the first failed type is returned; an empty types list reaches
                    // NoPurchasesFound.
                    errors[errors.keys.first()]
                } else {
                    PurchaseSource.NoPurchasesFound
                } ?: PurchaseSource.NoPurchasesFound
            )
        }
    }

    private suspend fun queryPurchasesForType(
        productType: PurchaseType,
        activeBillingClient: BillingClientHolder
    ): LoadResult<List<Purchase>> {
        // The sealed PurchaseType maps one to one onto the billing library's product type strings.
        val billingProductType = when (productType) {
            is PurchaseType.InApp -> BillingClient.ProductType.INAPP
            is PurchaseType.Subscription -> BillingClient.ProductType.SUBS
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(billingProductType)
            .build()
        return withContext(dispatcher) {
            obtainPurchases(activeBillingClient, params)
        }
    }

    private suspend fun fetchBillingResult(): BillingClientHolder? {
        return when (val connectionResult = billingClientDelegate.obtainActiveBillingClient()) {
            is SuccessResult -> connectionResult.value
            is ErrorResult -> null
        }
    }

    /**
     * The Int comes from launchFlowBlock, which runs on the injected dispatcher.
     */
    override suspend fun launchFlow(productDetails: PurchaseRequest): Int =
        withContext(dispatcher) { launchFlowBlock(productDetails) }
}
