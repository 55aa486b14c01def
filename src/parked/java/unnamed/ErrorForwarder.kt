/*
 * Function reference bound to an ErrorHandler receiver. Invoking it casts the argument to
 * Throwable, hands it to onError and returns Unit, and a non-Throwable argument fails at the cast.
 */
package unnamed

class ErrorForwarder(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    boundReceiver: Any?,
    name: String,
    signature: String
) : FunctionReferenceBase(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val error = p1 as Throwable
        (this.receiver as ErrorHandler).onError(error)
        return Unit
    }
}
