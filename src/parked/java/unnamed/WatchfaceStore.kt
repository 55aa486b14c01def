package unnamed

/**
 * Purchase store contract, plus the state and error types that go with it.
 */
interface WatchfaceStore {
    /**
     * Each state has one shared instance built with its matching ApiErrorType, though the
     * constructor stays open to any type.
     */
    abstract class LookupState(type: ApiErrorType) : BillingError.ErrorWithResponse(type) {
        class LookupStateFound(type: ApiErrorType) : LookupState(type) {
            companion object {
                val instance: LookupStateFound = LookupStateFound(ApiErrorType.LookupFound.instance)
            }
        }
        class LookupStateMissing(type: ApiErrorType) : LookupState(type) {
            companion object {
                val instance: LookupStateMissing = LookupStateMissing(ApiErrorType.LookupMissing.instance)
            }
        }
    }

    abstract class ResultState(type: ApiErrorType) : BillingError.ErrorWithResponse(type) {
        class ResultStateSuccess(type: ApiErrorType) : ResultState(type) {
            companion object {
                val instance: ResultStateSuccess = ResultStateSuccess(ApiErrorType.ResultSuccess.instance)
            }
        }
        class ResultStateFailure(type: ApiErrorType) : ResultState(type) {
            companion object {
                val instance: ResultStateFailure = ResultStateFailure(ApiErrorType.ResultFailure.instance)
            }
        }
    }

    /**
     * Unlike the states above, this has no subtypes; only its single instance is predefined.
     */
    class FallbackResult(type: ApiErrorType) : BillingError.ErrorWithResponse(type) {
        companion object {
            val instance: FallbackResult = FallbackResult(ApiErrorType.Fallback.instance)
        }
    }

    /**
     * Shared instances carry a fixed message and a null cause; build a new one to attach the
     * underlying failure.
     */
    class PurchaseClaimException(msg: String, cause: Throwable?) : BillingError.ErrorWithCause(msg, cause) {
        companion object {
            val instance: PurchaseClaimException = PurchaseClaimException("Claiming watchface purchase failed for unknown reasons", null)
        }
    }

    class RestoreFailedException(msg: String, cause: Throwable?) : BillingError.ErrorWithCause(msg, cause) {
        companion object {
            val instance: RestoreFailedException = RestoreFailedException("Restoring broken transactions failed for unknown reasons", null)
        }
    }

    class ClaimAccessException(msg: String, cause: Throwable?) : BillingError.ErrorWithCause(msg, cause) {
        companion object {
            val instance: ClaimAccessException = ClaimAccessException("Claiming all access failed for unknown reasons", null)
        }
    }

    fun isRetryable(failure: String): Boolean

    /**
     * Results other than fetchPurchases/restoreTransactions are typed Any?, so callers must check
     * or cast what comes back.
     */
    suspend fun applyPurchase(flowBlock: FlowBlock): Any?

    /** The store's purchases of this user. */
    suspend fun fetchPurchases(): ApiResult<List<com.android.billingclient.api.Purchase>>

    fun getProductIds(): List<String>

    suspend fun restoreAll(): Any?

    /** Asks the server to restore the purchases of these order ids; answers how many it restored. */
    suspend fun restoreTransactions(transactions: List<String>, userId: String): ApiResult<Int>

    suspend fun claimWatchface(transactionId: String, productId: String): Any?

    suspend fun claimAccess(): Any?

    suspend fun claimAll(allPurchaseTransactions: List<*>): Any?
}
