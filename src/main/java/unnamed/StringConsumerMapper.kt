/*
 * Wraps a string callback as a function object that forwards each call unchanged.
 */
package unnamed

internal class StringConsumerMapper(val delegate: (String) -> Unit) : (String) -> Unit {
    override fun invoke(text: String) {
        delegate(text)
    }
}
