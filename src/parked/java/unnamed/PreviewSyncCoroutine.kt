/*
 * Signals the syncer with null, waiting 300 milliseconds first when asked.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun previewSync(shouldDelay: Boolean, syncer: CoroutineSink<Unit>) {
    if (shouldDelay) {
        delay(300)
    }
    syncer.sync(null)
}
