package unnamed

/** The store a purchase was made in. */
enum class StoreType {
    GOOGLE
}
