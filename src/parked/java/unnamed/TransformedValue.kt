package unnamed

internal class TransformedValue<T>(
    val ordinal: Int,
    val value: T,
    transformer: Transformer<in T>,
) {
    /**
     * Captures the provided transformer on this [TransformedValue].
     */
    @Suppress("UNCHECKED_CAST")
    val transformer: Transformer<T> = transformer as Transformer<T>
}
