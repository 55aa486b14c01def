/*
 * Composable holder that gives each keyed piece of content its own restorable state registry,
 * seeded from the savedStates entry for that key. When work is needed, compose opens a keyed group
 * and creates or reuses a remembered SavedStateHolder. It provides that holder to the content as
 * both the saveable registry and the owner. It then registers a disposable effect tied to this
 * saver, the key and the holder. Otherwise it skips to the group end. In both cases it attaches a
 * recompose block, so the scope can rerun with the same arguments.
 */
package unnamed

public class SavedStateSaver(
    @JvmField public val savedStates: MutableMap<Any, Map<String, List<Any>>> = LinkedHashMap()
) : ComposableSlot {

    @JvmField
    public var parentRegistry: StateRegistry? = null

    @JvmField
    public val registries: ScatterHashMap<Any, StateRegistry> = CollectionSizing.newMap()

    @JvmField
    public val canBeSaved: SaveablePredicate = SaveablePredicate(this, 4)

    override fun compose(key: Any, content: ComposableLambda, composer: UiComposer, index: Int) {
        val groupComposer = composer.startGroup(533563200)

        // Mark which of key, content and this holder changed since the last composition
        var dirty = index
        // Bits 0x6, 0x30 and 0x180 of index belong to key, content and this; changed() is
        // consulted only when a pair is zero.
        if ((index and 6) == 0) {
            dirty = (if (groupComposer.changed(key)) 4 else 2) or index
        }
        if ((index and 0x30) == 0) {
            dirty = dirty or if (groupComposer.changed(content)) 32 else 16
        }
        if ((index and 0x180) == 0) {
            dirty = dirty or if (groupComposer.changed(this)) 256 else 128
        }

        // Execution is requested unless key, content and this all carry their unchanged bits (2,
        // 16, 128) and bit 1 is clear.
        if (groupComposer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            groupComposer.startKeyedGroup(key)
            var remembered = groupComposer.rememberedValue()
            val empty = UiComposer.empty
            if (remembered === empty) {
                // The key is checked only when the holder is first created, so an unsupported key
                // throws on the first composition.
                if (!(canBeSaved.invoke(key) as Boolean)) {
                    throw IllegalArgumentException("Type of the key ${key} is not supported. On Android you can only use types which can be stored inside the Bundle.")
                }
                val restored = savedStates[key]
                // Restored state for the key may be absent, in which case the registry starts with
                // no saved values.
                val created = SavedStateHolder(RestorableStateRegistry(restored, canBeSaved))
                groupComposer.updateRememberedValue(created)
                remembered = created
            }
            val holder = remembered as SavedStateHolder
            val values = arrayOf(
                SaveableLocals.registry.provides(holder),
                OwnerLocals.owner.provides(holder)
            )
            LocalProviders.provide(values, content, groupComposer, (dirty and 0x70) or 8)

            // Recreate the effect when this holder, the key or the remembered holder changes
            val invalid = groupComposer.changed(this) or groupComposer.changed(key) or groupComposer.changed(holder)
            var effect = groupComposer.rememberedValue()
            if (invalid || effect === empty) {
                effect = RegistryEffect(this, key, holder)
                groupComposer.updateRememberedValue(effect)
            }
            EffectRunner.disposableEffect(Unit, effect as (Any?) -> Any?, groupComposer)
            groupComposer.endKeyedGroup()
        } else {
            groupComposer.skipToGroupEnd()
        }

        val scope = groupComposer.endGroup()
        if (scope != null) {
            scope.block = RecomposeBlock(this, key, content, index, 1)
        }
    }

    public companion object {
        @JvmField
        public val saver = Saver(StateSaveFunction(10), StateRestoreFunction(11))
    }
}
