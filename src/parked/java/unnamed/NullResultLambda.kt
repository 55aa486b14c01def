/*
 * A one-argument function on Descriptor that always returns null; arity1 is a shared instance.
 */
package unnamed

import kotlin.jvm.functions.Function1

class NullResultLambda(arity: Int) : LambdaWithArity(arity), Function1<Descriptor, Nothing?> {
    override fun invoke(target: Descriptor): Nothing? = null

    companion object {
        @JvmField val arity1 = NullResultLambda(1)
    }
}
