package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

internal class SessionMutexSessionCoroutine(
    val block: (CoroutineScope) -> Any?,
    val currentSession: AtomicReference<ConsumeFlag<Any?>?>,
    val action: suspend (Any?) -> Any?
) {
    // Starts a new session, cancelling and awaiting the previous one, then runs the action
    // and clears the session again if it is still the current one.
    suspend fun run(coroutineScope: CoroutineScope): Any? {
        val newSession = ConsumeFlag(coroutineScope.coroutineContext.job, block(coroutineScope))
        val previous = currentSession.getAndSet(newSession)
        if (previous != null) {
            previous.job.cancel()
            previous.job.join()
        }
        try {
            return action(newSession.value)
        } finally {
            // Clears the slot only while it still holds this session; a newer session installed
            // meanwhile stays.
            while (!currentSession.compareAndSet(newSession, null) && currentSession.get() === newSession) {
            }
        }
    }

}
