/*
 * Copies every key and its values from one header builder into another.
 */
package unnamed

internal object HeaderMerger {
    fun appendHeaders(
        headers: HeaderValuesBuilder,
        builder: HeaderValuesBuilder,
    ) {
        for (pair in builder.entries()) {
            headers.appendAll(pair.key, pair.value)
        }
    }
}
