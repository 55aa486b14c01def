/*
 * Contract with three methods: two take a PackedOffset mark, and one returns the holder.
 */
package unnamed

interface ClassFinder {
    
    fun getCount(mark : PackedOffset) : Long
    
    fun create(mark : PackedOffset) : Offset
    
    fun getHolder() : TextContextMenuData
}
