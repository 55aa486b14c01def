/*
 * Keeps the data source, cache key, resume result and state of
 * SuggestedWatchfacesCacheDataSource.get across suspensions. When resumed, it stores the result,
 * sets the sign bit of state, and calls get again with itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of SuggestedWatchfacesCacheDataSource.get.
class CacheGetContinuation(owner: SuggestedWatchfacesCacheDataSource, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var cache: SuggestedWatchfacesCacheDataSource? = null
    var cacheKey: CacheKey? = null
    var result: Any? = null
    var state: Int = 0
    private val owner: SuggestedWatchfacesCacheDataSource = owner

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The sign bit marks this as a resumed call, and the lower bits keep the saved state.
        state = state or Int.MIN_VALUE
        return owner.get(this)
    }
}
