package unnamed

/** The kind of store product a purchase query asks for. */
sealed class ProductType {
    object InAppType : ProductType()

    object SubsType : ProductType()
}
