/*
 * Exposes one zero-length IntArray as a static field for reuse.
 */
package unnamed

object EmptyIntArrays {
  @JvmField
  val EMPTY: IntArray

  init {
    IntStore(0)
    EMPTY = IntArray(0)
  }
}
