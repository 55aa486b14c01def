/*
 * Holds a watchface id and title, plus an optional preview item and replace flag.
 */
package unnamed

data class AiCreationDestination(
    val watchfaceId: String,
    val title: String,
    val reveal: AiPreviewItem? = null,
    val replaceCreation: Boolean = false
)
