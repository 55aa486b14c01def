/*
 * Two flags with defaults: AI-generated items included, Imagine entry hidden.
 */
package unnamed

internal data class WatchboxMyDesignsOptions(
    val includeAiGenerated: Boolean = true,
    val showImagineEntry: Boolean = false,
)
