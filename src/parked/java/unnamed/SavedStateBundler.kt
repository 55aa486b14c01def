/*
 * Builds a Bundle from the registry's plain values. Before that, it writes each flow's current
 * value and each nested provider's bundle into those values under the same key.
 */
package unnamed

import android.os.Bundle

internal class SavedStateBundler(
    val registry: StateHandle
) : StateRegistry.Provider {

    override fun toBundle(): Bundle {
        // Copy current flow values and nested provider bundles into the plain values first
        for ((key, flow) in registry.flows.toMap()) {
            registry.set(key, flow.value)
        }
        for ((key, provider) in registry.providers.toMap()) {
            registry.set(key, provider.toBundle())
        }

        val values = registry.values
        val pairs: Array<Pair<String, Any?>> = if (values.isEmpty()) {
            emptyArray()
        } else {
            values.map { (key, value) -> key to value }.toTypedArray()
        }
        return BundleBuilder.of(*pairs)
    }
}
