/*
 * Keeps the state of a suspended HttpCallValidator.validateResponse call, namely its result, label
 * and working fields, so that the call can resume through this continuation.
 */
package unnamed

import io.ktor.client.plugins.HttpCallValidator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ValidateResponseContinuation(
    private val plugin: HttpCallValidator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var container: nb1? = null
    var handlers: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = run {
        this.result = result
        // Sets the top bit of label while keeping its low bits, before re-entering
        // validateResponse with this continuation.
        label = label or 0x80000000.toInt()
        plugin.validateResponse(null, this)
    }
}
