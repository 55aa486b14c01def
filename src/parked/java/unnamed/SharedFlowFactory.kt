package unnamed

/* Wraps the source's lock strategy around a new [SharingCollector]. */
class SharedFlowFactory<T>(
    private val sourceHolder: SourceHolder<T>,
    private val sharingStrategy: SharingStrategy2,
    private val scope: CoroutineScope
) : () -> LockStrategy {
    /**
     * Each call builds a new SharingCollector and reuses the source's own lock strategy.
     */
    override fun invoke(): LockStrategy =
        LockStrategy.Factory(sourceHolder.source.source.lockStrategy,
            SharingCollector(sourceHolder, sharingStrategy, scope))
}
