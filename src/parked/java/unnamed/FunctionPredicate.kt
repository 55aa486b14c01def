/*
 * Adapts a NonNullValueFilter to Matcher2 by casting each result to Boolean.
 */
package unnamed

class FunctionPredicate (@JvmField val function: NonNullValueFilter) : Matcher2 {

    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }
}
