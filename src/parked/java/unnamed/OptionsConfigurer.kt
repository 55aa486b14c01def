/*
 * Appends the base and extra modifiers after an options scope's existing modifiers.
 */
package unnamed

import kotlin.Unit

object OptionsConfigurer : Function1<OptionsScope, Unit> {
    override fun invoke(options: OptionsScope): Unit {
        val modifiers =
            options.modifiers + listOf(ModifierSets.baseModifier, ModifierSets.extraModifier)
        options.modifiers = modifiers
        return Unit
    }
}
