/*
 * Contract for something that can be started and stopped, with a nested builder.
 */
package unnamed

interface ServiceController {

  fun start()

  fun stop()

  interface Builder {

    fun build()
  }
}
