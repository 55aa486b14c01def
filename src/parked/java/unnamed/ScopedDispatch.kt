/*
 * When the coroutine context holds a ContextElement, returns that element's runOperation result;
 * otherwise hands block to the context's frame clock through awaitFrame.
 */
package unnamed

import kotlin.coroutines.coroutineContext

suspend fun <R> dispatchWith(
    block: (Any?) -> R
): Any? {
    val element = coroutineContext[ContextElement.Key]
    if (element == null) {
        return CollectorResolver.frameClock(coroutineContext).awaitFrame(block)
    }
    InfiniteFrameNanosContinuation(block, null)
    return element.runOperation()
}
