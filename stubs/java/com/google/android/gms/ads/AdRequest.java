/*
 * Stand-in for the AdMob SDK's AdRequest (see AdView in this folder): a request carries nothing,
 * as no ad server is asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
