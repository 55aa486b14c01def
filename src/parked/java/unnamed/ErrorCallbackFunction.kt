/*
 * A three-argument function reference that ignores the cause and hands the value and context to
 * its receiver's callback.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ErrorCallbackFunction(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature),
    Function3<Throwable, Any?, CoroutineContext, Unit> {

    override fun invoke(cause: Throwable, value: Any?, context: CoroutineContext) {
        // Throws if receiver is not a CallbackHolder or if its callback is null.
        val callback = (receiver as CallbackHolder).callback!!
        CallbackInvoker.invokeCallback(callback, value, context)
    }
}
