package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

/**
 * A [ConditionalOperator] for comparing [String] arguments using "<=".
 *
 */
object StringLessThanOrEqualsOperator : StringAsNumericOperator() {
    override fun compareFloat(first: Float, second: Float): Boolean {
        // "2.0" <= "2" is true, since both parse to 2f.
        return first <= second
    }
}
