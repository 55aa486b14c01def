/*
 * Forwards interstitial events from the AdColony SDK to a mediation listener and names the adapter
 * as the source. Before forwarding, each event stores its ad object in adapter.b. A failed load
 * clears that field and instead reports an SDK error built by AdColonyMediationAdapter. Both
 * public fields are assigned from outside, and while either is null the events meant for the
 * mediation listener are dropped.
 */
package unnamed;

import android.util.Log;

import com.adcolony.sdk.a;
import com.adcolony.sdk.d;
import com.adcolony.sdk.f;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

/**
 * Listener that receives and processes calls from the AdColony SDK pertaining to an interstitial ad.
 */
public final class AdColonyInterstitialListener extends AdColonyListenerBase {

    /**
     * While this is null, click, close, open, load, leave and failure events do nothing.
     */
    public MediationInterstitialListener mediationListener;
    public AdColonyAdapter adapter;

    @Override // unnamed.AdColonyListenerBase
    public final void onAdClicked(d ad) {
        if (this.adapter != null && this.mediationListener != null) {
            adapter.b = ad;
            mediationListener.onAdClicked(this.adapter);
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdClosed(d ad) {
        if (this.adapter != null && this.mediationListener != null) {
            adapter.b = ad;
            mediationListener.onAdClosed(this.adapter);
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdRequestFilled(d ad) {
        if (this.adapter != null) {
            adapter.b = ad;
            // A filled request needs only the adapter; after the ad is recorded, ad.i and this
            // listener are passed to a.g.
            a.g(ad.i, this, null);
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdExpired(d ad) {
        if (this.adapter != null) {
            // Expiry is recorded on the adapter but is not reported to the mediation listener.
            adapter.b = ad;
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdLeftApplication(d ad) {
        if (this.adapter != null && this.mediationListener != null) {
            adapter.b = ad;
            mediationListener.onAdLeftApplication(this.adapter);
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdOpened(d ad) {
        if (this.adapter != null && this.mediationListener != null) {
            adapter.b = ad;
            mediationListener.onAdOpened(this.adapter);
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdLoaded(d ad) {
        if (this.adapter != null && this.mediationListener != null) {
            adapter.b = ad;
            mediationListener.onAdLoaded(this.adapter);
        }
    }

    @Override // unnamed.AdColonyListenerBase
    public final void onAdFailedToLoad(f failureReason) {
        if (this.adapter != null && this.mediationListener != null) {
            // Clearing adapter.b leaves no earlier ad recorded after a failed load, and the
            // error's b text is logged under the adapter's TAG before the listener is told.
            adapter.b = null;
            AdError error = AdColonyMediationAdapter.createSdkError();
            Log.w(AdColonyMediationAdapter.TAG, error.b);
            mediationListener.onAdFailedToLoad(this.adapter, error);
        }
    }
}
