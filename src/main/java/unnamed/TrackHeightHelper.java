/*
 * Sets the video height on a track change event builder.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackHeightHelper {
  public static void setTrackHeight(TrackChangeEvent.Builder builder, int height) {
    builder.setHeight(height);
  }
}
