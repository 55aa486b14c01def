package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

/**
 * A [ConditionalOperator] for comparing [String] arguments using ">".
 *
 */
object StringGreaterThanOperator : StringAsNumericOperator() {
    override fun compareFloat(first: Float, second: Float): Boolean {
        // Numeric order applies: "10" > "9" is true.
        return first > second
    }
}
