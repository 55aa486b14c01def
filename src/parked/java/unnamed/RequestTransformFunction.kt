/*
 * Chooses its action by kind: 0 loads user info against the current theme holder, and any other
 * kind applies rounded corners to a request builder.
 */
package unnamed

class RequestTransformFunction(val payload: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val ut = UserInfoLoader(payload as UserInfo)
                return ObservableOf(ut).execute(ThemeHolder2.current)
            }
            else -> {
                // Non-zero kinds require p1 to be a RequestBuilder; other input throws
                // ClassCastException.
                val builder = p1 as RequestBuilder
                val roundedSpec = payload as RoundedCornersSpec
                val transformed = builder.transform(roundedSpec, true)
                return transformed as RequestBuilder
            }
        }
    }
}
