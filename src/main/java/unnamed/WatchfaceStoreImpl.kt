/*
 * Implements the face store over Play billing and the app's server. fetchPurchases reads the
 * billing client's purchases and caches them in lastPurchases, which getProductIds reads, so
 * product ids reflect only the last successful fetch. Each claim sends one purchase's receipt JSON
 * and the package name to the claimPurchase cloud function. restoreAll, claimWatchface and
 * claimAll build on fetchPurchases and applyPurchase, and every claiming loop stops at the first
 * failure, so purchases after it are not claimed.
 */
package unnamed

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.parse.ParseCloud
import com.parse.ParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's [WatchfaceStore]: the purchases are the Play billing client's ([BillingManager]; with
 * no store on the device there are none, so everything stays unpaid), and every claim or restore
 * goes to the app's server through its cloud functions, which check the receipt with the store.
 */
class WatchfaceStoreImpl(
    private val context: Context,
    private val billingManager: BillingManager = BillingManager.getInstance(),
) : WatchfaceStore {

    /**
     * Empty until fetchPurchases succeeds, and replaced rather than merged on each successful
     * fetch.
     */
    private var lastPurchases: List<Purchase> = emptyList()

    /** The billing library's transient answers, by their response code names. */
    override fun isRetryable(failure: String): Boolean =
        failure in setOf("SERVICE_DISCONNECTED", "SERVICE_UNAVAILABLE", "NETWORK_ERROR")

    /**
     * A server error becomes a PurchaseClaimException that carries the error's message, or an
     * empty string when the error has none.
     */
    override suspend fun applyPurchase(purchase: Purchase): ApiResult<Unit> = claim(purchase) {
        WatchfaceStore.PurchaseClaimException(it.message ?: "", it)
    }

    override suspend fun fetchPurchases(): ApiResult<List<Purchase>> = withContext(Dispatchers.IO) {
        // A billing client that is not initialised or not ready answers EmptyResult without
        // querying, and the cache is left as it was.
        if (!billingManager.isInitialized() || !billingManager.billingClient.isReady) {
            ApiResult.Failure(BillingRepository.EmptyResult)
        } else {
            // A null answer counts as no purchases and also clears the cache.
            ApiResult.Success(billingManager.queryAllPurchases().orEmpty().also { lastPurchases = it })
        }
    }

    /** The products of the purchases last fetched. */
    override fun getProductIds(): List<String> = lastPurchases.flatMap { it.products }

    /**
     * A failed fetch is returned as it is; otherwise every fetched purchase is claimed in turn.
     */
    override suspend fun restoreAll(): ApiResult<Unit> =
        when (val purchases = fetchPurchases()) {
            is ApiResult.Success -> claimAll(purchases.value)
            is ApiResult.Failure -> purchases
        }

    override suspend fun restoreTransactions(transactions: List<String>, userId: String): ApiResult<Int> =
        withContext(Dispatchers.IO) {
            try {
                val result = ParseCloud.callFunction<Map<String, Any?>>(
                    "restoreBrokenTransactions",
                    mapOf("orderIds" to transactions, "userId" to userId),
                )
                // The count is the size of the server's restored list, so a missing result or a
                // restored value that is not a list gives 0; only a ParseException is caught here.
                ApiResult.Success((result?.get("restored") as? List<*>)?.size ?: 0)
            } catch (e: ParseException) {
                ApiResult.Failure(WatchfaceStore.RestoreFailedException(e.message ?: "", e))
            }
        }

    override suspend fun claimWatchface(transactionId: String, productId: String): ApiResult<Unit> {
        val purchases = fetchPurchases()
        if (purchases !is ApiResult.Success) return purchases as ApiResult.Failure
        // The purchase must match the order id and also list the product, so an order holding two
        // products matches a claim for either of them.
        val purchase = purchases.value.firstOrNull { it.orderId == transactionId && productId in it.products }
            ?: return ApiResult.Failure(WatchfaceStore.PurchaseClaimException.instance)
        return applyPurchase(purchase)
    }

    /** Claims the subscriptions (all access) that the store holds for this user. */
    override suspend fun claimAccess(): ApiResult<Unit> {
        val subscriptions = withContext(Dispatchers.IO) {
            if (billingManager.isInitialized() && billingManager.billingClient.isReady) {
                billingManager.queryPurchases(BillingClient.ProductType.SUBS)
            } else {
                null
            }
        }
        // A store that is not ready (null) and an empty list both fail with ClaimAccessException.
        if (subscriptions.isNullOrEmpty()) return ApiResult.Failure(WatchfaceStore.ClaimAccessException.instance)
        for (subscription in subscriptions) {
            val result = claim(subscription) { WatchfaceStore.ClaimAccessException(it.message ?: "", it) }
            if (result is ApiResult.Failure) return result
        }
        return ApiResult.Success(Unit)
    }

    override suspend fun claimAll(allPurchaseTransactions: List<*>): ApiResult<Unit> {
        for (purchase in allPurchaseTransactions.filterIsInstance<Purchase>()) {
            val result = applyPurchase(purchase)
            if (result is ApiResult.Failure) return result
        }
        return ApiResult.Success(Unit)
    }

    private suspend fun claim(purchase: Purchase, error: (ParseException) -> BillingError): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                ParseCloud.callFunction<Any?>(
                    "claimPurchase",
                    mapOf("receipt" to purchase.originalJson, "packageName" to context.packageName),
                )
                ApiResult.Success(Unit)
            } catch (e: ParseException) {
                ApiResult.Failure(error(e))
            }
        }
}
