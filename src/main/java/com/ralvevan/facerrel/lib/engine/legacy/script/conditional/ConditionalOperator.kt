package com.ralvevan.facerrel.lib.engine.legacy.script.conditional

/**
 * A two-arity comparison operator, which accepts two comparison arguments [first] and [second].
 *
 */
interface ConditionalOperator<in F, in S> {

    /**
     * A function which compares two arguments [first] and [second].
     *
     * @return The [Boolean] result of the comparison.
     */
    fun compare(first: F, second: S) : Boolean
}
