/*
 * Declares a registry of FeatureToggle entries, with membership, per-toggle handles and clearing.
 */
package unnamed

interface ItemRegistry {
    fun items(): ArrayList<*>
    fun clear()

    fun handleFor(toggle: FeatureToggle): RegistryHandle

    fun register(toggle: FeatureToggle)

    fun unregister(toggle: FeatureToggle)

    fun contains(toggle: FeatureToggle): Boolean
}
