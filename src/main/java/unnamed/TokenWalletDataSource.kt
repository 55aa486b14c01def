package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps the in-memory transaction state and the cached wallets, one per cache key (the app's
 * database of cached wallets is not in the build, so they live as long as the process).
 */
class TokenWalletDataSource(
    val dispatcher: CoroutineDispatcher
) {
    internal val state: MutableStateFlow<TokenRuntimeState> = MutableStateFlow(TokenRuntimeState())
    val stateFlow: StateFlow<TokenRuntimeState> = state.asStateFlow()

    private val cached = MutableStateFlow<Map<String, TokenWalletCache>>(emptyMap())

    /** Every cached wallet by its cache key, again on each change. */
    val owners: Flow<Map<String, TokenWalletCache>> = cached.asStateFlow()

    /** Stores the wallet under [cacheKey], keeping the catalog cached before (an empty one at first). */
    fun saveBalance(cacheKey: String, wallet: ParseTokenWallet) {
        cached.update { it + (cacheKey to TokenWalletCache(wallet, it[cacheKey]?.catalog ?: ParseTokenCatalog(emptyList()))) }
    }

    /** Stores the catalog under [cacheKey]; without a cached wallet there is nothing to attach it to. */
    fun saveCatalog(cacheKey: String, catalog: ParseTokenCatalog) {
        cached.update { current -> current[cacheKey]?.let { current + (cacheKey to it.copy(catalog = catalog)) } ?: current }
    }

    /**
     * Records the id at most once and maps it to ownerKey, replacing any earlier owner for that
     * id.
     */
    fun addTransactionOwner(transactionId: String, ownerKey: String) {
        // distinct keeps the first occurrence, so an id that is already present keeps its
        // position.
        state.update {
            it.copy(
                finishTransactionIds = (it.finishTransactionIds + transactionId).distinct(),
                finishOwnerKeys = it.finishOwnerKeys + (transactionId to ownerKey)
            )
        }
    }

    /**
     * An id that is not present leaves both collections unchanged. List minus removes only the
     * first match, and addTransactionOwner keeps ids distinct.
     */
    fun removeTransaction(transactionId: String) {
        state.update {
            it.copy(
                finishTransactionIds = it.finishTransactionIds - transactionId,
                finishOwnerKeys = it.finishOwnerKeys - transactionId
            )
        }
    }
}
