/*
 * Holds a tag built by uw1.d and three file-name suffixes.
 */
package unnamed

object UC3 {
    @JvmField
    val a: String = uw1.d("WrkDbPathHelper")

    @JvmField
    val b = arrayOf("-journal", "-shm", "-wal")
}
