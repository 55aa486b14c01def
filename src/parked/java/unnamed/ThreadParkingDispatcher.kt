/*
 * A coroutine that unparks the thread it was built with once it completes.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class ThreadParkingDispatcher<T>(
    context: CoroutineContext,
    val thread: Thread,
    val eventLoop: EventLoop?
) : AbstractCoroutine<T>(context, true, true) {
    /**
     * Unpark is skipped when completing on the target thread itself, since that thread is already
     * running.
     */
    override fun afterCompletion(state: Any?) {
        // Wakeup target thread
        if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
    }
}
