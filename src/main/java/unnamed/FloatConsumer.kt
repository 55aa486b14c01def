/*
 * Single-method functional callback that receives one Float value, lambda-compatible.
 */
package unnamed

fun interface FloatConsumer {

    fun accept(value: Float)
}
