package com.ralvevan.facerrel.lib.engine.legacy.script.conditional

/**
 * A conditional executed with a given [operator] to compare given arguments.
 *
 */
interface ConditionalOperation {

    /**
     * A function which compares two arguments [first] and [second] using a given [operator].
     *
     * @return The [Boolean] result of the comparison.
     */
    fun compare(): Boolean
}
