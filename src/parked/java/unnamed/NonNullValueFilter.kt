/*
 * Predicate that keeps only entries whose UserInfo value is not null.
 */
package unnamed

class NonNullValueFilter : Function1<KeyedValues.Entry<String, UserInfo?>, Boolean> {
    override fun invoke(pair: KeyedValues.Entry<String, UserInfo?>): Boolean =
        (pair.value != null)
}
