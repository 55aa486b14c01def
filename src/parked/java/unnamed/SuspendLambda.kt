/*
 * Suspend lambda base that stores its arity; with no completion, as the arity-only constructor
 * gives, toString renders it as a lambda, otherwise as a continuation.
 */
package unnamed

public abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    public override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
