/*
 * Growable char buffer; index reports length, and items copies only the first length characters.
 */
package unnamed

class CharArrayBuilder : Cursor2<CharArray>() {

  lateinit var buffer: CharArray
  var length: Int = 0

  override val index: Int
    get() = length

  override val items: CharArray
    get() = buffer.copyOf(length)

  override fun setIndex(i: Int) {
    val currentBuffer = buffer
    if (currentBuffer.size < i) {
      // Doubles, or grows to i if larger: size 8 with i=10 gives 16, with i=20 gives 20.
      val newSize = currentBuffer.size * 2
      buffer = currentBuffer.copyOf(if (i < newSize) newSize else i)
    }
  }
}
