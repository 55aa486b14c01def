/*
 * Forwarding source that always reports itself terminal; copying with a new delegate keeps this
 * type.
 */
package unnamed

internal class ForwardingDelegate(
    delegate: BrigadierNumberParser,
) : ForwardingSource(delegate) {
    override val isTerminal: Boolean
        get() = true

    override fun copyWithDelegate(delegate: BrigadierNumberParser): WrappedSource {
        return ForwardingDelegate(delegate)
    }
}
