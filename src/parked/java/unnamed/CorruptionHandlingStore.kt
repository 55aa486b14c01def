/*
 * Keeps the given CorruptionException-to-data function, cast to rD1, as a field.
 */
package unnamed

import androidx.datastore.core.CorruptionException

class CorruptionHandlingStore<T>(produceNewData: (CorruptionException) -> T) {
    val produceNewData: rD1 = produceNewData as rD1
}
