/*
 * Holds a width, a height and a function that yields ProvidedContent.
 */
package unnamed

class SizedProvider(
    val width: Int,
    val height: Int,
    val provider: () -> ProvidedContent,
)
