/*
 * Adapts a FunctionPredicate to Predicate2 by casting its result to Boolean.
 */
package unnamed

class FunctionPredicate2(val function: FunctionPredicate) : Predicate2<Any> {
    override fun test(t: Any) = function.invoke(t) as Boolean
}
