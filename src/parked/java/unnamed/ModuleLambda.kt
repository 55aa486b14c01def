/*
 * Acts as a two-argument function whose behavior is chosen by kind. Kind 0 builds an installation
 * API from a module scope's HTTP client and config. Any other kind collects saved state from each
 * registry in a saveable state holder and returns it, or null when nothing remains.
 */
package unnamed

class ModuleLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val m = first as ModuleScope
                second as DefinitionParameters
                val httpClient = m.get(Reflection.factory.getOrCreateKotlinClass(HttpClient::class.java), null, null) as HttpClient
                val config = (m.get(Reflection.factory.getOrCreateKotlinClass(ConfigProvider::class.java), null, null) as ConfigProvider).getConfig()
                return InstallationApiImpl(httpClient, config, QualifierFactory.create(m, "InstallationAPI"))
            }
            else -> {
                first as RenderContext
                val holder = second as SaveableStateHolderImpl
                val registries = holder.registries
                val keys = registries.keys
                val values = registries.values
                val metadata = registries.metadata
                // The scan covers metadata groups 0 through size minus 2; for example, three
                // metadata words give groups 0 and 1.
                val lastIndex = metadata.size - 2
                val savedValues = holder.savedValues
                // Walk every occupied slot of the registry map and store what each registry saves
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // True when at least one byte in this group has its high bit clear, so
                        // groups with no full slots are skipped entirely.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Count is 8 for earlier groups and 7 when i equals lastIndex; for
                            // example, with lastIndex 1, i=0 gives 8 and i=1 gives 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A control byte below 128 marks a full slot, and shifting by 8
                                // after each slot moves on to the next byte.
                                if ((slot and 0xffL) < 128L) {
                                    val index = (i shl 3) + j
                                    val key = keys[index] as Any
                                    val saved = (values[index] as SaveableStateRegistry).performSave()
                                    // A registry that saves nothing has its key removed, so no
                                    // stale entry stays behind.
                                    if (saved.isEmpty()) {
                                        savedValues.remove(key)
                                    } else {
                                        savedValues[key] = saved
                                    }
                                }
                                slot = slot shr 8
                            }
                            // Only the last group yields fewer than 8 slots, so the scan ends
                            // there.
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
                return savedValues.ifEmpty { null }
            }
        }
    }
}
