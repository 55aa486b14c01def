/*
 * Holds the default log level, which is Verbose.
 */
package unnamed

object LogLevelConfig {
    @JvmField
    val defaultLogLevel: LogLevel = LogLevel.Verbose
}
