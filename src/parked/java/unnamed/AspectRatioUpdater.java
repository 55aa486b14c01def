/*
 * Runnable that sets the aspect ratio of an ExoPlayer view's frame layout from a video width,
 * height and pixel ratio.
 */
package unnamed;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public final class AspectRatioUpdater implements Runnable {
    public final GX3 owner;
    public final int width;
    public final int height;
    public final float pixelRatio;

    /**
     * The fourth argument is not stored.
     */
    public AspectRatioUpdater(GX3 owner, int width, int height, int unusedValue, float pixelRatio) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
    }

    @Override
    public final void run() {
        AspectRatioFrameLayout aspectRatioFrameLayout;
        // No listener means there is no frame layout, and nothing is changed.
        rc3.b listener = owner.b.this$0.k;
        if (listener != null) {
            aspectRatioFrameLayout = ((SimpleExoPlayerView.a) listener).this$0.a;
        } else {
            aspectRatioFrameLayout = null;
        }
        if (aspectRatioFrameLayout != null) {
            float f;
            AspectRatioFrameLayout aspectRatioFrameLayout2 = aspectRatioFrameLayout;
            int i = height;
            // A zero height gives a ratio of 1 instead of dividing by zero; otherwise 1920 by 1080
            // with ratio 1 gives about 1.78.
            if (i == 0) {
                f = 1.0f;
            } else {
                f = (((float) width) * pixelRatio) / ((float) i);
            }
            aspectRatioFrameLayout2.setAspectRatio(f);
        }
    }
}
