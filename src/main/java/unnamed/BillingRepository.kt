package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The token shop's access to the store: product details, purchases, consumption. Answers with
 * [Result]; the two errors below stand for "no connected billing client" and "the store said no".
 */
interface BillingRepository {
    val uiState: StateFlow<BillingUiState>

    suspend fun refreshProductDetails(productIds: List<String>): Result<Unit, BillingError>

    suspend fun queryProductDetails(productIds: ArrayList<String>): Result<ProductDetailsResponse, BillingError>

    suspend fun handleBillingUpdate(update: BillingUpdate)

    suspend fun queryPurchases(productTypes: List<ProductType>): Result<MutableList<String>, BillingError>

    suspend fun consumePurchase(purchaseToken: String): Result<Unit, BillingError>

    suspend fun queryPurchasesForType(productType: ProductType.SubsType): Result<List<String>, BillingError>

    object EmptyResult : BillingError(null)

    object QueryError : BillingError(null)
}
