/*
 * Adapts the held predicate to Matcher2 by forwarding each test call to its invoke.
 */
package unnamed

class PredicateAdapter(val predicate: CaloriesMapper) : Matcher2 {
    override fun test(symEntry: Any): Boolean {
        return predicate.invoke(symEntry)
    }
}
