/*
 * Shares one DefaultInstance, built with 0, through a static field.
 */
package unnamed

object DefaultInstanceHolder {

    @JvmField
    val defaultInstance: DefaultInstance = DefaultInstance(0)
}
