/*
 * Builds a BannerAdProvider by hand from a remote config reader, the app state store from Koin and
 * platform info. It checks what loadStorefrontAd returns across the session threshold and under
 * premium status. The threshold comes from the remote config key min_session_before_banner_ads,
 * and the test raises totalSessionCount one step at a time through ModifyUserAppStateUseCase.
 */
package unnamed

import co.touchlab.kermit.Logger
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The storefront's banner: shown only to users who are not premium, once they have had enough sessions. */
@RunWith(RobolectricTestRunner::class)
class BannerAdProviderTest {

    /**
     * A new provider is built for each check, so nothing held in one provider carries over to the
     * next check.
     */
    private fun provider(): BannerAdProvider {
        val remote = RemoteStoreReader(RemoteConfig.getInstance())
        val appState = GetUserAppStateUseCase(GlobalContext.get().get<UserAppStateStore>())
        val eligibility = BannerAdsEligibilityUseCase(FlowUserStateUseCase(), appState, remote, Logger.withTag("ads"))
        return BannerAdProvider(eligibility, remote, AdUnitIds(GetPlatformInfoUseCase()))
    }

    @Test
    fun bannerNeedsAnotherSessionThanTheMinimumAndNoPremium() = runBlocking {
        val minimum = RemoteConfig.getInstance().getLong("min_session_before_banner_ads").toInt()
        val modify = ModifyUserAppStateUseCase(GlobalContext.get().get<UserAppStateStore>())
        // Exactly the minimum number of sessions still gives Disabled: with a minimum of 3, three
        // counted sessions are not enough, because the banner needs more than the minimum.
        repeat(minimum) { modify.execute(ModifyUserAppStateUseCase.StateChange.CountEvent("totalSessionCount")) }
        assertEquals(AdConfigurationResult.Disabled, provider().loadStorefrontAd())

        // One session past the minimum switches the result to Enabled.
        modify.execute(ModifyUserAppStateUseCase.StateChange.CountEvent("totalSessionCount"))
        // Debug builds place the platform's test banner unit, at the default height.
        assertEquals(AdConfigurationResult.Enabled("ca-app-pub-3940256099942544/6300978111", 50), provider().loadStorefrontAd())

        // Premium status outweighs the session count: with it set, the same count gives Disabled.
        App.setPremium(true)
        assertEquals(AdConfigurationResult.Disabled, provider().loadStorefrontAd())
    }
}
