/*
 * Wraps the platform builder's time-since-created setter so callers can set that value in
 * milliseconds and keep chaining on the returned builder.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

public final class PlaybackStateHelper {
   public static PlaybackStateEvent.Builder setTimeSinceCreated(PlaybackStateEvent.Builder builder, long timeSinceCreatedMillis) {
      return builder.setTimeSinceCreatedMillis(timeSinceCreatedMillis);
   }
}
