/*
 * Stand-in for the AdMob SDK's AdView (see BaseAdView in this folder).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
