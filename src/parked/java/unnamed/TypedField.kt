/*
 * Extends SuggestionStateProvider with a required flag and an ImageLoaderSource type.
 */
package unnamed

interface TypedField : SuggestionStateProvider {
    fun isRequired(): Boolean

    val type: ImageLoaderSource
}
