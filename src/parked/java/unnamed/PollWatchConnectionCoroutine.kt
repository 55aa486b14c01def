/*
 * While isConnected is false, calls tryConnect until it succeeds and then sets isConnected to
 * true; flatMapLatest cancels a running retry loop whenever isConnected emits a new value, and a
 * true value maps to an empty flow.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun WatchConnectionViewModel.pollWatchConnection() {
    isConnected.flatMapLatest { isCurrentlyConnected ->
        if (!isCurrentlyConnected) {
            flow<Unit> {
                var connectionSucceeded =
                    establishWatchConnectionUseCase.connector.tryConnect()
                while (!connectionSucceeded) {
                    // Retries every 3000 ms until tryConnect succeeds, then sets isConnected to
                    // true.
                    delay(3000)
                    connectionSucceeded =
                        establishWatchConnectionUseCase.connector.tryConnect()
                }
                // Emitting true switches flatMapLatest to the empty flow, so no connect attempts
                // run until isConnected turns false again.
                isConnected.value = true
            }
        } else {
            emptyFlow<Unit>()
        }
    }.collect(ConnectionStateCollector)
}
