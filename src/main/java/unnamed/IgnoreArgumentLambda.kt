/*
 * A shared one-argument function that accepts any value and does nothing.
 */
package unnamed

object IgnoreArgumentLambda : (Any) -> Unit {
    override fun invoke(it: Any) {
    }
}
