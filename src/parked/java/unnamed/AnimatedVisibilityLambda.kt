/*
 * Calls content with the composer and 0, ignoring the scope and the changed flags.
 */
package unnamed

class AnimatedVisibilityLambda(
    private val content: ComposableContent
) : (StateProvider, ComposerHandle, Int) -> Unit {
    override fun invoke(scope: StateProvider, composer: ComposerHandle, changed: Int) {
        content.invoke(composer, 0)
    }
}
