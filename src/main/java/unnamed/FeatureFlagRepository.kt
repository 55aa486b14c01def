package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig

/**
 * The feature flags: each toggle is on or off as the remote config says, unless it was switched
 * on this device (register/unregister), which is kept in its own preferences until cleared.
 */
class FeatureFlagRepository(context: Context) : ItemRegistry {

    private val overrides = context.getSharedPreferences("feature_flag_overrides", Context.MODE_PRIVATE)

    private val knownToggles: List<FeatureToggle> = listOf(
        FeatureToggle.BypassSyncingRestrictions,
        FeatureToggle.AiCreationEnabled,
        FeatureToggle.WebpSupportEnabled,
        FeatureToggle.IsLooksEnabled,
        FeatureToggle.GarminEnabled,
        FeatureToggle.ShouldUseOpenSearch,
    )

    override fun items(): ArrayList<RegistryHandle> = ArrayList(knownToggles.map { handleFor(it) })

    override fun clear() {
        overrides.edit().clear().apply()
    }

    override fun handleFor(toggle: FeatureToggle): RegistryHandle =
        if (overrides.contains(toggle.key)) {
            RegistryHandle(toggle, overrides.getBoolean(toggle.key, false), RegistryHandle.Source.LOCAL)
        } else {
            RegistryHandle(toggle, RemoteConfig.getInstance().getBoolean(toggle.key), RegistryHandle.Source.REMOTE)
        }

    override fun register(toggle: FeatureToggle) {
        overrides.edit().putBoolean(toggle.key, true).apply()
    }

    override fun unregister(toggle: FeatureToggle) {
        overrides.edit().putBoolean(toggle.key, false).apply()
    }

    override fun contains(toggle: FeatureToggle): Boolean = handleFor(toggle).enabled
}
