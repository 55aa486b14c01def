package com.ralvevan.facerrel.lib.engine.legacy.script.conditional.operator

import com.ralvevan.facerrel.lib.engine.legacy.script.conditional.ConditionalOperator
import java.security.InvalidParameterException

/**
 * A factory which builds Conditional operators from [String] values.
 *
 */
object LegacyScriptOperatorFactory {

    /**
     * Raw [String] representations of legal operators to be contained within scripts.
     */
    private const val EQUALS = "=="
    /**
     * "=" is accepted as an alias and maps to the same EQUALS as "==".
     */
    private const val SINGLE_EQUALS = "="
    private const val NOT_EQUALS = "!="
    private const val LESS_THAN = "<"
    private const val GREATER_THAN = ">"
    private const val EQUAL_OR_LESS_THAN = "<="
    private const val EQUAL_OR_GREATER_THAN = ">="
    private const val AND = "&&"
    private const val OR = "||"

    /**
     * A function which builds an [Operator] from a given [String] representation.
     *
     * @param operator The [String] representation of the operator.
     * @return A built [Operator].
     */
    fun parseOperator(operator: String): Operator {
        // Matching is on the whole string, exact and case-sensitive, so " < " with spaces is not
        // matched. Unknown text throws InvalidParameterException.
        return when (operator) {
            EQUALS -> Operator.EQUALS
            SINGLE_EQUALS -> Operator.EQUALS
            NOT_EQUALS -> Operator.NOT_EQUALS
            LESS_THAN -> Operator.LESS_THAN
            GREATER_THAN -> Operator.GREATER_THAN
            EQUAL_OR_LESS_THAN -> Operator.EQUAL_OR_LESS_THAN
            EQUAL_OR_GREATER_THAN -> Operator.EQUAL_OR_GREATER_THAN
            AND -> Operator.AND
            OR -> Operator.OR
            else -> throw InvalidParameterException("String [${operator}] was not " +
                    "a supported Operator.")
        }
    }

    /**
     * A function which builds a [ConditionalOperator] for [String] values from a given [Operator].
     *
     * @param operator The operator.
     * @return A built [ConditionalOperator] for comparing [String] values.
     */
    fun buildStringOperator(operator: Operator): ConditionalOperator<String, String> {
        // Only comparison operators are valid here, and AND or OR throws. The four ordering
        // operators compare numerically through StringAsNumericOperator.
        return when(operator) {
            Operator.EQUALS -> EqualsOperator
            Operator.NOT_EQUALS -> NotEqualsOperator
            Operator.LESS_THAN -> StringLessThanOperator
            Operator.GREATER_THAN -> StringGreaterThanOperator
            Operator.EQUAL_OR_LESS_THAN -> StringLessThanOrEqualsOperator
            Operator.EQUAL_OR_GREATER_THAN -> StringGreaterThanOrEqualsOperator
            else -> throw InvalidParameterException("Operator [${operator}] is not " +
                "valid for String comparisons.")
        }
    }

    /**
     * A function which builds a [ConditionalOperator] for [Boolean] values from a given [Operator].
     *
     * @param operator The operator.
     * @return A built [ConditionalOperator] for comparing [Boolean] values.
     */
    fun buildBooleanOperator(operator: Operator): ConditionalOperator<Boolean, Boolean> {
        // Only AND and OR are valid here, and every comparison operator throws. The caller must
        // know whether operands are strings or sub-conditions before choosing a builder.
        return when(operator) {
            Operator.AND -> BooleanAndOperator
            Operator.OR -> BooleanOrOperator
            else -> throw InvalidParameterException("Operator [${operator}] is not " +
                    "valid for Boolean comparisons.")
        }
    }

    /**
     * An encoded mapping of allowed operators within conditional statements.
     */
    enum class Operator {
        /**
         * Text forms live only in parseOperator, so a new constant needs a branch there and in the
         * matching builder.
         */
        EQUALS,
        NOT_EQUALS,
        LESS_THAN,
        GREATER_THAN,
        EQUAL_OR_LESS_THAN,
        EQUAL_OR_GREATER_THAN,
        AND,
        OR
    }
}
