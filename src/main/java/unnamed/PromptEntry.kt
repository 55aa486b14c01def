/*
 * Pairs a prompt with a count; it is not a data class, so equality is by reference.
 */
package unnamed

class PromptEntry(
    val prompt: String,
    val count: Int
)
