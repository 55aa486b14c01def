/*
 * Provides a per-key saveable state registry to a composable block, seeding it from savedValues
 * when a key has saved data. compose wraps the content in a reusable group for the key and
 * remembers one WrappedRegistry built from savedValues[key] and the canSave check. It supplies
 * that registry through two composition locals, then runs a disposable effect built from this
 * holder, the key and the registry.
 */
package unnamed

import java.util.LinkedHashMap

class KeyedStateHolder(
    val savedValues: MutableMap<Any, Map<String, List<Any?>>> = LinkedHashMap()
) : ComposeLambda3 {

    var cachedEntry: Registry? = null
    val holders: KeyedMap<Any, Registry> = KeyedMaps.create()

    val canSave: CanSaveCheck = CanSaveCheck(this)

    override fun compose(key: Any, content: ComposableBlock, composer: ComposerApi, changed: Int) {
        val restartComposer = composer.startRestartGroup(533563200)
        // record which parameters changed since the previous composition
        var dirty = if ((changed and 6) == 0) {
            (if (restartComposer.changed(key)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 0x30 track content and 0x180 track this holder; when the caller leaves them unset,
        // they become 32 or 16 and 256 or 128, depending on whether the composer saw a change.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (restartComposer.changed(content)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (restartComposer.changed(this)) 256 else 128)
        }
        // The second argument is false only when the key, content and holder bits read 2, 16 and
        // 128 (summing to 146 under mask 0x93) and bit 1 is clear; any 4, 32 or 256 makes it true.
        if (restartComposer.shouldExecute(1 and dirty, (dirty and 0x93) != 146)) {
            restartComposer.startReusableGroup(key)
            var remembered = restartComposer.rememberedValue()
            val empty = ComposerApi.Defaults.empty
            if (remembered === empty) {
                // The registry is created once per reusable group, and a key that fails the
                // canSave check throws IllegalArgumentException at this point.
                require(canSave.invoke(key) as Boolean) {
                    "Type of the key $key is not supported. On Android you can only use " +
                        "types which can be stored inside the Bundle."
                }
                // Values saved earlier for this key, or null when there are none, seed the new
                // registry.
                val created = WrappedRegistry(StateRegistryImpl(savedValues[key], canSave))
                restartComposer.updateRememberedValue(created)
                remembered = created
            }
            val registry = remembered as WrappedRegistry
            // Only the content bits of dirty (mask 0x70), plus 8, are forwarded as the changed
            // flags for the provided content.
            LocalProviders.provide(
                arrayOf(
                    LocalSaveables.registry.provides(registry),
                    LocalOwners.owner.provides(registry)
                ),
                content,
                restartComposer,
                (dirty and 0x70) or 8
            )
            // The effect is rebuilt whenever the holder, key or registry changed, so it does not
            // keep a stale registry.
            val needsEffect = restartComposer.changed(this) or
                restartComposer.changed(key) or
                restartComposer.changed(registry)
            var effect = restartComposer.rememberedValue()
            if (needsEffect || effect === empty) {
                effect = RegistryEffect(this, key, registry)
                restartComposer.updateRememberedValue(effect)
            }
            Effects.disposableEffect(Unit, effect as (Any?) -> Any?, restartComposer)
            restartComposer.endReusableGroup()
        } else {
            restartComposer.skipToGroupEnd()
        }
        // When the composer returns a restart scope, that scope gets a block holding the same key,
        // content and flags, used to recompose this call.
        restartComposer.endRestartGroup()?.block = RestartCompose(this, key, content, changed)
    }

    companion object {
        @JvmField
        val Saver = StateSaver(SaveLambda(1), MapWrapperFactory())
    }
}
