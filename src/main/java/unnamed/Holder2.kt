/*
 * Exposes one shared empty object as a static field for Java callers.
 */
package unnamed

object Holder2 {
    @JvmField
    val EMPTY = object {}
}
