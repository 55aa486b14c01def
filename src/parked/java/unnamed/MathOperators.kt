/*
 * Holds two min-based operator values and a lazy default. Initializing the object also registers
 * SetupLambda(1) with Providers.
 */
package unnamed

object MathOperators {
    val MIN_OP_FIRST = MergingValue(MinIntFunctionB)
    val MIN_OP_SECOND = CombiningValue(MinIntFunctionA)

    init {
        Providers.register(SetupLambda(1))
    }

    val DEFAULT_HOLDER = LazyHolder(DefaultValueLambda(1))
}
