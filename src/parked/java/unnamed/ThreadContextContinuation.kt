/*
 * Resumes a delegate continuation with its coroutine context installed in thread state for the
 * duration of the call, then restores the previous state. The constructor ensures
 * NoopCoroutineElement is in the context. If the delegate has no AppDispatcher, the constructor
 * also saves the context and the prior state in a ThreadLocal. afterResume first restores any
 * state saved this way, then installs the delegate's context and resumes it. Afterwards it
 * restores the prior state, unless a tracked undispatched continuation reports that its saved
 * state was already taken.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

class ThreadContextContinuation<T> : DelegatingCoroutine<T> {
    @Volatile
    private var threadLocalIsSet: Boolean
    @JvmField
    val contextHolder: ThreadLocal<Pair<CoroutineContext, Any?>>

    /**
     * Adds NoopCoroutineElement only when it is absent, so the context passed to the superclass
     * always carries it.
     */
    constructor(delegate: Continuation<T>, context: CoroutineContext) : super(delegate, (if (context[NoopCoroutineElement] != null) context else context.plus((NoopCoroutineElement)))) {
        threadLocalIsSet = false
        contextHolder = ThreadLocal()
        // Without a dispatcher the coroutine may run on the calling thread, so its context is saved now.
        if (delegate.context[ContinuationInterceptor.Key] !is AppDispatcher) {
            val contextBeforeLocks = ThreadContextState.updateThreadContext(context, null)
            // Updating and then immediately restoring captures the prior thread state without
            // leaving the new context installed.
            ThreadContextState.restoreThreadContext(context, contextBeforeLocks)
            saveThreadContext(context, contextBeforeLocks)
        }
    }

    // Returns false when the saved context was already taken by afterResume.
    fun clearThreadLocal(): Boolean {
        // wasCleared is true only when a context was saved and the ThreadLocal on this thread is
        // now empty.
        val wasCleared = threadLocalIsSet && contextHolder.get() == null
        contextHolder.remove()
        return !wasCleared
    }

    fun saveThreadContext(context: CoroutineContext, contextBeforeLocks: Any?) {
        threadLocalIsSet = true
        contextHolder.set(Pair(context, contextBeforeLocks))
    }

    override fun afterResume(state: Any?) {
        if (threadLocalIsSet) {
            val contextAndState = contextHolder.get()
            if (contextAndState != null) {
                // A ThreadLocal is per thread, so on any thread other than the one that saved the
                // pair, get returns null and nothing is restored.
                ThreadContextState.restoreThreadContext(contextAndState.first, contextAndState.second)
            }
            contextHolder.remove()
        }

        val toResume = CompletionStates.toResult(state)
        val continuation = this.continuation
        val context = continuation.context
        val contextBeforeLocks = ThreadContextState.updateThreadContext(context, null)
        // When updateThreadContext returns NO_THREAD_MARKER, no undispatched tracking is done and
        // retainedContext stays null.
        val retainedContext = if (contextBeforeLocks !== ThreadContextState.NO_THREAD_MARKER) {
            ContinuationDispatcher.trackUndispatched(continuation, context, contextBeforeLocks)
        } else {
            null
        }
        try {
            this.continuation.resumeWith(toResume)
        } finally {
            // Restoring in finally brings back the thread's prior state even when resumeWith
            // throws. It is skipped only when the tracked continuation's saved context was already
            // taken.
            if (retainedContext == null || retainedContext.clearThreadLocal()) {
                ThreadContextState.restoreThreadContext(context, contextBeforeLocks)
            }
        }
    }
}
