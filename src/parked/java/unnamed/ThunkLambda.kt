/*
 * Zero-arity lambda that returns the wrapped thunk's resolved value on each call.
 */
package unnamed

class ThunkLambda(
    val thunk: Thunk,
) : LambdaWithArity<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = thunk.resolve()

}
