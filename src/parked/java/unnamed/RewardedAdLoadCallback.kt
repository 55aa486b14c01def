/*
 * Load callback for a Google Mobile Ads rewarded interstitial that records the outcome in
 * RewardedAdManager's shared fields and sets its state to FAILED or READY. Both paths clear
 * isLoading. A failure stores its time. A success stores the ad and its load time, clears the
 * failure time and attaches a RewardedAdCallback before reporting READY.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedAdLoadCallback(val appContext: Context) : RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Handle the error.
        LogHelper.logWithPrefix("Failed to load ad: ", adError.b, "RewardedInterstitialAd")
        RewardedAdManager.isLoading = false
        // This failure timestamp stays set until a later successful load clears it.
        RewardedAdManager.lastFailureTime =  System.currentTimeMillis()
        RewardedAdManager.updateState(RewardedAdManager.INSTANCE, RewardedAdManager.LoadState.FAILED)
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        // The ad was loaded successfully.
        RewardedAdManager.isLoading = false
        RewardedAdManager.lastFailureTime = null
        RewardedAdManager.rewardedAd = ad
        RewardedAdManager.loadedAt = System.currentTimeMillis()
        val adService = RewardedAdManager.INSTANCE

        // Set the full screen content callback on the ad itself.
        ad.setFullScreenContentCallback(RewardedAdCallback(appContext))

        // Update the service's state to READY.
        RewardedAdManager.updateState(adService, RewardedAdManager.LoadState.READY)

    }


}
