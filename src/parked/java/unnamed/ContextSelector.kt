/*
 * A one-argument function over a Failure that ignores its argument and reads a ContextState
 * entry's value.
 */
package unnamed

internal class ContextSelector : Function1<Failure, Any?> {
    override fun invoke(it: Failure): Any? {
        val entry: ContextState.Entry? = null
        return entry!!.value
    }
}
