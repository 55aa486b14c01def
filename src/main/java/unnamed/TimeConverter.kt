/*
 * Declares one conversion of a timestamp, given whether it is local.
 */
package unnamed

interface TimeConverter {
    fun convertTimestamp(timestamp: Long, isLocal: Boolean): Long
}
