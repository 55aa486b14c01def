package unnamed

/**
 * Suspend lambda base that reports its arity and renders itself as a lambda when it has no completion.
 */
internal abstract class AbstractSuspendLambda(
    override val arity: Int,
    completion: Continuation2<Any?>?,
) : RestrictedSuspendCoroutine(completion), ArityFunction<Any?> {
    constructor(arity: Int) : this(arity, null)

    /**
     * A null completion means this is an unstarted lambda instance; otherwise it prints as a
     * continuation.
     */
    override fun toString(): String =
        if (completion == null)
            ro2.factory.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
