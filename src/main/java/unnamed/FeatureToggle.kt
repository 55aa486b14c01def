package unnamed

/**
 * Feature toggles.
 */
sealed class FeatureToggle(val key: String) {
    /** Bypasses syncing restrictions. */
    data object BypassSyncingRestrictions : FeatureToggle("toggle_bypass_syncing_restrictions")

    /** Gates AI creation. */
    data object AiCreationEnabled : FeatureToggle("toggle_ai_creation_enabled")

    /** Gates WebP previews. */
    data object WebpSupportEnabled : FeatureToggle("toggle_are_webp_previews_enabled")

    /** Gates Looks. */
    data object IsLooksEnabled : FeatureToggle("toggle_is_looks_enabled")

    /** Gates Garmin support. */
    data object GarminEnabled : FeatureToggle("toggle_garmin_enabled")

    /** Switches search to OpenSearch. */
    data object ShouldUseOpenSearch : FeatureToggle("toggle_should_use_open_search")

    /**
     * Carries keys not covered by the named objects; as a plain class it compares by identity,
     * unlike the data objects.
     */
    class OtherToggle(key: String) : FeatureToggle(key)
}
