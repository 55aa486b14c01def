/*
 * Forwards the StateRegistry methods to an inner registry and composes content through holder,
 * tracking changes by hand. compose records change flags for each argument, delegates to
 * holder.compose, attaches a disposable effect keyed on value, and registers a block that reruns
 * with the same arguments. performSave first drops holder's saved state for tracked keys whose
 * registry is gone, then returns the inner registry's save.
 */
package unnamed

class SaveableStateHolderImpl(
    instance: StateRegistry?,
    scope: Map<String, List<Any?>>?,
    val holder: SaveableStateRegistry
) : StateRegistry, StateHolder {
    val registry = StateRegistryImpl(scope, RegistryDispatch(instance, 4))
    val entries: MutableKeySet<Any> = ScatterMapFactory.newSet()

    override fun canBeSaved(value: Any): Boolean = registry.canBeSaved(value)

    override fun registerProvider(key: String, valueProvider: () -> Any?): StateRegistry.Unregister =
        registry.registerProvider(key, valueProvider)

    @Suppress("UNCHECKED_CAST")
    override fun compose(value: Any, content: ComposableLambda, composer: Composer, changed: Int) {
        val restarted = composer.startRestartGroup(-858296452)
        // Change flags for each parameter
        var dirty = if ((changed and 6) == 0) {
            (if (restarted.changed(value)) 4 else 2) or changed
        } else {
            changed
        }
        // Two flag bits per argument, where the higher bit means changed: value uses 2/4, content
        // 16/32 and this 128/256; bits already set by the caller are kept.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (restarted.changed(content)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (restarted.changed(this)) 256 else 128)
        }
        // 0x93 masks bit 0 plus the three unchanged bits, so the second argument is false only
        // when all three arguments are unchanged: 2|16|128 = 146 skips, while a changed value
        // gives 4|16|128, whose masked value 144 is not 146, so the body runs.
        if (restarted.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // 0x7e keeps bits 1 to 6, which hold the value and content flags, and drops the flags
            // for this.
            holder.compose(value, content, restarted, dirty and 0x7e)
            val invalid = restarted.changed(this) or restarted.changed(value)
            var effect = restarted.rememberedValue()
            // The effect lambda is rebuilt only when this or value changed, or when nothing has
            // been remembered yet.
            if (invalid || effect === Composer.Empty) {
                effect = CaseDispatchLambda(2, this, value)
                restarted.updateRememberedValue(effect)
            }
            ComposeEffectHost.disposableEffect(value, effect as (Any?) -> Any?, restarted)
        } else {
            restarted.skipToGroupEnd()
        }

        // A null scope means nothing can restart this group; otherwise recomposition reruns
        // compose with the same value, content and original changed flags.
        val scope = restarted.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = RecomposeBlock(this, value, content, changed)
        }
    }

    override fun performSave(): Map<String, List<Any?>> {
        // Drop the saved state of keys that no longer have a registry in the holder
        val set = entries
        // Reads the set's backing arrays directly: metadata packs one byte per slot, eight to a
        // Long, and a byte below 128 marks a slot whose key is in elements.
        val elements = set.elements
        val metadata = set.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // Groups before the last one scan all 8 slots; at i == lastIndex the
                    // expression gives 7 (i - lastIndex is 0, its inverse is -1, and ushr 31
                    // yields 1), and the loop then stops.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((slot and 0xFFL) < 128L) {
                            val key = elements[(i shl 3) + j]
                            // A tracked key whose registry is no longer in holder loses its entry
                            // in holder.savedStates.
                            if (holder.registries.get(key) == null) {
                                holder.savedStates.remove(key)
                            }
                        }
                        slot = slot shr 8
                    }
                    if (count != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        // The result is the inner registry's own save; the pruning above only touches holder.
        return registry.performSave()
    }

    override fun consumeRestored(key: String): Any? = registry.consumeRestored(key)
}
