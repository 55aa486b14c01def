/*
 * Declares a start and stop pair for something that plays.
 */
package unnamed

interface PlayControl {
    fun start()
    fun stop()
}
