/*
 * Saves and restores per-coroutine thread state by folding over a CoroutineContext.
 * updateThreadContext returns one of three values: a sentinel, a SlotBuffer filled by folding, or
 * what a single handler resolves. restoreThreadContext takes that returned value and undoes the
 * change.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ThreadContextUtils {
  val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

  val countThreadElements = CountElementsOperation(1)
  val findThreadContext = FindElementOperation(1)
  val updateThreadState = UpdateStateOperation(1)

  fun restoreThreadContext(context: CoroutineContext, data: Any?) {
    if (data !== NO_THREAD_ELEMENTS) {
      if (data is SlotBuffer) {
        // Slots are restored in reverse order, last index first, each one given its saved value.
        var lastIndex = data.slots.lastIndex
        if (lastIndex >= 0) {
          while (true) {
            var i = lastIndex - 1
            data.slots[lastIndex]!!.onResult(data.values[lastIndex])
            if (i < 0) return
            lastIndex = i
          }
        }
      } else {
        val thread =
          context.fold(null, findThreadContext) as CoroutineResultHandler<Any?>
        thread.onResult(data)
      }
    }
  }


  fun countThreadElements(context: CoroutineContext): Any {
    return context.fold(0, countThreadElements)!!
  }

  fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // A null count is computed by folding over the context. A count of 0 returns the sentinel, and
    // restore then does nothing.
    var resolved = countOrElement ?: countThreadElements(context)
    if (resolved == 0) return NO_THREAD_ELEMENTS
    if (resolved is Int) return context.fold(SlotBuffer(resolved, context), updateThreadState)
    return (resolved as CoroutineResultHandler<Any?>).resolve(context)
  }
}
