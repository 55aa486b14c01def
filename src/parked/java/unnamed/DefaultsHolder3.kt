package unnamed

/**
 * The init block runs once, on the first access to this object.
 */
object DefaultsHolder3 {
    @JvmField
    val DEFAULT_FLAGS = 0

    init {
        // Created only for the side effects of its construction
        CountHolder(0)
    }
}
