/*
 * A function reference on a Throwable that casts the bound receiver to ErrorReporter on each call
 * and passes it to report.
 */
package unnamed

class ThrowableReporter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        (this.receiver as ErrorReporter).report(p1)
    }
}
