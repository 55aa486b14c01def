/*
 * Adapts a function reference into a one-argument throwable callback that passes every error it
 * receives to ErrorHandlerHolder.report.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ExceptionHandlerReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        ErrorHandlerHolder.report(e)
    }
}
