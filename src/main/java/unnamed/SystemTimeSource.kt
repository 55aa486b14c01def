/*
 * A singleton whose only behavior is a fixed text description naming System.nanoTime().
 */
package unnamed

object SystemTimeSource {
    override fun toString(): String = "TimeSource(System.nanoTime())"
}
