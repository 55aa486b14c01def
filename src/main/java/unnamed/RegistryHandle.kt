package unnamed

/**
 * One feature flag's state in the [ItemRegistry]: whether it is on, and where that came from.
 */
data class RegistryHandle(val flag: FeatureToggle, val enabled: Boolean, val source: Source) {
    enum class Source { REMOTE, LOCAL }
}
