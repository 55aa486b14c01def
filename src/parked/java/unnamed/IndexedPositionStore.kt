/*
 * State holder contract exposing a current index, a count and per-index offsets.
 */
package unnamed

interface IndexedPositionStore : StateHolder {

    val currentIndex: Int

    val count: Int

    fun getOffset(index: Int): Int

    fun setIndex(index: Int)

    val lastIndex: Int

    fun getSize(): Int
}
