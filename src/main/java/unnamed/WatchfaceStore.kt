/*
 * Declares a store for watchface purchases that fetches the user's purchases, applies, claims and
 * restores them, and lists the state and error types those calls can produce. State classes extend
 * BillingError.SystemErrorFailure with an AppError. Exception classes extend
 * BillingError.WrappedException with a message and an optional cause. Every nested class keeps one
 * companion instance, and each exception's instance has a generic text and a null cause. The
 * purchase, restore and claim calls suspend, so they must run inside a coroutine.
 */
package unnamed

interface WatchfaceStore {
    /**
     * Each state has one shared instance built with its matching billing AppError, though the
     * constructor stays open to any type.
     */
    abstract class LookupState(type: AppError) : BillingError.SystemErrorFailure(type) {
        class LookupStateFound(type: AppError) : LookupState(type) {
            companion object {
                val instance: LookupStateFound = LookupStateFound(AppError.BillingError9007.DEFAULT)
            }
        }
        class LookupStateMissing(type: AppError) : LookupState(type) {
            companion object {
                val instance: LookupStateMissing = LookupStateMissing(AppError.BillingError9008.DEFAULT)
            }
        }
    }

    /**
     * Follows the same pattern as LookupState: success and failure each get a shared instance
     * built with its own AppError.
     */
    abstract class ResultState(type: AppError) : BillingError.SystemErrorFailure(type) {
        class ResultStateSuccess(type: AppError) : ResultState(type) {
            companion object {
                val instance: ResultStateSuccess = ResultStateSuccess(AppError.BillingError9009.DEFAULT)
            }
        }
        class ResultStateFailure(type: AppError) : ResultState(type) {
            companion object {
                val instance: ResultStateFailure = ResultStateFailure(AppError.BillingError9010.DEFAULT)
            }
        }
    }

    /**
     * Sits outside both state groups, so a check against LookupState or ResultState will not match
     * it.
     */
    class FallbackResult(type: AppError) : BillingError.SystemErrorFailure(type) {
        companion object {
            val instance: FallbackResult = FallbackResult(AppError.BillingError9011.DEFAULT)
        }
    }

    /**
     * Its shared instance carries only a generic message and no cause, so build a new instance to
     * keep the underlying error.
     */
    class PurchaseClaimException(msg: String, cause: Throwable?) : BillingError.WrappedException(msg, cause) {
        companion object {
            val instance: PurchaseClaimException = PurchaseClaimException("Claiming watchface purchase failed for unknown reasons", null)
        }
    }

    class RestoreFailedException(msg: String, cause: Throwable?) : BillingError.WrappedException(msg, cause) {
        companion object {
            val instance: RestoreFailedException = RestoreFailedException("Restoring broken transactions failed for unknown reasons", null)
        }
    }

    class ClaimAccessException(msg: String, cause: Throwable?) : BillingError.WrappedException(msg, cause) {
        companion object {
            val instance: ClaimAccessException = ClaimAccessException("Claiming all access failed for unknown reasons", null)
        }
    }

    /**
     * Decides retry from a failure's text, not from an error object.
     */
    fun isRetryable(failure: String): Boolean

    /**
     * Results other than fetchPurchases/restoreTransactions are typed Any?, so callers must check
     * or cast what comes back.
     */
    suspend fun applyPurchase(purchase: com.android.billingclient.api.Purchase): Any?

    /** The store's purchases of this user. */
    suspend fun fetchPurchases(): ApiResult<List<com.android.billingclient.api.Purchase>>

    /**
     * Unlike the calls around it, this does not suspend.
     */
    fun getProductIds(): List<String>

    suspend fun restoreAll(): Any?

    /** Asks the server to restore the purchases of these order ids; answers how many it restored. */
    suspend fun restoreTransactions(transactions: List<String>, userId: String): ApiResult<Int>

    /**
     * Claims one transaction for one product, while claimAll takes an untyped list whose element
     * types are not checked here.
     */
    suspend fun claimWatchface(transactionId: String, productId: String): Any?

    suspend fun claimAccess(): Any?

    suspend fun claimAll(allPurchaseTransactions: List<*>): Any?
}
