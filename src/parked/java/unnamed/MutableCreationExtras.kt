package unnamed

/**
 * [CreationExtras] implementation that is mutable.
 *
 * The constructor creates mutable [CreationExtras] and inits them based on [initialExtras].
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty,
) : CreationExtras() {
    /**
     * Entries are copied once, so later changes to initialExtras don't show up here.
     */
    init {
        extras.putAll(initialExtras.extras)
    }

    override operator fun <T> get(key: Key<T>): T? {
        // Safe because mutable implementation guarantees type of the values stored in extras
        // based on [Key]
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * Put the [extra] under the [key].
     */
    operator fun <T> set(
        key: Key<T>,
        extra: T,
    ) {
        // Setting an existing key replaces its value.
        extras[key] = extra
    }
}
