/*
 * Function reference that casts its argument to Throwable and hands it to
 * ErrorHandlerHolder.report, then returns Unit. A wrong argument type or receiver throws
 * ClassCastException.
 */
package unnamed

class ThrowableReporter2(
    `arity`: Int,
    `boundReceiver`: Any?,
    `owner`: Class<*>,
    `name`: String,
    `signature`: String,
    `flags`: Int,
) : FunctionReference2(
    arity,
    boundReceiver,
    owner,
    name,
    signature,
    flags,
), (Any?) -> Any? {
    override fun `invoke`(
        error: Any?,
    ): Any? {
        error as Throwable
        val _this = receiver as ErrorHandlerHolder
        ErrorHandlerHolder.report(error)
        return Unit
    }
}
