/*
 * Declares a read-only Long timestamp that implementing types must expose.
 */
package unnamed

interface Timestamped {
    val timestamp: Long
}
