/*
 * Groups platform bindings: a logger adapter, a ScrollSession that does nothing, and two modules
 * that are built when this object is first accessed.
 */
package unnamed

object PlatformMappings {

    class MessageLoggerAdapter(@JvmField val logger: AppLogger) : MessageLogger {
        override fun log(message: String) {
            // Truncate long messages
            val maxLength = 5000
            // For example, a 6,000-character message keeps only its first 5,000 characters, while
            // a message of 5,000 or fewer passes unchanged.
            val processedText =
                if (message.length > maxLength) message.substring(0, maxLength) else message

            // Log at debug level when the configured minimum severity allows it
            val minSeverity = logger.config.minSeverity
            if (minSeverity <= LogSeverity.Debug) {
                logger.processLog(LogSeverity.Debug, logger.tag, processedText, null)
            }
        }
    }

    /**
     * It refuses every fling, returns at once from awaitStop and ignores handled events. events
     * always yields a StartCommand wrapping SyncState.LoadingState.instance.
     */
    class EmptyFlowCollector : ScrollSession {
        override suspend fun performFling(payload: PingPayload): Boolean = false

        override suspend fun awaitStop() { }

        override fun handleEvent(event: WatchMessage.PongMessage, handler: EventHandler) { }

        override fun events(): EventFlow<SyncState> = StartCommand(
            SyncState.LoadingState.instance
        )
    }

    @JvmField
    val primaryModule = ModuleDsl.module(
        AppModuleDefinition()
    )

    @JvmField
    val secondaryModule = ModuleDsl.module(
        ModuleInitializer(0)
    )
}
