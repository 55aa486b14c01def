/*
 * Adds start, stop, activation, initialization and shutdown calls on top of Sink2.
 */
package unnamed

interface Controller<T> : Sink2<T> {

  fun start()

  fun stop()

  fun setActive(isActive: Boolean)

  fun initialize()

  fun shutdown()
}
