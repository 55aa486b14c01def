package unnamed

/**
 * Combines [ElementSink] and [ElementSource] for the same element type.
 */
public interface BufferedChannelApi<E> : ElementSink<E>, ElementSource<E> {
    /**
     * Read once, when the companion is initialized, from the named system property, falling back
     * to 64.
     */
    public companion object Defaults {
        /**
         * Default buffer capacity.
         */
        public val DEFAULT_BUFFER: Int =
            SystemProps.read(64, 1, "kotlinx.coroutines.channels.defaultBuffer", 2147483646).toInt()
    }
}
