package unnamed

import unnamed.Query
import app.cash.sqldelight.coroutines.asFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

/**
 * Keeps the in-memory transaction state and exposes the cached wallets stored in the database.
 */
class TokenWalletDataSource(
    private val database: ServiceLocator2,
    private val json: Json,
    private val dispatcher: CoroutineDispatcher
) {
    private val state: MutableStateFlow<TokenRuntimeState> = MutableStateFlow(TokenRuntimeState())
    val stateFlow: StateFlow<TokenRuntimeState> = state.asStateFlow()
    /**
     * Runs the query again on every table change; flowOn moves the query and the decoding onto
     * dispatcher.
     */
    val owners: Flow<Map<String, TokenWalletCache>> = TokenOwnerFlow(
        database.database.selectAll().asFlow(),
        this
    ).flowOn(dispatcher)

    private class TokenOwnerFlow(
        private val flow: Flow<Query<TokenWalletCache2>>,
        private val dataSource: TokenWalletDataSource
    ) : Flow<Map<String, TokenWalletCache>> {

        override suspend fun collect(collector: FlowCollector<Map<String, TokenWalletCache>>) {
            flow.collect(TokenOwnerFlowCollector(collector, dataSource))
        }

        private class TokenOwnerFlowCollector(
            private val collector: FlowCollector<Map<String, TokenWalletCache>>,
            private val dataSource: TokenWalletDataSource
        ) : FlowCollector<Query<TokenWalletCache2>> {

            // Rows whose snapshot cannot be decoded are skipped.
            override suspend fun emit(value: Query<TokenWalletCache2>) {
                // The query runs again on each emission, so every map holds the full table, not a
                // diff.
                val entities = value.executeAsList()
                collector.emit(
                    entities.mapNotNull { entity ->
                        runCatching {
                            // If two rows share a cacheKey, toMap keeps the later one.
                            entity.cacheKey to dataSource.json.decodeFromString(TokenWalletCache.serializer(), entity.snapshotJson)
                        }.getOrNull()
                    }.toMap()
                )
            }
        }
    }

    /**
     * Records the id at most once and maps it to ownerKey, replacing any earlier owner for that
     * id.
     */
    fun addTransactionOwner(transactionId: String, ownerKey: String) {
        val d = state
        var pair: Pair<String, String>
        var list: List<String>
        var newFinishTransactionOwners: Map<String, String>
        // Retry until the compare-and-set wins against concurrent updates.
        while (true) {
            val currentValue = d.value
            val newFinishTransactionIds = currentValue.finishTransactionIds + transactionId
            // distinct keeps the first occurrence, so an id that is already present keeps its
            // position.
            list = newFinishTransactionIds.distinct()
            val finishTransactionOwners = currentValue.finishTransactionOwners
            pair = (transactionId to ownerKey)
            newFinishTransactionOwners = finishTransactionOwners + pair
            if (d.compareAndSet(
                    currentValue, currentValue.copy(
                        finishTransactionIds = list,
                        finishTransactionOwners = newFinishTransactionOwners
                    )
                )
            ) {
                return
            }
        }
    }

    /**
     * An id that is not present leaves both collections unchanged. List minus removes only the
     * first match, and addTransactionOwner keeps ids distinct.
     */
    fun removeTransaction(transactionId: String) {
        val d = state
        var currentValue: TokenRuntimeState
        var newFinishTransactionIds: List<String>
        // The loop runs again whenever another update changed the state between the read and the
        // compare-and-set.
        do {
            currentValue = d.value
            newFinishTransactionIds = currentValue.finishTransactionIds - transactionId
        } while (!d.compareAndSet(
                currentValue, currentValue.copy(
                    finishTransactionIds = newFinishTransactionIds,
                    finishTransactionOwners = currentValue.finishTransactionOwners - transactionId
                )
            ))
    }
}
