package mapping

import keys.ItemKeyMapper

/**
 * The recycler's item mapper over an [ItemKeyMapper]: the stable id and the position order of
 * the row of each view type.
 */
class ItemMapperAdapter(private val keyMapper: ItemKeyMapper) {
    fun itemId(viewType: Int): Long = keyMapper.keyOf(viewType)
}
