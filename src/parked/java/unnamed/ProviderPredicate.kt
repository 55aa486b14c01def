/*
 * Supplies a single DefaultProvider and tests values through the shared ValidityCheck instance,
 * casting its result to Boolean.
 */
package unnamed

public class ProviderPredicate : ProviderSource, Matcher2 {
    override fun getProviders(): Array<Provider> {
        return arrayOf(DefaultProvider())
    }

    override fun test(value: Any): Boolean {
        val check = ValidityCheck.instance
        return check.invoke(value) as Boolean
    }
}
