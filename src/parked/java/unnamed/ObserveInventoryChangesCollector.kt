package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Forwards inventory updates into the producer scope until it is closed
suspend fun UserInventoryRepository.observeInventoryChanges(
    scope: ProducerScope<Any>,
) {
    // trySend drops an update the channel cannot take instead of suspending. An error closes the
    // channel with it.
    val disposable = userInventoryStatus.observable.subscribe(
        { inventory -> scope.trySend(inventory) },
        { error -> scope.close(error) }
    )
    // Suspends until the channel closes, then disposes the subscription.
    scope.awaitClose { disposable.dispose() }
}
