/*
 * Function reference taking one Boolean whose invoke returns that argument unchanged, boxed as
 * Any?.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference

class ToggleLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), Function1<Boolean, Any?> {
    override fun invoke(p1: Boolean): Any? = p1
}
