/*
 * Five logging severities, declared in order from DEBUG through ERROR to NONE.
 */
package unnamed

enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
