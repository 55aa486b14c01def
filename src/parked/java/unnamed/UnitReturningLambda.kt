/*
 * A function object that takes a CoroutineScope and does nothing.
 */
package unnamed

object UnitReturningLambda: (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {}
}
