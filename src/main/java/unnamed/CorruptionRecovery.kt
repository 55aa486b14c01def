/*
 * Holds a function that builds replacement data from a DataStore CorruptionException.
 */
package unnamed

import androidx.datastore.core.CorruptionException

class CorruptionRecovery<T>(
    val produceNewData: (CorruptionException) -> T,
)
