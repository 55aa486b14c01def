/*
 * Stand-in for the AdMob SDK's banner view (the ad SDK is not served, and no ad service is
 * rebuilt): it keeps its size and ad unit and loads no ad, so the banner's place stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** No ad server is asked: nothing is shown. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing was loaded, so nothing is released. */
    public void destroy() {
    }
}
