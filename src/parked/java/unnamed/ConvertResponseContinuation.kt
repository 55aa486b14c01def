/*
 * Holds the state for resuming a suspended ContentNegotiation.convertResponse call.
 */
package unnamed

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class ConvertResponseContinuation(
    @JvmField val owner: ContentNegotiation,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {

    @JvmField
    var spilled: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Stores the resumed result, sets the sign bit of label to mark a resumption while keeping its
     * lower bits, then passes this continuation back in. The five other arguments are null.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Re-enters convertResponse with this continuation.
        val convertResponse = ContentNegotiation::convertResponse as
            (ContentNegotiation, Any?, Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?
        return convertResponse(owner, null, null, null, null, null, this)
    }

}
