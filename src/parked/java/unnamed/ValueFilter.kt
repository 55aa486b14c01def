/*
 * Matcher that delegates each test to the shared CompassEventPredicate instance.
 */
package unnamed

class ValueFilter : Matcher2<Any> {

    override fun test(value: Any): Boolean {
        return CompassEventPredicate.instance.invoke(value)
    }
}
