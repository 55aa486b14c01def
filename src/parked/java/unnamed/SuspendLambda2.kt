/*
 * Abstract base holding an arity and an optional completion; toString renders it as a lambda when
 * completion is null, and otherwise defers to the superclass.
 */
package unnamed

import kotlin.coroutines.Continuation

public abstract class sT2(
    public override val arity: Int,
    completion: Continuation<Any?>?,
) : rT2(completion), RX0<Any?> {
    public constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            UN2.a.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
