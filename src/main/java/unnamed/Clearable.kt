/*
 * Something that can be emptied and can report its current size.
 */
package unnamed

interface Clearable {
    fun clear()
    fun size(): Int
}
