/*
 * Wraps one function as both a matcher and a consumer.
 */
package unnamed

class FunctionAdapter(
    @JvmField val kind: Int,
    @JvmField val function: Function1<Any?, Any?>,
) : Matcher2, Consumer2 {

    override fun test(arg: Any): Boolean =
        (function as NonEmptyStringSetFilter)(arg) as Boolean

    override fun accept(arg: Any) {
        // Kind 1 calls the function as a ThumbnailLoader; any other kind calls it as a
        // ValueHandler.
        when (kind) {
            1 -> (function as ThumbnailLoader)(arg)
            else -> (function as ValueHandler)(arg)
        }
    }
}
