/*
 * Adapts a PredicateFunction to EventAction2 by casting its result to Boolean.
 */
package unnamed

class PredicateAdapter2(
    val predicate: PredicateFunction
) : EventAction2 {
    override fun apply(param: Any): Boolean {
        return predicate.invoke(param) as Boolean
    }
}
