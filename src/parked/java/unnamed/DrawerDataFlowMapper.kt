/*
 * Maps each OperationResult to a nullable balance amount and emits it to upstream. A success
 * yields the snapshot's balance amount only when the snapshot is enabled, and any failure yields
 * null.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DrawerDataFlowMapper<T>(val upstream: FlowCollector<Long?>): FlowCollector<T> {
    override suspend fun emit(it: T): Unit {
        val wallet = (it as OperationResult<*>)
        val balance = when (wallet) {
            is OperationResult.Success<*> -> {
                val snapshot = wallet.value as TokenWalletSnapshot
                val amount = snapshot.balance?.amount
                if (snapshot.isEnabled) amount else null
            }
            is OperationResult.Failure<*> -> null
        }
        return upstream.emit(balance)
    }
}
