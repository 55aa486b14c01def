/*
 * Builds one shared logger when the object is first loaded, with level DEFAULT and a single
 * LogWriter.
 */
package unnamed

object LoggerConfig {

    val logger: StateStore2

    init {
        val logWriters = listOf(LogWriter())

        logger = StateStore2().apply {
            state = LogLevelConfig.DEFAULT
            this.logWriters = logWriters
        }
    }
}
