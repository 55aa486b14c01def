package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

/**
 * A [ConditionalOperator] for comparing [String] arguments using "<".
 *
 */
object StringLessThanOperator : StringAsNumericOperator() {
    override fun compareFloat(first: Float, second: Float): Boolean {
        // "-1" < "0" is true, and an unparsable side gives false.
        return first < second
    }
}
