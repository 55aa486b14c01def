/*
 * Routes full-screen ad callbacks to RewardedAdLoader. Both a() and a failed show call onAdClosed,
 * and c() runs the one-shot shown callback.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAdCallback(val context: Context) : FullScreenContentCallback()
{
  override fun a()
  {
    val arrayData = RewardedAdLoader.INSTANCE
    val intData = RewardedAdLoader.rewardEarned
    // Passes the loader's current rewardEarned value, whereas a failed show always passes false.
    RewardedAdLoader.onAdClosed(arrayData, context, intData)
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError)
  {
    Log.e("RewardedInterstitialAd", "Ad failed to show: " + adError.b)

    val data = RewardedAdLoader.INSTANCE;
    val freshState2 = false
    RewardedAdLoader.onAdClosed(data, context, freshState2);
  }

  override fun c()
  {

    val function = RewardedAdLoader.onShownCallback
    if (function != null)
    {
      function.invoke();
    }

    // The callback is cleared after it runs, so it fires at most once per assignment.
    RewardedAdLoader.onShownCallback = null
  }

}
