package unnamed

import kotlinx.coroutines.flow.Flow

/** The signed-in account's token wallet, catalog and token purchases, kept per store. */
interface TokenWalletRepository {
    fun observe(provider: StoreType): Flow<FetchResult<TokenWalletSnapshot>>

    suspend fun fetchWallet(provider: StoreType): FetchResult<Unit>

    /** Asks the server for a purchase request of [productId]; it appears in the snapshot. */
    suspend fun beginPurchase(provider: StoreType, productId: String, requestId: String): FetchResult<Unit>

    /** Whether a store purchase belongs to this account and may be confirmed. */
    suspend fun admitGooglePurchase(proof: TokenPurchaseProof): FetchResult<Boolean>

    /** Verifies a purchase with the server, which credits its tokens. */
    suspend fun completePurchase(proof: TokenPurchaseProof): FetchResult<Unit>

    suspend fun performOperation(
        provider: StoreType,
        action: ProviderAction,
        operationId: String,
        requestId: String
    ): FetchResult<Unit>
}
