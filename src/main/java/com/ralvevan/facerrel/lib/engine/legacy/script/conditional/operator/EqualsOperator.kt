/*
 * Equality test returned by buildStringOperator for Operator.EQUALS, parsed from either "==" or
 * "=".
 */
package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.ConditionalOperator

/**
 * A [ConditionalOperator] for comparing [Any] arguments using "==".
 *
 */
object EqualsOperator : ConditionalOperator<Any, Any> {
    override fun compare(first: Any, second: Any): Boolean {
        // Text equality, so "1" and "1.0" differ here.
        return first == second
    }
}
