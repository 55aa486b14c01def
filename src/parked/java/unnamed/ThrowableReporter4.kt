/*
 * A function reference that passes any Throwable to the receiver's handleError; the receiver must
 * be a non-null ErrorHandlerHolder, or the cast throws.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ThrowableReporter4(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        (receiver as ErrorHandlerHolder).handleError(e)
    }
}
