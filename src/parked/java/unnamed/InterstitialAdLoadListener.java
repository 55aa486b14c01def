/*
 * Handles the result of loading an interstitial ad for the watchface detail screen. On failure it
 * logs the error and records an analytics event that carries it. On success it attaches a
 * full-screen content callback and shows the ad at once over the fragment's host activity. It then
 * stores in the user's app state that an interstitial was seen.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

import org.json.JSONObject;

public final class InterstitialAdLoadListener extends InterstitialAdLoadCallback {
    public final WatchfaceDetailFragment fragment;

    public InterstitialAdLoadListener(WatchfaceDetailFragment watchfaceDetailFragment) {
        this.fragment = watchfaceDetailFragment;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e(WatchfaceDetailFragment.class.getSimpleName(), "An interstitial failed to load: " + loadAdError.b);
        JSONObject jSONObject = new JSONObject();
        try {
            // JSONObject.put can throw JSONException. The exception is swallowed so the analytics
            // event is still logged, possibly with an empty payload.
            jSONObject.put("admob error", loadAdError.b);
        } catch (Exception ignored) {
        }
        AnalyticsTracker.getInstance(this.fragment.requireHostActivity()).logEvent("Interstitial load failure", jSONObject);
    }

    @Override
    public final void onAdLoaded(@NonNull Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        super.onAdLoaded(interstitialAd);
        // The content callback is attached before show so that the shown ad's events reach it.
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        Activity activity = this.fragment.requireHostActivity();
        interstitialAd.show(activity);
        ((ModifyUserAppStateUseCase) ((BE1) this.fragment.appStateDependencies.modifyUserAppStateUseCase).getValue())
                .execute(new ModifyUserAppStateUseCase.Update.BooleanValue("didUserSeeInterstitialAd", true));
    }
}
