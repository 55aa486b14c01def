package unnamed

/**
 * An object that has an id, an order and a section layout (its visual type).
 */
interface OrderedItem {
    val id: String
    val order: Float
    val visualType: SectionType
}
