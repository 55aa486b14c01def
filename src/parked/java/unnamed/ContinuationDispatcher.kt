/*
 * Abstract coroutine interceptor that wraps every continuation in a DispatchedContinuation bound
 * to itself. Subclasses only implement dispatchRunnable, and dispatch forwards to it by default.
 * The element is registered under ContinuationInterceptor, and the polymorphic Key lets lookups by
 * either key find it. On release, it waits until the continuation's slot is no longer claimed,
 * then cancels any reusable continuation still held there.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

/**
 * The polymorphic key helpers and AbstractCoroutineContextKey are experimental standard-library
 * APIs.
 */
@OptIn(ExperimentalStdlibApi::class)
abstract class ContinuationDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {
    abstract fun dispatchRunnable(
        context: CoroutineContext,
        block: Runnable,
    )

    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        DispatchedContinuation(this, continuation)

    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        // This cast assumes only continuations produced by interceptContinuation are released
        // here. Any other continuation throws ClassCastException.
        val dispatched = continuation as DispatchedContinuation<*>
        // Spin while the reusable continuation slot is still claimed
        while (DispatchedContinuation.h.get(dispatched) === DispatchMarkers.CLAIMED) {
        }

        // A slot holding anything other than a ReusableContinuation yields null, and then nothing
        // is cancelled.
        val inflight = DispatchedContinuation.h.get(dispatched) as? ReusableContinuation<*>
        inflight?.cancel()
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    /**
     * This returns false only for UnconfinedDispatcher instances.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean =
        this !is UnconfinedDispatcher

    open fun limitedParallelism(parallelism: Int): ContinuationDispatcher {
        parallelism.requireParallelism()
        // The parallelism is validated first; the result wraps this dispatcher rather than
        // replacing it.
        return LimitedDispatcher(this, parallelism)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    open fun dispatch(
        context: CoroutineContext,
        block: Runnable,
    ): Unit = dispatchRunnable(context, block)

    public override fun toString(): kotlin.String = "${this::class.java.getSimpleName()}@${this.hexAddress}"

    /**
     * The safe cast makes lookups by this Key return null for interceptors that are not
     * ContinuationDispatcher.
     */
    public companion object Key :
        AbstractCoroutineContextKey<ContinuationInterceptor, ContinuationDispatcher>(
            ContinuationInterceptor,
            { it as? ContinuationDispatcher },
        )
}
