/*
 * Continuation used when PagerWrapperFlingBehavior.performFling resumes after suspending.
 * invokeSuspend stores the outcome in result, sets the top bit of label, and calls performFling
 * again with this object so it can pick up from its recorded label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "androidx.compose.foundation.pager.PagerWrapperFlingBehavior",
    f = "LazyLayoutPager.kt",
    l = [384],
    m = "performFling",
    v = 1
)
class PagerFlingContinuation(@JvmField public val owner: PagerWrapperFlingBehavior, 
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {

    @JvmField
    public var result: Any? = null
    @JvmField
    public var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome
        // The sign bit flags that this object is being resumed rather than freshly started.
        label = label or Int.MIN_VALUE
        return owner.performFling(null, 0f, this)
    }
}
