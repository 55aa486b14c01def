package unnamed

/**
 * A [ValueConsumer] that passes values on to [listener], which can be set after this consumer is created.
 */
internal class DelegatingConsumer<T> : ValueConsumer<T> {
    var listener: ValueConsumer<T>? = null

    /**
     * A value that arrives before listener is assigned throws NullPointerException and is not
     * buffered.
     */
    override fun accept(t: T) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(t)
    }
}
