package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.ConditionalOperator

/**
 * A [ConditionalOperator] which compares two [String] arguments as if they are inherently numeric
 * [Float] values.
 *
 */
abstract class StringAsNumericOperator : ConditionalOperator<String, String> {

    /**
     * An abstract function which compares two [Float] values [first] and [second].
     *
     * @return The [Boolean] result of the comparison.
     */
    abstract fun compareFloat(first: Float, second: Float): Boolean

    /**
     * A function which attempts to parse two [String] arguments [first] and [second] as
     * [Float] values, and compares them.
     *
     * If arguments cannot be parsed as [Float] values, the comparison will always
     * fail.
     *
     * @return The [Boolean] result of the comparison.
     */
    override fun compare(first: String, second: String): Boolean {
        // Starts false, so an unparsable side fails every ordering: "abc" < "5" and "abc" >= "5"
        // are both false.
        var result = false
        val firstFloat: Float? = first.toFloatOrNull()
        val secondFloat: Float? = second.toFloatOrNull()
        // Both sides must parse. "9" < "10" is true here even though it is false as plain text.
        if (( null != firstFloat ) && ( null != secondFloat )) {
            result = compareFloat(firstFloat, secondFloat)
        }
        return result
    }
}
