/*
 * Inequality test returned by buildStringOperator for Operator.NOT_EQUALS, parsed from "!=".
 */
package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.ConditionalOperator

/**
 * A [ConditionalOperator] for comparing [Any?] arguments using "!=".
 *
 */
object NotEqualsOperator : ConditionalOperator<Any?, Any?> {
    override fun compare(first: Any?, second: Any?): Boolean {
        // Accepts nulls, and two nulls compare equal, giving false.
        return first != second
    }
}
