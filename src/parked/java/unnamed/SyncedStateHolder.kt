/*
 * Holds a log level and a list of config items for LoggerConfig. Both lateinit fields must be
 * assigned before their getters run, or access throws.
 */
package unnamed

class SyncedStateHolder : LoggerConfig {
    @Volatile
    lateinit var currentState: LogLevel2
    @Volatile
    lateinit var currentItems: List<ConfigItem>

    override val state: LogLevel2
        get() = currentState

    override fun setState(value: LogLevel2) {
        synchronized(this@SyncedStateHolder) {
            currentState = value
        }
    }

    override val items: List<ConfigItem>
        get() = currentItems
}
