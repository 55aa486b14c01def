/*
 * A flag that rejects every remote value and throws IllegalStateException when read.
 */
package unnamed

object UnavailableValue : RemoteConfigFlag() {
    override fun accepts(value: RemoteValue<*>): Boolean = false

    override fun getValue(): Any = error("")
}
