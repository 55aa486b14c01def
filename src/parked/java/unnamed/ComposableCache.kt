/*
 * Holds one cached composable wrapping a shared two-argument lambda that draws nothing: from the
 * change flags it asks the composer whether to execute and otherwise skips to the group end.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ComposableCache {

    val cachedComposable = O10(641200809, ComposableSingletons.instance, false)

    class ComposableSingletons(arity: Int) : Lambda<Unit>(arity), (Any?, Any?) -> Unit {

        override fun invoke(composerArg: Any?, changedArg: Any?) {
            val composer = composerArg as ComposerHandle
            val changed = (changedArg as Number).toInt()
            if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                composer.skipToGroupEnd()
            }
        }

        companion object {
            val instance = ComposableSingletons(2)
        }
    }
}
