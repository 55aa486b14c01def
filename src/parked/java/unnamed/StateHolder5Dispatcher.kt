/*
 * Holds an atomically swapped State together with a lock, and runs a suspending block as a
 * MutateTask on the default dispatcher.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class StateHolder5 {
    val state = AtomicReference<State?>(null)
    val mutex: LockHandle = Locks.create()

    class State(val dispatcher: StateDispatcher, val completion: TaskHandle)

    suspend fun <R> runOnDefaultDispatcher(block: suspend () -> R): R =
            ScopeRunner.run(MutateTask(StateDispatcher.Default, this, block, null))
}
