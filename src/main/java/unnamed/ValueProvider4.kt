/*
 * Reads a value of type T out of a Compose CompositionLocalMap.
 */
package unnamed

import androidx.compose.runtime.CompositionLocalMap

interface ValueProvider<T> {
    fun provide(map: CompositionLocalMap): T
}
