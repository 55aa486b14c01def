package unnamed

/**
 * An object that has an id and an order.
 */
interface OrderedItem {
    fun getId(): String
    fun getOrder(): Float
    fun getDescriptor(): ItemDescriptor
}
