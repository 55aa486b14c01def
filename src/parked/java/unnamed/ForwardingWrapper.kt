package unnamed

/**
 * A wrapper that provides a forwarding source implementation.
 */
class ForwardingWrapper(delegate: KotlinTypeBase) : ForwardingSource(delegate) {
    override val isOneShot: Boolean = false
    
    /**
     * Wrapping yields another ForwardingWrapper, so isOneShot stays false through rewraps.
     */
    override fun wrap(delegate: KotlinTypeBase): WrappedSource {
        return ForwardingWrapper(delegate)
    }
}
