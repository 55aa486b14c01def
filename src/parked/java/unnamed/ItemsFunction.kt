/*
 * Defines a lambda that saves FaceMetrics and an equality check for ItemState pairs.
 */
package unnamed

/**
 * Entries follow top, start, bottom order, each with its own saver.
 */
internal val saveFaceMetrics: SaveScope.(FaceMetrics) -> ArrayList<Any?> = {
    arrayListOf(
        save(it.top, insetsSaver, this),
        save(it.start, paddingSaver, this),
        save(it.bottom, alignmentSaver, this)
    )
}

internal val itemStatesEqual: (ItemState, ItemState) -> Boolean = { old: ItemState, new: ItemState ->
    old == new
}
