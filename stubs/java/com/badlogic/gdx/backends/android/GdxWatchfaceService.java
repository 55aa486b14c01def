/*
 * Stand-in for GdxWatchfaceService, the watch-face host of a libGDX fork (not served: the served
 * gdx-backend-android has no watch-face service). libGDX's GL application is not rebuilt (no
 * OpenGL here): this keeps the members that the app's face services call or override. Its engine
 * `a` gets the watch's lifecycle from WatchFaceService.Engine and turns taps into onStateChanged;
 * the service's hooks run when the watch goes to ambient (c) and leaves it (d). b, where the fork
 * starts its libGDX application, is not called here.
 */
package com.badlogic.gdx.backends.android;

import android.support.wearable.watchface.WatchFaceService;

public abstract class GdxWatchfaceService extends WatchFaceService {

    @Override
    public abstract Engine onCreateEngine();

    /** The host's second engine factory; the same engine as onCreateEngine unless overridden. */
    public Engine createRenderEngine() {
        return onCreateEngine();
    }

    public abstract void b();

    public abstract void c();

    public abstract void d();

    public class a extends WatchFaceService.Engine {

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            onStateChanged(tapType, x, y);
        }

        public void onStateChanged(int tapType, int x, int y) {
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (inAmbientMode) {
                c();
            } else {
                d();
            }
        }
    }
}
