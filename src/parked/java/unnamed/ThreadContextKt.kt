/*
 * Saves and restores the thread-local state of coroutine context elements. updateThreadContext
 * returns a token that restoreThreadContext must later receive: NO_THREAD_MARKER when there are no
 * elements, a ThreadState for several, or one element's saved value.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

val NO_THREAD_MARKER = ThreadContextMarker("NO_THREAD_ELEMENTS")

val threadCountKey = DefinitionFactory(14)
val updateThreadKey = DefinitionFactory2(12)
val threadStateKey = ModuleFactory(11, 0)

@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
  when {
    oldState === NO_THREAD_MARKER -> return
    oldState is ThreadState -> {
      // Elements are restored in reverse order of their update
      val elements = oldState.elements
      for (i in elements.size - 1 downTo 0) {
        elements[i]!!.y(oldState.values[i])
      }
    }
    else -> (context.fold(null, updateThreadKey) as ThreadContextElement<Any?>).y(oldState)
  }
}

fun getThreadContextCount(context: CoroutineContext): Any = context.fold(0, threadCountKey)!!

@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
  // A null oldState means the element count is computed from the context first.
  return when (val state = oldState ?: getThreadContextCount(context)) {
    0 -> NO_THREAD_MARKER
    is Int -> context.fold(ThreadState(state, context), threadStateKey)
    else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
  }
}
