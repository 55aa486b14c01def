/*
 * Implements AppInfoRepository by handing each call to one injected source: platform info to
 * platformInfoDataSource, the two premium switches to boolean keys in the remote store, and
 * version code and name to the identity source. keyValueStore is held but not read here.
 */
package unnamed

import com.ralvevan.facerrel.lib.utils.config.RemoteConfig

class AppConfigRepository(
    @JvmField val appVersionDataSource: WatchDeviceIdentity,
    @JvmField val remoteKeyValueStore: RemoteConfig,
    @JvmField val platformInfoDataSource: PlatformInfoDataSource,
    @JvmField val keyValueStore: KeyValueStore
) : AppInfoRepository {

    override fun getPlatformInfo(): PlatformInfo =
        platformInfoDataSource.getPlatformInfo()

    override fun isPremiumSubsEnabled(): Boolean {
        return remoteKeyValueStore.getBoolean("premium_subs_enabled")
    }

    override fun isDetailPremiumUpsellEnabled(): Boolean {
        return remoteKeyValueStore.getBoolean("detail_premium_upsell_enabled")
    }

    override fun getVersionCode(): Int {
        return appVersionDataSource.identifier
    }

    override fun getVersionName(): String {
        return appVersionDataSource.label
    }
}
