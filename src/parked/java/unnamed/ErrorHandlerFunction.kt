/*
 * Function reference that casts its bound receiver to ErrorHandlerHolder and passes each Throwable
 * to ErrorHandlerHolder.handle; any other receiver type throws.
 */
package unnamed

class ErrorHandlerFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceBase(arity, boundReceiver, owner, name, signature, flags), Function1<Throwable, Unit> {

    override fun invoke(p0: Throwable) {
        this.receiver as ErrorHandlerHolder
        ErrorHandlerHolder.handle(p0)
    }
}
