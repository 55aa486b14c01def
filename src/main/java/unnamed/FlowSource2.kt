/*
 * Contract for a source that exposes a Flow plus a suspending two-argument collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FlowSource2<T> {
    val flow: Flow<T>

    suspend fun collect(block: Function2<*, *, *>): Any?
}
