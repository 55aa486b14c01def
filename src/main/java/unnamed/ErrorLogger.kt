/*
 * Base type for sinks that receive a level, tag, message and optional Throwable.
 */
package unnamed

abstract class ErrorLogger {
    abstract fun log(level: LogLevel, tag: String, message: String, error: Throwable?)
}
