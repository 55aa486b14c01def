package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

/**
 * A [ConditionalOperator] for comparing [String] arguments using ">=".
 *
 */
object StringGreaterThanOrEqualsOperator : StringAsNumericOperator() {
    override fun compareFloat(first: Float, second: Float): Boolean {
        // "2" >= "2.0" is true, since both parse to 2f.
        return first >= second
    }
}
