package unnamed

/**
 * [CallableSource.Consumer] that does nothing.
 */
private class NoOpValueConsumer : CallableSource.Consumer<Any> {
    /**
     * Every value is discarded and nothing is kept between calls.
     */
    override fun accept(value: Any): Unit = Unit
}
