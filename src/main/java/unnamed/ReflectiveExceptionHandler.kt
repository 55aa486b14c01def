package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that handles an exception raised within a coroutine context.
 */
interface ReflectiveExceptionHandler : CoroutineContext.Element {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun handleException(exception: Throwable, context: CoroutineContext)

    /**
     * The companion is the context key, so context[ReflectiveExceptionHandler] finds this element.
     */
    companion object Key : CoroutineContext.Key<ReflectiveExceptionHandler>
}
