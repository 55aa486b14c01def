/*
 * Mirrors a completion outcome onto the held future: null requires it to be done already, a
 * CancellationException cancels it, and any other error sets its cause, or the error itself if
 * there is none.
 */
package unnamed

import java.util.concurrent.CancellationException

class FutureCompletionCallback(val future: FutureHolder<Any?>) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        if (it == null) {
            require(future.future.isDone)
        } else if (it is CancellationException) {
            future.future.cancel(true)
        } else {
            future.future.setException(it.cause ?: it)
        }
    }

}
