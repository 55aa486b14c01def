/*
 * Interface for reading elapsed time as a Long count of milliseconds.
 */
package unnamed

interface ElapsedClock {
    fun elapsedMillis(): Long
}
