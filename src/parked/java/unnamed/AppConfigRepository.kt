package unnamed

class AppConfigRepository(
    @JvmField val appVersionDataSource: WatchDeviceIdentity,
    @JvmField val remoteKeyValueStore: AppPreferences,
    @JvmField val platformInfoDataSource: PlatformInfoDataSource,
    @JvmField val keyValueStore: KeyValueStore
) : AppInfoRepository {

    override fun getPlatformInfo(): PlatformInfo =
        platformInfoDataSource.getPlatformInfo()

    /**
     * Both premium flags come from remoteKeyValueStore, never keyValueStore, and the key strings
     * must match the stored keys exactly.
     */
    override fun isPremiumSubsEnabled(): Boolean {
        return remoteKeyValueStore.getBoolean("premium_subs_enabled")
    }

    override fun isDetailPremiumUpsellEnabled(): Boolean {
        return remoteKeyValueStore.getBoolean("detail_premium_upsell_enabled")
    }

    /**
     * Version code and name come from the device identity source, not from platform info.
     */
    override fun getVersionCode(): Int {
        return appVersionDataSource.getIdentifier()
    }

    override fun getVersionName(): String {
        return appVersionDataSource.getLabel()
    }
}
