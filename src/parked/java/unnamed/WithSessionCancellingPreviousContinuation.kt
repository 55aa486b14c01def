/*
 * Runs action on a fresh session so that one holder tracks one session at a time. The new session
 * atomically replaces the previous one, whose a is cancelled and joined before action starts. On
 * exit the holder is cleared only if it still holds this session, so a newer session is left in
 * place.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

suspend fun <T, R> CoroutineScope.withSessionCancellingPrevious(
    currentSession: AtomicReference<VE2<T>?>,
    block: (CoroutineScope) -> T,
    action: suspend (T) -> R
): R {
    val session = VE2(this.coroutineContext.job, block(this))
    val previousSession = currentSession.getAndSet(session)
    previousSession?.let {
        it.a.cancel()
        it.a.join()
    }
    try {
        return action(session.b)
    } finally {
        while (true) {
            if (currentSession.compareAndSet(session, null)) {
                // This session was removed from the holder
                break
            } else if (currentSession.get() != session) {
                // Another session has already replaced this one
                break
            }
        }
    }
}
