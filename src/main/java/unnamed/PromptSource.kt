/*
 * Defines exactly two singleton prompt sources, listed and unlisted, as a sealed SingletonState
 * subtype.
 */
package unnamed

sealed class PromptSource : SingletonState() {
    object ListedPromptSource : PromptSource()
    object UnlistedPromptSource : PromptSource()

}
