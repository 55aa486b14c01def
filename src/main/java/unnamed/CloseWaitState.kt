/*
 * Holds two private atomic fields and defines no methods that use them.
 */
package unnamed

import kotlinx.atomicfu.atomic

class CloseWaitState {
    private val _closeWaitJob = atomic<Any?>(null)
    private val closed = atomic(0)
}
