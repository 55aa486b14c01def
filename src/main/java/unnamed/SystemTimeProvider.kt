/*
 * Clock provider that reports the current system wall-clock time in epoch milliseconds.
 */
package unnamed

class SystemTimeProvider : ClockProvider {
    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
