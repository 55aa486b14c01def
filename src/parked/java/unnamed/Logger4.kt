/*
 * Logger that sends each message to every sink in config.loggers. error() logs only when
 * config.level <= Error, while log() does no level check. KermitLogger reports the tag "Kermit"
 * whatever tag it was given.
 */
package unnamed

open class Logger4(
    @JvmField
    val config: LogConfig,
    open val tag: String,
) {
    class KermitLogger(config: LogConfig, tag: String) : Logger4(config, tag) {
        override val tag: String
            get() = "Kermit"
    }

    companion object {
        init {
            KermitLogger(LoggerConfig.logger, "Kermit")
        }
    }

    fun error(
        message: String
    ) {
        if (config.level <= LogLevel.Error) {
            log(LogLevel.Error, tag, message, null)
        }
    }

    fun log(
        severity: LogLevel,
        tag: String,
        message: String,
        throwable: Throwable?
    ) {
        // Each sink receives the message before the tag, which reverses the order of this method's
        // own parameters.
        for (log2 in config.loggers) {
            log2.log(severity, message, tag, throwable)
        }
    }
}
