/*
 * Runs mutations one at a time under a single mutex. A new mutation cancels the job of the one
 * currently recorded, unless that one has a higher priority.
 */
package unnamed

import androidx.compose.foundation.MutationInterruptedException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class MutatorQueue {

    class MutatePriority constructor(
        val priority: ScrollPriority,
        val job: ParentJob
    )

    val pending = AtomicReference<MutatePriority?>(null)

    val mutex = ResponseMapper.createDefault()

    suspend fun <R> mutate(priority: ScrollPriority = ScrollPriority.Default, block: suspend () -> R): R =
        CoroutineScopes2.withScope {
            /**
             * A job must be present in the context, since that job is what a later, stronger
             * mutation cancels.
             */
            val mutator = MutatePriority(priority, coroutineContext[ParentJob.Key]!!)
            setCurrentMutation(mutator)
            val result = mutex.withLock {
                try {
                    block.invoke()
                } finally {
                    // Clears the slot only if it still holds this mutation, so a newer mutation is
                    // not erased.
                    pending.compareAndSet(mutator, null)
                }
            }
            result
        }

    fun setCurrentMutation(newPriority: MutatePriority) {
        while (true) {
            val oldPriority = pending.get()
            if (oldPriority != null) {
                // An equal priority replaces the current mutation; only a strictly higher one
                // makes the newcomer throw.
                if (newPriority.priority < oldPriority.priority) {
                    throw CancellationException(
                        "Current mutation had a higher priority"
                    )
                }
            }
            if (pending.compareAndSet(oldPriority, newPriority)) {
                oldPriority?.job?.cancel(
                    MutationInterruptedException()
                )
                return
            }
        }
    }
}
