package unnamed;

/**
 * The app's build and configuration facts that the view models read through GetAppInfoUseCase:
 * version, the remote premium switches and the platform it runs on. AppConfigRepository implements it.
 */
public interface AppInfoRepository {
    int getVersionCode();

    String getVersionName();

    /** Whether the all-access premium subscription is offered (remote "premium_subs_enabled"). */
    boolean isPremiumSubsEnabled();

    boolean isDetailPremiumUpsellEnabled();

    PlatformInfo getPlatformInfo();
}
