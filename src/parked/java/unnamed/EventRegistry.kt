/*
 * Holds two item lists: registered menu-item listeners and predicate filters.
 */
package unnamed

class EventRegistry {
    @JvmField
    val listeners: MutableItemList<ActionMenuItem> = MutableItemList(null)

    @JvmField
    val filters: MutableItemList<(ActionMenuItem) -> Boolean> = MutableItemList(null)
}
