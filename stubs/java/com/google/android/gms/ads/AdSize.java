/*
 * Stand-in for the AdMob SDK's AdSize (the ad SDK is not served): a banner's width and height in
 * dp, as the screens ask for it.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
