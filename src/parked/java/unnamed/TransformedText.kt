/*
 * Pairs a gq text value with an RV1 offset mapping.
 */
package unnamed

internal data class TransformedText(
    val text: gq,
    val offsetMapping: RV1
)
