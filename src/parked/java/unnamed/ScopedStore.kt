package unnamed

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext

interface ScopedStore : CoroutineScope, Closeable {
    fun addObserver(observingScope: ClientScope)

    fun getSubscriptions(): Set<TypedMarker<*>>

    suspend fun execute(query: StoreRequest): Any?

    class Dispatch {
        companion object {
            /**
             * Runs [ScopedStore.execute] for [query] in a context whose job is a child of the
             * request's parent job and is tied to the calling coroutine's job.
             */
            @OptIn(InternalCoroutinesApi::class)
            suspend fun executeSuspend(
                store: BaseScopedStore,
                query: StoreRequest
            ): Any? {
                // This job is a child of the request's parent job, so cancelling that parent also
                // cancels this call.
                val cancellableJob = Job(query.parentJob)
                val newContext = store.coroutineContext + cancellableJob + callContextElement
                // Link the new job to the job of the calling coroutine, if there is one.
                val parentJob = currentCoroutineContext()[Job]
                if (parentJob != null) {
                    // With onCancelling and invokeImmediately, the handler runs as soon as the
                    // caller starts cancelling, or at once if it already is. A normal completion
                    // has a null cause and leaves the call running.
                    val handle = parentJob.invokeOnCompletion(
                        onCancelling = true,
                        invokeImmediately = true
                    ) { cause -> if (cause != null) cancellableJob.cancel() }
                    // Disposes the handler when the call's job completes, so the caller's job no
                    // longer holds it.
                    cancellableJob.invokeOnCompletion { handle.dispose() }
                }
                // The holder carries the same context the async block runs in. await rethrows the
                // call's failure.
                return store.async(newContext + CallContextHolder(newContext)) {
                    store.execute(query)
                }.await()
            }
        }
    }
}
