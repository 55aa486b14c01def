package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.inputmethod.JoinOrSplitGesture;

/**
 * Static wrappers, one platform call each, for APIs that exist only on newer platform releases;
 * check the device API level before calling.
 */
public final class PlatformApi {

    /**
     * Returns the point of the given join-or-split gesture.
     * @param gesture The join-or-split gesture
     * @return The PointF of the gesture
     */
    public static PointF getJoinOrSplitPoint(final android.view.inputmethod.JoinOrSplitGesture gesture) {
        return gesture.getJoinOrSplitPoint();
    }

    /**
     * Get the gainmap from this bitmap.
     */
    public static Gainmap getGainmap(Bitmap bitmap) {
        // Returns null when the bitmap carries no gainmap.
        return bitmap.getGainmap();
    }

    /**
     * Retrieve the ColorSpace.Named value for the BT2020 PQ colorspace.
     */
    public static ColorSpace.Named getBt2020PqNamedColorSpace() {
        return android.graphics.ColorSpace.Named.BT2020_PQ;
    }

    /**
     * Perform the action specified by the PendingIntent with options.
     * @param options Additional options for sending the intent.
     */
    public static void sendPendingIntent(PendingIntent pendingIntent, Bundle options)
            throws PendingIntent.CanceledException {
        // Throws CanceledException once the PendingIntent has been cancelled and can no longer be
        // sent.
        pendingIntent.send(options);
    }
}
