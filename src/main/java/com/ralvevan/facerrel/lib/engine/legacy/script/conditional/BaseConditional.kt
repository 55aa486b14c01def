package com.ralvevan.facerrel.lib.engine.legacy.script.conditional

/**
 * An implementation of a typical [ConditionalOperation] which accepts a first comparison
 * argument, a second comparison argument, and a [ConditionalOperator] capable of comparing
 * the two arguments.
 *
 */
abstract class BaseConditional<F, S> : ConditionalOperation {

    /**
     * The first argument.
     */
    protected abstract val first: F

    /**
     * The second argument.
     */
    protected abstract val second: S

    /**
     * The [ConditionalOperator] which defines the behavior of the comparison between the two
     * [first] and [second] arguments.
     */
    abstract val operator: ConditionalOperator<F, S>

    /**
     * A function which compares two arguments, [first] and [second], using a provided
     * [operator].
     *
     * @return The [Boolean] result of the comparison.
     */
    override fun compare() : Boolean {
        // first and second are read on every call, so subclasses that compute them in getters are
        // re-evaluated each time.
        return operator.compare( first, second )
    }
}
