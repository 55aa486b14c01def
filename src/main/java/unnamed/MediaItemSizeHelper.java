/*
 * Static helper that hands a Size to a MediaItemInfo builder's setVideoSize call.
 */
package unnamed;

import android.media.metrics.MediaItemInfo;
import android.util.Size;

public final class MediaItemSizeHelper {
    public static void setVideoSize(MediaItemInfo.Builder builder, Size size) {
        builder.setVideoSize(size);
    }
}
