/*
 * Logical OR of two Boolean results, which buildBooleanOperator returns for Operator.OR.
 */
package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.ConditionalOperator

/**
 * A [ConditionalOperator] for comparing [Boolean] arguments using "||".
 *
 */
object BooleanOrOperator : ConditionalOperator<Boolean, Boolean> {
    override fun compare(first: Boolean, second: Boolean): Boolean {
        // Both results are computed before this call, so neither side is skipped.
        return first or second
    }
}
