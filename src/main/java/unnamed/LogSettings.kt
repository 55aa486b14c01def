/*
 * Holds two mutable log levels, one for logging and one for alerts.
 */
package unnamed

interface LogSettings {

    var logLevel: LogLevel

    var alertLevel: LogLevel

}
