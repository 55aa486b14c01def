/*
 * Two shared K81 instances, one wrapping MinFunction and one wrapping MaxFunction.
 */
package unnamed

object MinMaxOperators {
    val minOperator: K81 = K81(MinFunction)

    val maxOperator: K81 = K81(MaxFunction)
}
